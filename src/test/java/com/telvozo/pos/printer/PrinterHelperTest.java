package com.telvozo.pos.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.telvozo.format.Formats;
import com.telvozo.pos.PrinterListener;
import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.panels.PaymentsModel;
import com.telvozo.pos.ticket.AddressInfo;
import com.telvozo.pos.ticket.CaisseInfo;
import com.telvozo.pos.ticket.CarteOrder;
import com.telvozo.pos.ticket.EnteteInfo;
import com.telvozo.pos.ticket.Facture;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.LivreurInfo;
import com.telvozo.pos.ticket.OptionItemOrder;
import com.telvozo.pos.ticket.PaymentLine;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.ProductOrder;
import com.telvozo.pos.ticket.TableInfo;
import com.telvozo.pos.ticket.TaxLineInfo;
import com.telvozo.pos.ticket.TaxeLine;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.ticket.UserCaisseInfo;
import com.telvozo.pos.ticket.UserInfo;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Every print job of PrinterHelper, read as it arrives on a network printer at 127.0.0.1:9100.
 */
public class PrinterHelperTest {

    static final String INIT = "\u001b@\u001bt\u0010" + " ".repeat(50) + "\n";
    static final String CUT = "\u001dV\u0000";
    static final String DRAWER = "\u001bp\u00002\u00fa";
    static final String SIZE_1X2 = "\u001d!\u0001";
    static final String SIZE_2X2 = "\u001d!\u0011";
    static final String CENTRE = "\u001ba\u0001";
    static final String REVERSE = "\u001dB\u0001";
    static final String BOLD = "\u001bE\u0001";

    private PrinterListener printer;
    private PrinterHelper helper;

    /** A kitchen note whose last word wraps on a 40-column printer. */
    private static final String NOTE = "Cuisson saignante avec sauce au poivre merci";

    @Before
    public void setUp() throws Exception {
        AppLocal.printerCaisse = new PrinterInfo(1, "Caisse", "caisse", "127.0.0.1", "Réseau", 48, 1);
        AppLocal.footer = null;
        AppLocal.nameRestaurant = null;
        AppLocal.addressRestaurant = null;
        AppLocal.phoneRestaurant = null;
        printer = new PrinterListener();
        helper = new PrinterHelper();
    }

    @After
    public void tearDown() throws Exception {
        printer.close();
    }

    @Test
    public void kitchenTicketsGoEachLineToItsPrinterAndCarryTheSeparator() throws Exception {
        TicketLineInfo steak = new TicketLineInfo("Steak", 18, 1, 0, "10%", 0.1, 2, false, null, NOTE, null, false, 0);
        steak.getListIngredients().add(new ItemOrderInfo(0, "sel"));
        TicketLineInfo menu = new TicketLineInfo("Menu midi", 15, 1, 0, "10%", 0.1, 2, true, null, null, null, false, 0);
        menu.getListProducts().add(new ProductInfoExt(10, "Salade", 2));
        menu.getListProducts().add(new ProductInfoExt(11, "Café", 3));
        menu.getListIngredients().add(new ItemOrderInfo(10, "oignons"));
        List<TicketLineInfo> lines = new ArrayList<>(Arrays.asList(steak, new TicketLineInfo("== Suite ==", 0),
                line("Bière", 4, 2, 3), menu));

        helper.printKitchenTickets(order(lines), "Tablette", kitchens(), lines);

        List<String> jobs = jobs(3);
        String cuisine = job(jobs, "Ticket 1/3");
        String bar = job(jobs, "Ticket 2/3");
        assertTrue(cuisine.contains(lr("Ticket 1/3", "Tablette", 40)));
        assertTrue(cuisine.contains(SIZE_2X2 + "Commande 7\n"));
        assertTrue(cuisine.contains(CENTRE + "Table N° 4\n"));
        assertTrue(cuisine.contains(SIZE_1X2 + REVERSE + "\u001ba\u0000 Steak" + " ".repeat(34) + "\n"));
        assertTrue(cuisine.contains("  - sel\n"));
        // the note wraps at 40 columns and keeps its last word
        assertTrue(cuisine.contains(" Cuisson saignante avec sauce au poivre \n"));
        assertTrue(cuisine.contains("\u001ba\u0000merci" + " ".repeat(35) + "\n"));
        assertTrue(cuisine.contains("== Suite ==\n"));
        assertTrue(cuisine.contains(" Menu midi") && cuisine.contains("  Salade") && cuisine.contains("    ---Sans oignons"));
        assertFalse(cuisine.contains("Bière") || cuisine.contains("Café"));
        assertTrue(cuisine.endsWith(CUT));
        // the separator printed after the steak is repeated before the beer on the bar printer
        assertTrue(inOrder(bar, "== Suite ==\n", " 2* Bière"));
        assertTrue(bar.contains(" Menu midi") && bar.contains("  Café"));
        assertFalse(bar.contains("Steak") || bar.contains("Salade") || bar.contains("oignons"));
        assertTrue(bar.endsWith(CUT));
        String dessert = job(jobs, "Ticket 3/3");
        assertFalse(dessert.contains("Steak") || dessert.contains("Bière") || dessert.contains("Menu") || dessert.contains("Suite"));
    }

    @Test
    public void changeTicketsListRemovedChangedAndAddedLinesOnTheirPrintersOnly() throws Exception {
        TicketLineInfo steak = new TicketLineInfo("Steak", 18, 1, 0, "10%", 0.1, 2, false, "XL", NOTE, null, false, 0);
        steak.getListSupplements().add(option(-1, "frites", 2));
        TicketLineInfo glace = new TicketLineInfo("Glace", 5, 2, 0, "20%", 0.2, 3, false, null, NOTE, null, false, 0);
        TicketLineInfo menu = new TicketLineInfo("Menu midi", 15, 2, 0, "10%", 0.1, 2, true, null, null, null, false, 0);
        menu.getListProducts().add(new ProductInfoExt(11, "Café", 3));

        helper.printKitchenTicketsMAJ(order(null), "Tablette", kitchens(), list(line("Frites", 4, 1, 2)),
                list(glace, menu), list(steak));

        List<String> jobs = jobs(2);
        String cuisine = job(jobs, "Ticket 1/3");
        String bar = job(jobs, "Ticket 2/3");
        assertTrue(cuisine.contains(BOLD + CENTRE + "Modification de la Commande 7\n"));
        assertTrue(cuisine.contains("-Frites"));
        assertTrue(cuisine.contains(REVERSE + "\u001ba\u0000 Steak(modifie) - XL"));
        assertTrue(cuisine.contains("  + 2 frites\n"));
        assertFalse(cuisine.contains("Glace"));
        assertTrue(bar.contains(" +2* Glace") && !bar.contains("Frites") && !bar.contains("Steak"));
        assertTrue(bar.contains("2* Menu midi") && bar.contains("  Café"));
        // each note keeps its wrapped last word
        assertTrue(cuisine.contains("merci") && bar.contains("merci"));
        assertTrue(cuisine.endsWith(CUT) && bar.endsWith(CUT));
        assertTrue("the dessert printer has nothing to change", printer.isIdle());
    }

    @Test
    public void changeTicketsOfOneListCarryTheSeparatorToTheNextPrinter() throws Exception {
        TicketLineInfo steak = new TicketLineInfo("Steak", 18, 1, 0, "10%", 0.1, 2, false, null, NOTE, "update", false, 0);
        TicketLineInfo cafe = new TicketLineInfo("Café", 2, 1, 0, "10%", 0.1, 3, false, null, NOTE, "add", false, 0);
        List<TicketLineInfo> lines = list(steak, new TicketLineInfo("== Suite ==", 0), cafe);

        helper.printKitchenTicketsMAJ1(order(null), "Tablette", kitchens(), lines, list(line("Frites", 4, 1, 3)));

        List<String> jobs = jobs(2);
        String cuisine = job(jobs, "Ticket 1/3");
        String bar = job(jobs, "Ticket 2/3");
        assertTrue(inOrder(cuisine, " Steak(modifie)", "== Suite ==\n"));
        assertFalse(cuisine.contains("Café") || cuisine.contains("Frites"));
        assertTrue(inOrder(bar, "-Frites", "== Suite ==\n"));
        assertTrue(inOrder(bar, "== Suite ==\n", " +Café"));
        assertTrue(cuisine.contains("merci") && bar.contains("merci"));
        assertFalse(bar.contains("Steak"));
        assertTrue(printer.isIdle());
    }

    @Test
    public void customerReceiptThenOpensTheDrawer() throws Exception {
        TicketLineInfo pizza = new TicketLineInfo("Pizza", 9.5, 2, 1, "10%", 0.1, 2);
        TicketInfo order = new TicketInfo(7, null, 12, "Sur place", new UserInfo("Alice"),
                list(pizza, new TicketLineInfo("== Suite ==", 0), line("Vin", 18, 1, 3)), 2, null, null);

        helper.printCaisseTickets(31, order, new EnteteInfo(1, "ACME", "1 rue Haute", null, null, null, "123", null, null), null);

        List<String> jobs = jobs(2);
        String receipt = job(jobs, "COMMANDE 31");
        String drawer = job(jobs, DRAWER);
        assertTrue(receipt.contains("****DUPLICATA****"));
        assertFalse("no company header without a licence", receipt.contains("ACME") || receipt.contains("Siret"));
        assertTrue(receipt.contains("-".repeat(48) + "\n"));
        assertTrue(receipt.contains("SUR PLACE") && receipt.contains("Serveur : Alice") && receipt.contains("Bipper° 12"));
        assertTrue(receipt.contains(lr("2  Pizza", "9,50 18,00", 48)));
        assertTrue(receipt.contains(lr("1  Vin", "18,00 18,00", 48)));
        assertTrue(receipt.contains("Reduction: " + enc(Formats.CURRENCY.formatValue(1.0))));
        assertTrue(receipt.contains("Reduction: -" + enc(Formats.CURRENCY.formatValue(2.0))));
        assertTrue(receipt.contains("Total HT: " + enc(order.printSubTotal())));
        assertTrue(receipt.contains("TVA  10%: " + enc(Formats.CURRENCY.formatValue(18 * 0.1 / 1.1))));
        assertTrue(receipt.contains(SIZE_2X2 + "\u001ba\u0002NET A PAYER: " + enc(Formats.CURRENCY.formatValue(34.0))));
        assertTrue(receipt.contains("Merci et à bientôt") && !receipt.contains("Suite") && receipt.endsWith(CUT));
        assertFalse(receipt.contains(DRAWER));
        assertEquals(INIT + DRAWER, drawer);
    }

    @Test
    public void orderSummaryListsMenuStepsAndExtras() throws Exception {
        TicketLineInfo menu = new TicketLineInfo("Menu midi", 15, 1, 0, "10%", 0.1, 2, true, null, null, null, false, 0);
        menu.getSupplementsMenu().add(new CarteOrder("Entrée", list(new ProductOrder("Salade", list("tomate"), list("feta")))));
        TicketLineInfo burger = line("Burger", 12, 1, 2);
        burger.getListIngredients().add(new ItemOrderInfo(0, "oignons"));
        burger.getListSupplements().add(option(0, "cheddar", 1));

        helper.printOrderTickets(31, order(list(menu, burger)), "Tablette");

        String job = jobs(1).get(0);
        assertTrue(job.contains("\n" + "-".repeat(40) + "\n") && !job.contains("-".repeat(41)));
        assertTrue(job.contains("SUR PLACE\n") && job.contains("Serveur : Alice"));
        assertTrue(job.contains(lr("1  Menu midi", "15,00 15,00", 40)));
        assertTrue(job.contains("  Entrée\n") && job.contains("   Salade\n") && job.contains("   *Sans tomate\n") && job.contains("   *Avec feta\n"));
        assertTrue(job.contains("  *Sans oignons\n") && job.contains("  *Avec cheddar\n"));
        assertTrue(job.contains("NET A PAYER: " + enc(Formats.CURRENCY.formatValue(27.0))) && job.endsWith(CUT));
    }

    @Test
    public void deliverySlipShowsCustomerAddressAndCourier() throws Exception {
        TicketInfo order = new TicketInfo(7, null, 0, "Livraison", new UserInfo("Alice"), list(line("Pizza", 9.5, 2, 2)), 0,
                new CustomerInfoExt("Dupont", "0601020304"), "CB");
        AddressInfo address = new AddressInfo("5 avenue Foch", "1234B", "Dupont", "A", "2", "3", "31", null);

        helper.printLivraisonTickets(31, order, address, new LivreurInfo("Karim"), "Tablette");

        String job = jobs(1).get(0);
        for (String text : new String[] {" Nom du client: Dupont\n", " Numéro du client: 0601020304\n", "5 avenue Foch\n",
                " Code d'entrée:1234B\n", " Etage:3\n", " Appartement:31\n", " Mode de paiement: CB\n", " Nom du livreur: Karim\n",
                "LIVRAISON\n", lr(" 2* Pizza", "19,00", 48), lr("TVA", enc(order.printTax()), 48), "NET A PAYER: " + enc(order.printTotal())}) {
            assertTrue(text, job.contains(text));
        }
        assertTrue(job.endsWith(CUT));
    }

    @Test
    public void dayReportWithDetailForOneEmployee() throws Exception {
        helper.printZDay(payments(), "Tablette", true, false, new UserInfo("Alice"));

        String job = jobs(1).get(0);
        assertTrue(job.contains(CENTRE + "Rapport du jour\n" + CENTRE + "Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        // a total of 6 characters keeps its space, and thousands keep their no-break space
        assertTrue(job.contains(lr("120 Pizza", "9,50 1140,00", 40)));
        assertTrue(job.contains(lr("Total ", "1\u00a0140,00\u00a0€", 40)));
        assertTrue(job.contains(lr("3  Plats", "28,50", 40)));
        assertTrue(job.contains(lr("10%", "4,55", 40)));
        assertTrue(job.contains(lr("Espèces", enc(Formats.CURRENCY.formatValue(30.0)), 40)));
        assertTrue(job.contains(lr("Employé", "Alice", 40)));
        assertTrue(job.contains(lr("Total NET", enc(Formats.CURRENCY.formatValue(50.5)), 40)));
        assertFalse(job.contains("CA par employé"));
        assertTrue(job.endsWith(CUT));
    }

    @Test
    public void monthReportWithoutDetailForAllEmployees() throws Exception {
        helper.printZMonth(payments(), "mars 2024", "Tablette", false, true);

        String job = jobs(1).get(0);
        assertTrue(job.contains(CENTRE + "Rapport du MOIS\n" + CENTRE + "Mois du mars 2024"));
        assertFalse(job.contains("Produits") || job.contains("Pizza") || job.contains("Employé"));
        assertTrue(job.contains("CA par employé") && job.contains(lr("Alice", enc(Formats.CURRENCY.formatValue(50.5)), 40)));
        assertTrue(job.contains(lr("Commandes", "4", 40)) && job.contains(lr("Total HT", enc(Formats.CURRENCY.formatValue(45.95)), 40)));
        assertTrue(job.endsWith(CUT));
    }

    @Test
    public void closingSummaryFromTheReport() throws Exception {
        helper.printSummary(payments(), caisse());

        String job = jobs(1).get(0);
        assertTrue(job.contains("\u001d!\u0000" + CENTRE + pad("Fermeture de la caisse")));
        for (String text : new String[] {pad("Ouverte par Alice"), pad("Fermée par Bob"), pad("CA total: " + Formats.CURRENCY.formatValue(50.5) + "\n"),
                pad("TVA 10% : " + Formats.CURRENCY.formatValue(4.55)), pad("CB : " + Formats.CURRENCY.formatValue(20.5)),
                pad("Alice : " + Formats.CURRENCY.formatValue(50.5)), pad("\nFond de caisse:150,00\n")}) {
            assertTrue(text, job.contains(enc(text)));
        }
        assertTrue(job.endsWith(CUT));
    }

    @Test
    public void registerClosingFromTotals() throws Exception {
        helper.printCaisse(31, 120, 0, 11.2, paiements(), taxes(), users(), caisse());

        String job = jobs(1).get(0);
        assertTrue(job.contains(pad("Numéro de ticket: 31")) && job.contains(pad("Ouverte par Alice")));
        assertTrue(job.contains(enc(pad("CA total: " + Formats.CURRENCY.formatValue(120.0) + "\n"))));
        assertTrue(job.contains(enc(pad("TVA 10% : " + Formats.CURRENCY.formatValue(11.2)))));
        assertTrue(job.contains(enc(pad("Espèces : " + Formats.CURRENCY.formatValue(70.0)))));
        assertTrue(job.contains(pad("\nFond de caisse:150,00\n")));
        assertFalse(job.contains("Fermée") || job.contains("CA Annulé"));
        assertTrue(job.endsWith(CUT));
    }

    @Test
    public void registerClosingWithCloserAndBothFloats() throws Exception {
        helper.printCloseCaisse(31, 120, 12.5, 11.2, paiements(), taxes(), users(), caisse());

        String job = jobs(1).get(0);
        assertTrue(job.contains(pad("Fond de caisse A l'ouverture:150,00\n")));
        assertTrue(job.contains(pad("Fermée par Bob")));
        assertTrue(job.contains(enc(pad("CA Annulé: " + Formats.CURRENCY.formatValue(12.5) + "\n"))));
        assertTrue(job.contains(pad("\nFond de caisse A la  fermeture :320,00\n")));
        assertTrue(job.endsWith(CUT));
    }

    @Test
    public void labelsOnlyForLabelledLinesOnTheirLabelPrinter() throws Exception {
        TicketLineInfo pizza = new TicketLineInfo("Pizza", 9.5, 1, 0, "10%", 0.1, 2, false, null, null, null, true, 5);
        pizza.getListIngredients().add(new ItemOrderInfo(0, "olives"));
        pizza.getListIngredients().add(new ItemOrderInfo(0, "basilic"));
        pizza.getListSupplements().add(option(0, "burrata", 1));
        PrinterInfo labels = new PrinterInfo(5, "Etiquettes", "etiquettes", "127.0.0.1", "Réseau", 40, 1);

        helper.printLabel(order(list(line("Coca", 3, 1, 5), pizza)), "Prête", list(kitchens().get(0), labels));

        String job = jobs(1).get(0);
        String bar = "\u001d!\u0002|\u001d!\u0000";
        assertTrue(job.contains(bar + "  N° 7  " + bar));
        assertTrue(job.contains("Sur place") && job.contains("   1/2  " + bar));
        assertTrue(job.contains("|\u001d!\u0000Pizza" + " ".repeat(41) + SIZE_1X2 + "|"));
        assertTrue(job.contains("-olives-basilic" + " ".repeat(31) + SIZE_1X2 + "|"));
        assertTrue(job.contains("+burrata" + " ".repeat(38)));
        assertTrue(job.contains(bar + "Prête" + " ".repeat(8)));
        assertTrue(job.endsWith(CUT));
        assertTrue(printer.isIdle());
    }

    @Test
    public void reminderForTheMainCourseAndForDessertOnEveryPrinter() throws Exception {
        helper.printPlat(order(null), kitchens());
        List<String> jobs = jobs(3);
        for (int i = 1; i <= 3; i++) {
            String job = job(jobs, lr("Ticket " + i + "/3", "Sur place", 40));
            assertTrue(job.contains("Reclame plat\n") && job.contains(CENTRE + "Table N° 4") && job.endsWith(CUT));
        }
        helper.printDessert(order(null), kitchens());
        for (String job : jobs(3)) {
            assertTrue(job.contains("Reclame dessert\n") && !job.contains("plat") && job.endsWith(CUT));
        }
    }

    @Test
    public void invoiceCarriesTheCustomerCompany() throws Exception {
        Date date = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse("03/04/2024 12:30");
        Facture invoice = new Facture(date, "Martin SARL", "Jean Martin", "12 rue de la Paix", "75002", "Paris", "France",
                "98765", "FR12", "5610A");

        helper.printFacture(invoice, order(list(line("Pizza", 9.5, 2, 2))), null);

        String job = jobs(1).get(0);
        assertTrue(job.contains(SIZE_1X2 + CENTRE + "****FACTURE****"));
        assertTrue(job.contains(lr("Facture N ", "03/04/2024 - 12:30", 48)));
        assertTrue(job.contains(lr("2  Pizza", "9,50 19,00", 48)));
        for (String text : new String[] {"Martin SARL", "Nom contact : Jean Martin", "12 rue ", "de la Paix ", "75002 Paris",
                "France", "Siret : 98765", "TVA INTRA : FR12", "NAF : 5610A"}) {
            assertTrue(text, job.contains(CENTRE + text + "\n"));
        }
        assertTrue(job.endsWith(CUT));
    }

    @Test
    public void provisionalNote() throws Exception {
        helper.printNote(31, order(list(line("Pizza", 9.5, 2, 2))), new EnteteInfo(2, "ACME", null, null, null, null, null, null, null));

        String job = jobs(1).get(0);
        assertTrue(job.contains(CENTRE + "DOCUMENT PROVISOIRE\n"));
        assertFalse(job.contains("ACME") || job.contains("Impression N") || job.contains("Opérateur"));
        assertTrue(job.contains("COMMANDE 31") && job.contains(lr("2  Pizza", "9,50 19,00", 48)));
        assertTrue(job.contains("NET A PAYER: " + enc(Formats.CURRENCY.formatValue(19.0))) && job.endsWith(CUT));
    }

    @Test
    public void cashDrawerAlone() throws Exception {
        helper.openCashDrawer();

        assertEquals(INIT + DRAWER, jobs(1).get(0));
    }

    @Test
    public void creditNoteFromCommands() throws Exception {
        helper.printAvoir1(15.5);

        String job = jobs(1).get(0);
        assertTrue(job.contains(SIZE_1X2 + CENTRE + "Bienvenue\n\n\n\nLe "));
        assertTrue(job.contains(SIZE_2X2 + "\u001ba\u0000\nAVOIR: " + enc(Formats.CURRENCY.formatValue(15.5))));
        assertTrue(job.contains("\u001d!\u0000" + CENTRE + "\nMerci et à bientôt\n\n" + CUT));
        assertFalse("no logo", job.contains("\u001cp"));
    }

    @Test
    public void creditNoteWithTheRestaurantName() throws Exception {
        AppLocal.nameRestaurant = "Chez Paul";
        AppLocal.addressRestaurant = "3 place du Marché";
        AppLocal.phoneRestaurant = "0102030405";

        helper.printAvoir(15.5);

        String job = jobs(1).get(0);
        assertTrue(job.contains(SIZE_1X2 + CENTRE + "Chez Paul\n"));
        assertTrue(job.contains(CENTRE + "3 place \n") && job.contains(CENTRE + "du Marché \n") && job.contains(CENTRE + "0102030405\n"));
        assertTrue(job.contains(CENTRE + "AVOIR: " + enc(Formats.CURRENCY.formatValue(15.5)) + "\n"));
        assertTrue(job.endsWith(CUT));
    }

    private List<String> jobs(int count) throws InterruptedException {
        List<String> jobs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String job = printer.nextText();
            assertNotNull("job " + (i + 1) + " of " + count, job);
            jobs.add(job);
        }
        return jobs;
    }

    private static boolean inOrder(String job, String first, String then) {
        return job.contains(first) && job.indexOf(then, job.indexOf(first)) > 0;
    }

    private static String job(List<String> jobs, String text) {
        for (String job : jobs) {
            if (job.contains(text)) {
                return job;
            }
        }
        fail("no job holds " + text);
        return null;
    }

    /** The text as it comes back from a Windows-1252 printer. */
    static String enc(String text) {
        Charset cp1252 = Charset.forName("Windows-1252");
        return new String(text.getBytes(cp1252), cp1252);
    }

    private static String lr(String left, String right, int width) {
        return left + " ".repeat(width - left.length() - right.length()) + right + "\n";
    }

    private static String pad(String text) {
        return text + " ".repeat(Math.max(0, 48 - text.length())) + "\n";
    }

    @SafeVarargs
    private static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    private static TicketLineInfo line(String name, double price, int quantity, int printer) {
        return new TicketLineInfo(name, price, quantity, 0, "20%", 0.2, printer);
    }

    private static OptionItemOrder option(int product, String name, int number) {
        return new OptionItemOrder(1, product, 1, name, null, null, number);
    }

    private static TicketInfo order(List<TicketLineInfo> lines) {
        return new TicketInfo(7, new TableInfo(4), 0, "Sur place", new UserInfo("Alice"), lines, 0, null, null);
    }

    private static List<PrinterInfo> kitchens() {
        return list(new PrinterInfo(2, "Cuisine", "cuisine", "127.0.0.1", "Réseau", 40, 1),
                new PrinterInfo(3, "Bar", "bar", "127.0.0.1", "Réseau", 40, 1),
                new PrinterInfo(4, "Dessert", "dessert", "127.0.0.1", "Réseau", 40, 1));
    }

    private static PaymentsModel payments() {
        return new PaymentsModel(
                list(new PaymentsModel.PaymentsLine("Espèces", 30), new PaymentsModel.PaymentsLine("CB", 20.5)),
                list(new TaxLineInfo("10%", 4.55)),
                list(new PaymentsModel.ProductSalesLine("Pizza", 120, 9.5)),
                list(new PaymentsModel.CategorySalesLine("Plats", 3, 28.5)),
                users(), 4, 2, 45.95);
    }

    private static List<UserCaisseInfo> users() {
        return list(new UserCaisseInfo("Alice", 50.5));
    }

    private static List<PaymentLine> paiements() {
        return list(new PaymentLine("Espèces", 70, 3), new PaymentLine("CB", 50, 2));
    }

    private static List<TaxeLine> taxes() {
        return list(new TaxeLine("1", "10%", 112, 11.2, 123.2));
    }

    private static CaisseInfo caisse() {
        return new CaisseInfo(new UserInfo("Alice"), new UserInfo("Bob"), new Date(), new Date(), 150, 320);
    }
}
