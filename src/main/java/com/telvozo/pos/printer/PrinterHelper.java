/*
 * Lays out and sends the point of sale's printed documents: kitchen order and change tickets,
 * recall tickets, labels, customer receipts, invoices, provisional notes, order and delivery
 * slips, daily and monthly reports, till-closing summaries, credit notes and the cash-drawer
 * opening. Before formatting, each method that lays out text assigns the static TICKET_WIDTH and
 * AVAILABLE_WIDTH from its target printer, because formatMax, appendLine and the padding loops
 * read those shared statics. It then writes text onto a Ticket2, or onto one text PrinterCommand
 * inside a Ticket, cuts it, and passes it to printTicket with the printer's address, name and
 * connection type. printTicket chooses the ActionPrint mode from that connection string and
 * executes it. Kitchen methods route lines by comparing the printer ID of each line or menu
 * component with the printer's ID, and several of them write printer IDs into the caller's
 * separator lines as they run.
 */
package com.telvozo.pos.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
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
import com.telvozo.pos.ticket.TaxLineInfo;
import com.telvozo.pos.ticket.TaxLineTicket;
import com.telvozo.pos.ticket.TaxeLine;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.ticket.UserCaisseInfo;
import com.telvozo.pos.ticket.UserInfo;
import com.telvozo.pos.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;

/**
 * The cash printer reference is the only per-instance state. Layout widths and configuration live
 * in static fields that every instance shares, so constructing a second PrinterHelper resets them
 * for the first one as well. Anything that formats text reads whichever widths the most recent
 * print method assigned.
 */
public class PrinterHelper {

    /**
     * Alignment codes 0, 1 and 2 are passed as the first argument to Ticket2.align, to
     * Ticket2.addNewLine and to PrinterCommand.Builder.align. Two-column rows use Ticket2's own
     * ALIGN_LEFT_RIGHT constant instead.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_RIGHT = 2;
    /**
     * These are public 256-pixel logo bounds for callers. getResizedBitmap takes its bounds as
     * arguments rather than reading these constants.
     */
    public static final int LOGO_WIDTH = 256;
    public static final int LOGO_HEIGHT = 256;
    /**
     * Produces an 18-character stamp: ten characters of day/month/year, three for " - " and five
     * for hours:minutes. Order headers, ticket footers, label dates and the till open and close
     * times are printed with it.
     */
    private static final SimpleDateFormat dateFormatterFull
            = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
    private static final SimpleDateFormat dateMonthFormatter
            = new SimpleDateFormat("MMMM yyyy");

    /**
     * Date-only pattern, used for the heading of the daily report.
     */
    private static final SimpleDateFormat dateFormatter
            = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Bar printer address. The constructor replaces it with the USB device name when barConnexion
     * is exactly "USB".
     */
    public static String barIP;

    /**
     * The kitchen and bar methods below take their copy counts from each PrinterInfo.getNumber(),
     * so these counts are set by the constructor but are not what decides the number of copies.
     */
    public static int numKitchenTickets;
    public static int numBarTickets;
    /**
     * The constructor passes the header and footer texts to Ticket2.init. printAvoir1 also puts
     * barTicketHeader at the top of its centred header block.
     */
    public static String barTicketHeader;
    public static String barTicketFooter;
    /**
     * Closing text of printAvoir1, printed between blank lines just before the cut.
     */
    public static String avoirTicketFooter;
    /**
     * Chooses the image argument given to printAvoir1's header command: -1 when true, 0 when
     * false.
     */
    public static boolean printLogo;

    /**
     * The constructor compares these connection names with "USB" to decide whether USB device
     * names take the place of network addresses.
     */
    public static String barConnexion;
    public static String defaultKitchenConnexion;

    public static String barUsbDevice;
    public static String defaultKitchenUsbDevice;

    /**
     * Set from the cash printer's width at construction. LINE_OF_DASHES and LINE_OF_STARS are
     * built with exactly this many characters.
     */
    public static int CUSTOMER_TICKET_WIDTH;
    /**
     * Fixed 40-column width. printOrderTickets, printAvoir and both Z reports build their Ticket2
     * at this width, whatever the printer's own width is.
     */
    public static int KITCHEN_TICKET_WIDTH;
    /**
     * Customer width less 17 columns, so a 48-column cash printer gives 31.
     */
    public static int AVAILABLE_CUSTOMER_WIDTH;
    public static int MIN_TICKET_LINES;
    /**
     * Separator line used as a text argument by printSummary, printCaisse and printCloseCaisse.
     */
    public static String LINE_OF_DASHES;
    public static String LINE_OF_STARS;

    public static boolean HAS_CASH_DRAWER;
    public static boolean PRINT_GIVE_BACK;
    public static boolean BOLDER_KITCHEN_TICKET;
    /**
     * Width of the document being built. Each print method assigns it before formatting, and
     * appendLine, the padding loops and the private format helpers read it. A caller that formats
     * without a print method first pads to whatever width the previous print left behind.
     */
    public static int TICKET_WIDTH;
    /**
     * Cut-off length for formatMax. Print methods set it together with TICKET_WIDTH, and the Z
     * reports raise it to 100.
     */
    public static int AVAILABLE_WIDTH;
    private static boolean printDeliveryTicketAlsoInKitchen;
    public static boolean CASH_DRAWER_ON_OXHOO;
    public static boolean ADD_DESCRIPTION_ON_KICTHEN_TICKETS;
    public static boolean ADD_TOTAL_ON_KICTHEN_TICKETS;
    public static boolean SINGLE_ORDER_TYPE;
    private static boolean DONT_PRINT_NUM_ORDER_ON_KICTHEN_TICKETS;
    private static boolean PRINT_TABLE_ON_CUSTOMER_TICKET;
    private static boolean ADD_CANCELED_ORDERS_ON_Z_TICKET;
    private static boolean PRINT_PAYMENTS;
    private static boolean PRINT_ALL_INGREDIENTS;
    private static boolean PRINT_ALLO_RESTO_ALSO_IN_KITCHEN;
    private static boolean PRINT_CUSTOMER_NAME_ON_KITCHEN;
    public static int BAR_PRINTER_BAUDRATE;
    public static int KITCHEN_PRINTER_BAUDRATE;
    public static boolean DELIVERY_SERVICES;

    /**
     * Cash printer captured from AppLocal when the instance is created. Field initializers run
     * before the constructor body, so the constructor reads its width from this value.
     * AppLocal.printerCaisse must therefore be set before construction, or getWith() throws
     * NullPointerException. Reassigning AppLocal.printerCaisse afterwards does not change this
     * instance.
     */
    PrinterInfo printerCaisse = AppLocal.printerCaisse;

    /**
     * Resets the static configuration to fixed values on every construction and derives the
     * customer widths and separator lines from the cash printer's width.
     */
    public PrinterHelper() {
        MIN_TICKET_LINES = 1;

        SINGLE_ORDER_TYPE = false;

        CUSTOMER_TICKET_WIDTH = printerCaisse.getWith();

        KITCHEN_TICKET_WIDTH = 40;

        AVAILABLE_CUSTOMER_WIDTH = CUSTOMER_TICKET_WIDTH - 17;
        // new char[n] holds n NUL characters, and replacing each with a dash gives a line of n
        // dashes, for example 48 dashes on a 48-column printer. The stars line is built the same
        // way with '#'.
        LINE_OF_DASHES = new String(new char[CUSTOMER_TICKET_WIDTH]).replace("\0", "-");
        LINE_OF_STARS = new String(new char[CUSTOMER_TICKET_WIDTH]).replace("\0", "#");

        barIP = "192.168.1.120";

        numKitchenTickets = 1;
        numBarTickets = 1;
        barTicketHeader = "Bienvenue\n\n";
        barTicketFooter = "Merci et à bientôt";
        avoirTicketFooter = "Merci et à bientôt";
        printLogo = false;
        // Passes the header and footer to Ticket2's static init right after they are assigned, so
        // init receives these values rather than earlier ones.
        Ticket2.init(barTicketHeader, barTicketFooter);

        BOLDER_KITCHEN_TICKET = false;
        HAS_CASH_DRAWER = true;
        PRINT_GIVE_BACK = false;

        barConnexion = "reseau";
        defaultKitchenConnexion = "reseau";

        barUsbDevice = "";
        defaultKitchenUsbDevice = "";

        // With a USB bar connection, the USB device name takes the place of the IP in barIP.
        if (barConnexion.equals("USB")) {
            barIP = barUsbDevice;
        }
        // This field is assigned only here, on a USB kitchen connection. Otherwise it keeps its
        // previous value, or false when never set.
        if (defaultKitchenConnexion.equals("USB")) {
            printDeliveryTicketAlsoInKitchen = false;
        }

        CASH_DRAWER_ON_OXHOO = true;
        ADD_DESCRIPTION_ON_KICTHEN_TICKETS = false;
        ADD_TOTAL_ON_KICTHEN_TICKETS = false;
        DONT_PRINT_NUM_ORDER_ON_KICTHEN_TICKETS = false;
        PRINT_TABLE_ON_CUSTOMER_TICKET = false;
        ADD_CANCELED_ORDERS_ON_Z_TICKET = false;
        PRINT_PAYMENTS = true;
        PRINT_ALL_INGREDIENTS = true;
        PRINT_ALLO_RESTO_ALSO_IN_KITCHEN = false;
        PRINT_CUSTOMER_NAME_ON_KITCHEN = false;
        BAR_PRINTER_BAUDRATE = 1;
        KITCHEN_PRINTER_BAUDRATE = 1;
        DELIVERY_SERVICES = false;
    }

    /**
     * Sends one kitchen ticket to each printer in printers, listing only the lines and menu
     * components routed to that printer by ID. A ticket is built and sent for every printer, even
     * one with nothing routed to it. products is walked with an index i alongside the for-each
     * loop so that separator lines (isNext) just before or after a printed line can be looked up.
     * i must stay equal to the loop position. The method writes printer IDs into separator lines,
     * so the caller's list is changed.
     */
    public void printKitchenTickets(TicketInfo order, String deviceName, List<PrinterInfo> printers, List<TicketLineInfo> products) {

        // numPrinters and j produce the "Ticket j/n" header, for example "Ticket 2/3" on the
        // second of three printers. j advances once per printer at the end of the loop.
        int numPrinters = printers.size();
        int j = 1;

        for (PrinterInfo printer : printers) {

            // Both widths are static, so they are reassigned for each printer before formatMax and
            // the padding loops read them. A ticket for a 32-column printer truncates and pads to
            // 32 even if the previous printer was 48 columns wide.
            TICKET_WIDTH = printer.getWith();
            AVAILABLE_WIDTH = printer.getWith();
            Ticket2 ticket2 = new Ticket2(printer.getWith(), printer.getWith());

            ticket2.setTextSize(1, 2);
            // Header row: ticket position on the left, the caller's device name on the right, both
            // at size 1,2. The order number follows at size 2,2.
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, String.format("Ticket %d/%d", j, numPrinters), deviceName);
            ticket2.setTextSize(2, 2);
            ticket2.addNewLine(("Commande " + order.getNumero_order()));
            // The table line appears only when the order has a table. The bipper line appears only
            // when the bipper number is not 0.
            if (order.getTable() != null) {
                String table = "Table N° " + order.getTable().getNumber();
                ticket2.addNewLine(ALIGN_CENTER, table);
            }
            if (order.getBipper() != 0) {
                String bip = "Bipper° " + order.getBipper();
                ticket2.addNewLine(ALIGN_CENTER, bip);
            }
            ticket2.blankLine(2);
            // i mirrors the for-each position in products. It is increased both on the separator
            // skip and at the end of the body, so products.get(i - 1) and products.get(i + 1) are
            // the true neighbours.
            int i = 0;
            for (TicketLineInfo product : products) {

                // Separator lines are not printed where they stand. They are printed next to the
                // dish before or after them by the look-back and look-ahead steps below.
                if (product.isNext()) {
                    i++;
                    continue;
                }
                // A menu appears on this printer when the menu line itself or at least one of its
                // components is routed here. countProduct is reused after the components loop to
                // decide whether the trailing separator belongs on this ticket.
                if (product.isMenu()) {
                    ticket2.setTextSize(1, 2);
                    int countProduct = 0;
                    //Pour afficher la carte dans l' imprimante si au moins 1 produit a été affecté à cette imprimante
                    for (ProductInfoExt p : product.getListProducts()) {
                        if (p.getPrinterID() == printer.getId()) {
                            countProduct++;
                        }
                    }
                    if (countProduct > 0 || product.getPrinterID() == printer.getId()){

                    // Repeats the separator before this menu when that separator does not carry
                    // this printer's ID, so each printer keeps the course break even if another
                    // printer already printed and stamped it. The look-back requires i > 1, so it
                    // applies from the third position on.
                    if (i > 1 && products.get(i - 1).isNext() && products.get(i - 1).getPrinterID() != printer.getId()) {
                        ticket2.addNewLine((products.get(i - 1).getNextRetourn()));
                        ticket2.blankLine(1);
                    }

                    ticket2.setReversedText(true);
                    String productName;
                    // Builds the heading as an optional "n* " quantity prefix, used when multiply
                    // is not 1, the printName() text, and " - size" when a size is set. For
                    // example, multiply 2 with size L gives " 2* Name - L", taking printMultiply()
                    // as 2.
                    if (product.getMultiply() == 1) {
                        if (product.getSizeProduct() != null) {
                            productName = formatMax(" " + product.printName() + " - " + product.getSizeProduct());
                        } else {
                            productName = formatMax(" " + product.printName());
                        }
                    } else {
                        if (product.getSizeProduct() != null) {
                            productName = formatMax(" " + product.printMultiply() + "* " + product.printName() + " - " + product.getSizeProduct());
                        } else {
                            productName = formatMax(" " + product.printMultiply() + "* " + product.printName());
                        }
                    }
                    // The name is written in reverse, then padded with spaces up to TICKET_WIDTH
                    // while reverse is still on, so the padding is reversed too. A 12-character
                    // name on a 40-column ticket gets 28 spaces. A name already at the width gets
                    // none, and formatMax has cut anything longer.
                    ticket2.align(ALIGN_LEFT, productName);
                    if (productName.length() < TICKET_WIDTH) {
                        int numSpace = TICKET_WIDTH - productName.length();
                        for (int j1 = 0; j1 < numSpace; j1++) {
                            ticket2.append(" ");
                        }
                    }
                    ticket2.blankLine(1);
                }

                    // Reverse is switched off for each menu line, whether or not its heading was
                    // printed, before the menu's ingredients and components are written.
                    ticket2.setReversedText(false);

                    // Ingredients and supplements whose getIdProduct() is -1 match no component ID
                    // in the loop below. They are printed here, once under the menu heading, and
                    // only on the printer the menu line itself is routed to.
                    if (product.getPrinterID() == printer.getId()) {
                        for (ItemOrderInfo item : product.getListIngredients()) {
                            if (item.getIdProduct() == -1) {
                                String ingredientName = formatMax("  --- Sans " + item.getNameSupplement());
                                ticket2.addNewLine(ingredientName);
                            }
                        }

                        for (OptionItemOrder option : product.getListSupplements()) {
                            if (option.getIdProduct() == -1) {
                                String option_name;
                                // A supplement count above 1 is written before the name, so a
                                // count of 2 prints "  + 2 Name". A count of 1 or less prints just
                                // the name.
                                if (option.getNumberOption() > 1) {
                                    option_name = formatMax("  + " + option.getNumberOption() + " " + option.getNameSupplement());
                                } else {
                                    option_name = formatMax("  + " + option.getNameSupplement());
                                }
                                ticket2.addNewLine(option_name);
                            }

                        }
                    }

                    // Each component routed to this printer is listed as an indented, padded line.
                    // Its own ingredients and supplements follow, matched by getIdProduct() equal
                    // to the component's ID. Components routed to other printers are left out even
                    // when this printer shows the menu heading.
                    for (ProductInfoExt item : product.getListProducts()) {
                        if (item.getPrinterID() == printer.getId()) {
                            String itemName = formatMax("  " + item.getName());
                            ticket2.align(ALIGN_LEFT, itemName);
                            if (itemName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - itemName.length();
                                for (int j1 = 0; j1 < numSpace; j1++) {
                                    ticket2.append(" ");
                                }
                            }
                            ticket2.blankLine(1);
                            for (ItemOrderInfo itemSupp : product.getListIngredients()) {
                                if (itemSupp.getIdProduct() == item.getID()) {
                                    String ingredientName = formatMax("    ---Sans " + itemSupp.getNameSupplement());
                                    ticket2.addNewLine(ingredientName);
                                }
                            }
                            for (OptionItemOrder supp : product.getListSupplements()) {
                                if (supp.getIdProduct() == item.getID()) {
                                    String option_name;
                                    if (supp.getNumberOption() > 1) {
                                        option_name = formatMax("     +" + supp.getNumberOption() + " " + supp.getNameSupplement());
                                    } else {
                                        option_name = formatMax("     +" + supp.getNameSupplement());
                                    }
                                    ticket2.addNewLine(option_name);
                                }

                            }
                        }

                    }

                    // After the menu, prints the following separator's text and stamps it with
                    // this printer's id. A later printer then sees a separator owned by another
                    // printer and repeats it before its own next dish or menu.
                    if ((countProduct > 0 || product.getPrinterID() == printer.getId()) && i < products.size() - 1 && products.get(i + 1).isNext()) {
                        ticket2.addNewLine((products.get(i + 1).getNextRetourn()));
                        ticket2.blankLine(1);
                        products.get(i + 1).setPrinterID(printer.getId());
                    }

                } else {
                    // A plain line prints only on its own printer. Unlike menu components, every
                    // ingredient and supplement of the line is listed, with no ID matching.
                    if (product.getPrinterID() == printer.getId()) {
                        // Same look-back as for menus: a preceding separator not stamped with this
                        // printer's ID is printed again before the dish.
                        if (i > 1 && products.get(i - 1).isNext() && products.get(i - 1).getPrinterID() != printer.getId()) {
                            ticket2.addNewLine((products.get(i - 1).getNextRetourn()));
                            ticket2.blankLine(1);
                        }

                        ticket2.setTextSize(1, 2);
                        ticket2.setReversedText(true);
                        String productName;
                        if (product.getMultiply() == 1) {
                            if (product.getSizeProduct() != null) {
                                productName = formatMax(" " + product.printName() + " - " + product.getSizeProduct());
                            } else {
                                productName = formatMax(" " + product.printName());
                            }
                        } else {
                            if (product.getSizeProduct() != null) {
                                productName = formatMax(" " + product.printMultiply() + "* " + product.printName() + " - " + product.getSizeProduct());
                            } else {
                                productName = formatMax(" " + product.printMultiply() + "* " + product.printName());
                            }
                        }
                        ticket2.align(ALIGN_LEFT, productName);
                        if (productName.length() < TICKET_WIDTH) {
                            int numSpace = TICKET_WIDTH - productName.length();
                            for (int j1 = 0; j1 < numSpace; j1++) {
                                ticket2.append(" ");
                            }
                        }
                        ticket2.blankLine(1);
                        ticket2.setReversedText(false);
                        // Ingredients are listed with "  - " and supplements with "  + ", the
                        // count first when above 1.
                        for (ItemOrderInfo item : product.getListIngredients()) {
                            String ingredientName = formatMax("  - " + item.getNameSupplement());
                            ticket2.addNewLine(ingredientName);
                        }

                        for (OptionItemOrder option : product.getListSupplements()) {
                            String option_name;
                            if (option.getNumberOption() > 1) {
                                option_name = formatMax("  + " + option.getNumberOption() + " " + option.getNameSupplement());
                            } else {
                                option_name = formatMax("  + " + option.getNameSupplement());
                            }
                            ticket2.addNewLine(option_name);
                        }

                        // Word-wraps the note to TICKET_WIDTH. At width 20 with the note "bien
                        // cuit sans sel svp", the pending line grows " bien", " bien cuit", " bien
                        // cuit sans", " bien cuit sans sel" (19 characters). Adding " svp" would
                        // make 23, so " bien cuit sans sel" is printed and "svp" starts the next
                        // pending line. The first wrapped line begins with a space and later ones
                        // do not.
                        if (product.getNote() != null) {
                            String[] noteLines = product.getNote().split(" ");
                            String noteLine = "";
                            for (int h = 0; h < noteLines.length; h++) {
                                String currentLine = noteLine + " " + noteLines[h];
                                if (currentLine.length() <= TICKET_WIDTH) {
                                    noteLine = noteLine + " " + noteLines[h];

                                } else {

                                    // A single word longer than TICKET_WIDTH is not split. It
                                    // becomes the pending line, and formatMax cuts it to
                                    // AVAILABLE_WIDTH when that line is printed.
                                    noteLine = formatMax(noteLine);
                                    ticket2.align(ALIGN_LEFT, noteLine);
                                    if (noteLine.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - noteLine.length();
                                        for (int j1 = 0; j1 < numSpace; j1++) {
                                            ticket2.append(" ");
                                        }
                                    }
                                    ticket2.blankLine(1);
                                    
                                    noteLine = noteLines[h];

                                }
                            }

                            // The line still pending after the loop is printed here.
                            if (!noteLine.isEmpty()) {

                                noteLine = formatMax(noteLine);
                                ticket2.align(ALIGN_LEFT, noteLine);
                                if (noteLine.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - noteLine.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);
                                
                            }
                        }

                        // Same trailing-separator step as after a menu, applied only when this
                        // dish was printed here.
                        if (i < products.size() - 1 && products.get(i + 1).isNext()) {
                            ticket2.addNewLine((products.get(i + 1).getNextRetourn()));
                            ticket2.blankLine(1);
                            products.get(i + 1).setPrinterID(printer.getId());
                        }
                    }
                }
                i++;
            }
            // Footer: four blank lines, the print time right-aligned at size 1,2, then four more
            // blank lines before the cut.
            ticket2.blankLine(4);
            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
            ticket2.blankLine(4);

            ticket2.cut();
            // printTicket is called getNumber() times with the same ticket object, so a count of 0
            // sends nothing to this printer. The order number goes into the message label and the
            // kitchen failure text into the error message.
            for (int h = 0; h < printer.getNumber(); h++) {
                printTicket(printer.getIp(), printer.getNamePrinter(), printer.getType(), ticket2, "Commande n°" + order.getNumero_order(), "L'impression du ticket cuisine a échoué.");

            }
            j++;
        }

    }

     /**
      * Prints change tickets for an order already sent. Each printer gets a section of removed
      * lines (deleteList), a section of changed lines (productToUpdate, with menus described
      * through their delete, update and new component lists), and a section of added lines
      * (productToprint). Routing checks only components for menus, so a menu whose own ID matches
      * but has no component here is left out. Unlike printKitchenTickets, separators are neither
      * repeated nor stamped, and a printer with nothing to show gets no ticket.
      */
     public void printKitchenTicketsMAJ(TicketInfo order, String deviceName, List<PrinterInfo> printers, List<TicketLineInfo> deleteList, List<TicketLineInfo> productToprint, List<TicketLineInfo> productToUpdate) {
        int numPrinters = printers.size();
        int j = 1;

        for (PrinterInfo printer : printers) {
            // Compter les produits a afficher sur cette imprimante
            int countDelete = 0;
            for (TicketLineInfo p : deleteList) {
                if (p.isMenu()) {
                    for (ProductInfoExt pExt : p.getListProducts()) {
                        if (pExt.getPrinterID() == printer.getId()) {
                            countDelete++;
                        }
                    }
                } else if (p.getPrinterID() == printer.getId()) {
                    countDelete++;
                }
            }
            // For a menu, each matching component counts once, so a menu with two components on
            // this printer adds 2. Only zero versus non-zero is used below.
            int countProduct = 0;
            for (TicketLineInfo p : productToprint) {
                if (p.isMenu()) {
                    for (ProductInfoExt pExt : p.getListProducts()) {
                        if (pExt.getPrinterID() == printer.getId()) {
                            countProduct++;
                        }
                    }
                } else if (p.getPrinterID() == printer.getId()) {
                    countProduct++;
                }
            }
            int countUpdate = 0;
            for (TicketLineInfo p : productToUpdate) {
                if (p.isMenu()) {
                    for (ProductInfoExt pExt : p.getListDelete()) {
                        if (pExt.getPrinterID() == printer.getId()) {
                            countUpdate++;
                        }
                    }
                    for (ProductInfoExt pExt : p.getListNew()) {
                        if (pExt.getPrinterID() == printer.getId()) {
                            countUpdate++;
                        }
                    }
                    for (ProductInfoExt pExt : p.getListUpdate()) {
                        if (pExt.getPrinterID() == printer.getId()) {
                            countUpdate++;
                        }
                    }
                } else if (p.getPrinterID() == printer.getId()) {
                    countUpdate++;
                }

            }

            // si countDelete=0, countProduct=0 et countUpdate=0 on passe à l'imprimante suivante
            if (countDelete != 0 || countProduct != 0 || countUpdate != 0) {
                TICKET_WIDTH = printer.getWith();
                AVAILABLE_WIDTH = printer.getWith();
                Ticket2 ticket2 = new Ticket2(printer.getWith(), printer.getWith());
                ticket2.setTextSize(1, 2);
                ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, String.format("Ticket %d/%d", j, numPrinters), deviceName);
                // The header is printed in bold: change notice with the order number, then the
                // table and bipper when set. Bold is switched off before the sections.
                ticket2.setBoldText(true);
                ticket2.addNewLine(ALIGN_CENTER, "Modification de la Commande " + order.getNumero_order());
                if (order.getTable() != null) {
                    String table = "Table N° " + order.getTable().getNumber();
                    ticket2.addNewLine(ALIGN_CENTER, table);
                }
                if (order.getBipper() != 0) {
                    String bip = "Bipper° " + order.getBipper();
                    ticket2.addNewLine(ALIGN_CENTER, bip);
                }
                ticket2.setBoldText(false);

                // Removed lines are listed first. A menu shows as "-" plus its name when any
                // component is routed here. A plain line shows the same way unless it is a
                // separator. Ingredients, supplements and notes of removed lines are not listed.
                if (countDelete != 0) {
                    ticket2.setTextSize(1, 2);
                    for (TicketLineInfo product : deleteList) {
                        if (product.isMenu()) {
                            //Pour afficher la carte dans l' imprimante si au moins 1 produit a été affecté à cette imprimante
                            int countProductMenu = 0;
                            for (ProductInfoExt p : product.getListProducts()) {
                                if (p.getPrinterID() == printer.getId()) {
                                    countProductMenu++;
                                }
                            }

                            if (countProductMenu > 0) {
                                String productName = formatMax("-" + product.printName());
                                ticket2.align(ALIGN_LEFT, productName);
                                if (productName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - productName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);
                            }
                        } else if (product.getPrinterID() == printer.getId()) {
                            ticket2.setTextSize(1, 2);
                            // Removed separator lines are skipped even when their printer ID
                            // matches.
                            if (!product.isNext()) {
                                String productName = formatMax("-" + product.printName());
                                ticket2.align(ALIGN_LEFT, productName);
                                if (productName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - productName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);

                            }
                        }
                    }
                }

                // Changed lines, after one blank line. The text size is set back to 1,2 at the
                // start of every line, because a plain line's branch leaves it unchanged for the
                // next line.
                if (countUpdate != 0) {
                    ticket2.blankLine(1);
                    for (TicketLineInfo product : productToUpdate) {
                        ticket2.setTextSize(1, 2);
                        if (product.isMenu()) {
                            //Pour afficher la carte dans l' imprimante si au moins 1 produit a été affecté à cette imprimante
                            int countProd = 0;
                            for (ProductInfoExt p : product.getListDelete()) {
                                if (p.getPrinterID() == printer.getId()) {
                                    countProd++;
                                }
                            }
                            for (ProductInfoExt p : product.getListUpdate()) {
                                if (p.getPrinterID() == printer.getId()) {
                                    countProd++;
                                }
                            }
                            for (ProductInfoExt p : product.getListNew()) {
                                if (p.getPrinterID() == printer.getId()) {
                                    countProd++;
                                }
                            }
                            // The menu heading is printed when a removed, changed or new component
                            // is routed here. It gets an "n* " prefix when multiply is not 1, for
                            // example "3* Name" with printMultiply() as 3.
                            if (countProd > 0) {
                                String productName = formatMax((product.getMultiply() == 1 ? "" : product.printMultiply() + "* ") + product.printName());
                                ticket2.align(ALIGN_LEFT, productName);
                                if (productName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - productName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);
                            }
                            // Removed components are listed for their own printer, like the
                            // changed and new lists below.
                            for (ProductInfoExt item : product.getListDelete()) {
                                if (item.getPrinterID() != printer.getId()) {
                                    continue;
                                }
                                String itemName = formatMax(" -" + item.getName());
                                ticket2.align(ALIGN_LEFT, itemName);
                                if (itemName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - itemName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);

                            }
                            // Changed components are flagged "  *Name(modifie)" in reverse,
                            // followed by their current ingredients ("-") and supplements ("+"),
                            // matched by component ID. A supplement count above 1 is written
                            // before the name, for example "     +2 Name".
                            for (ProductInfoExt item : product.getListUpdate()) {
                                if (item.getPrinterID() == printer.getId()) {
                                    ticket2.setReversedText(true);
                                    String itemName = formatMax("  *" + item.getName() + "(modifie)");
                                    ticket2.align(ALIGN_LEFT, itemName);
                                    if (itemName.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - itemName.length();
                                        for (int j1 = 0; j1 < numSpace; j1++) {
                                            ticket2.append(" ");
                                        }
                                    }
                                    ticket2.blankLine(1);
                                    ticket2.setReversedText(false);

                                    for (ItemOrderInfo itemSupp : product.getListIngredients()) {
                                        if (itemSupp.getIdProduct() == item.getID()) {
                                            String ingredientName = formatMax("     -" + itemSupp.getNameSupplement());
                                            ticket2.addNewLine(ingredientName);
                                        }
                                    }
                                    for (OptionItemOrder supp : product.getListSupplements()) {
                                        if (supp.getIdProduct() == item.getID()) {

                                            String ingredientName = formatMax("     +" + (supp.getNumberOption() > 1 ? supp.getNumberOption() + " " : "") + supp.getNameSupplement());
                                            ticket2.addNewLine(ingredientName);

                                        }
                                    }
                                }
                            }
                            // Added components inside a changed menu are indented three spaces and
                            // reversed, with the same ingredient and supplement lines as changed
                            // components.
                            for (ProductInfoExt item : product.getListNew()) {
                                if (item.getPrinterID() == printer.getId()) {
                                    ticket2.setReversedText(true);
                                    String itemName = formatMax("   " + item.getName());
                                    ticket2.align(ALIGN_LEFT, itemName);
                                    if (itemName.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - itemName.length();
                                        for (int j1 = 0; j1 < numSpace; j1++) {
                                            ticket2.append(" ");
                                        }

                                    }
                                    ticket2.blankLine(1);
                                    ticket2.setReversedText(false);

                                    for (ItemOrderInfo itemSupp : product.getListIngredients()) {
                                        if (itemSupp.getIdProduct() == item.getID()) {
                                            String ingredientName = formatMax("     -" + itemSupp.getNameSupplement());
                                            ticket2.addNewLine(ingredientName);
                                        }
                                    }
                                    for (OptionItemOrder supp : product.getListSupplements()) {
                                        if (supp.getIdProduct() == item.getID()) {

                                            String ingredientName = formatMax("     +" + (supp.getNumberOption() > 1 ? supp.getNumberOption() + " " : "") + supp.getNameSupplement());
                                            ticket2.addNewLine(ingredientName);

                                        }
                                    }
                                }
                            }

                        } else if (product.getPrinterID() == printer.getId() && !product.isNext()) {

                            // A changed plain line routed here, separators excluded, shows its
                            // full current state: the reversed name with "(modifie)" placed before
                            // the size when one is set, all ingredients and supplements, a blank
                            // line, and the wrapped note.
                            ticket2.setReversedText(true);

                            String productName;
                            if (product.getMultiply() == 1) {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" " + product.printName() + "(modifie)" + " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" " + product.printName() + "(modifie)");
                                }

                            } else {

                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" " + product.printMultiply() + "* " + product.printName() + "(modifie)" + " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" " + product.printMultiply() + "* " + product.printName() + "(modifie)");
                                }

                            }

                            ticket2.align(ALIGN_LEFT, productName);

                            if (productName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - productName.length();
                                for (int j1 = 0; j1 < numSpace; j1++) {
                                    ticket2.append(" ");
                                }
                            }

                            ticket2.blankLine(1);
                            ticket2.setReversedText(false);
                            for (ItemOrderInfo item : product.getListIngredients()) {
                                String ingredientName = formatMax("  - " + item.getNameSupplement());
                                ticket2.addNewLine(ingredientName);
                            }

                            // As in printKitchenTickets, a supplement prints "+ n name" when its
                            // count is above 1.
                            for (OptionItemOrder option : product.getListSupplements()) {
                                String option_name;
                                option_name = formatMax("  + " + (option.getNumberOption() > 1 ? option.getNumberOption() + " " : "") + option.getNameSupplement());
                                ticket2.addNewLine(option_name);
                            }
                            ticket2.blankLine(1);

                            // Same word-wrap as printKitchenTickets: words accumulate while the
                            // pending line fits TICKET_WIDTH, and a word that does not fit starts
                            // the next line.
                            if (product.getNote() != null) {
                                String[] noteLines = product.getNote().split(" ");
                                String noteLine = "";
                                for (int h = 0; h < noteLines.length; h++) {
                                    String currentLine = noteLine + " " + noteLines[h];
                                    if (currentLine.length() <= TICKET_WIDTH) {
                                        noteLine = noteLine + " " + noteLines[h];

                                    } else {

                                        noteLine = formatMax(noteLine);
                                        ticket2.align(ALIGN_LEFT, noteLine);
                                        if (noteLine.length() < TICKET_WIDTH) {
                                            int numSpace = TICKET_WIDTH - noteLine.length();
                                            for (int j1 = 0; j1 < numSpace; j1++) {
                                                ticket2.append(" ");
                                            }
                                        }
                                        ticket2.blankLine(1);
                                        noteLine = noteLines[h];

                                    }
                                }

                                if (!noteLine.isEmpty()) {

                                    noteLine = formatMax(noteLine);
                                    ticket2.align(ALIGN_LEFT, noteLine);
                                    if (noteLine.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - noteLine.length();
                                        for (int j1 = 0; j1 < numSpace; j1++) {
                                            ticket2.append(" ");
                                        }
                                    }
                                    ticket2.blankLine(1);

                                }
                            }

                        }
                    }
                }

                // Added lines come last, after one blank line. A menu shows its heading when a
                // component is routed here, then those components in reverse with their
                // ingredients and supplements. A plain line gets a "+" before its name, for
                // example " +2* Name - L".
                if (countProduct != 0) {
                    ticket2.blankLine(1);
                    int i = 0;
                    for (TicketLineInfo product : productToprint) {
                        if (product.isMenu()) {
                            ticket2.setTextSize(1, 2);
                            //Pour afficher la carte dans l' imprimante si au moins 1 produit a été affecté à cette imprimante
                            int countProd = 0;
                            for (ProductInfoExt p : product.getListProducts()) {
                                if (p.getPrinterID() == printer.getId()) {
                                    countProd++;
                                }
                            }
                            if (countProd > 0) {
                                String productName = formatMax((product.getMultiply() == 1 ? "" : product.printMultiply() + "* ") + product.printName());
                                ticket2.align(ALIGN_LEFT, productName);
                                if (productName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - productName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);
                            }
                            for (ProductInfoExt item : product.getListProducts()) {
                                if (item.getPrinterID() == printer.getId()) {
                                    ticket2.setReversedText(true);
                                    String itemName = formatMax("  " + item.getName());
                                    ticket2.align(ALIGN_LEFT, itemName);
                                    if (itemName.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - itemName.length();
                                        for (int j1 = 0; j1 < numSpace; j1++) {
                                            ticket2.append(" ");
                                        }
                                    }
                                    ticket2.blankLine(1);
                                    ticket2.setReversedText(false);

                                    for (ItemOrderInfo itemSupp : product.getListIngredients()) {
                                        if (itemSupp.getIdProduct() == item.getID()) {
                                            String ingredientName = formatMax("     -" + itemSupp.getNameSupplement());
                                            ticket2.addNewLine(ingredientName);
                                        }
                                    }
                                    for (OptionItemOrder supp : product.getListSupplements()) {
                                        if (supp.getIdProduct() == item.getID()) {

                                            String ingredientName = formatMax("     +" + (supp.getNumberOption() > 1 ? supp.getNumberOption() + " " : "") + supp.getNameSupplement());
                                            ticket2.addNewLine(ingredientName);

                                        }
                                    }
                                }
                            }
                        } else if (product.getPrinterID() == printer.getId()) {
                            ticket2.setTextSize(1, 2);
                            // Added separator lines routed to this printer are skipped entirely.
                            if (!product.isNext()) {
                                ticket2.setReversedText(true);
                                String productName;
                                if (product.getMultiply() == 1) {
                                    if (product.getSizeProduct() != null) {
                                        productName = formatMax(" +" + product.printName() + " - " + product.getSizeProduct());
                                    } else {
                                        productName = formatMax(" +" + product.printName());
                                    }

                                } else {

                                    if (product.getSizeProduct() != null) {
                                        productName = formatMax(" +" + product.printMultiply() + "* " + product.printName() + " - " + product.getSizeProduct());
                                    } else {
                                        productName = formatMax(" +" + product.printMultiply() + "* " + product.printName());
                                    }

                                }
                                ticket2.align(ALIGN_LEFT, productName);
                                if (productName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - productName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }

                                ticket2.blankLine(1);
                                ticket2.setReversedText(false);
                                for (ItemOrderInfo item : product.getListIngredients()) {
                                    String ingredientName = formatMax("  - " + item.getNameSupplement());
                                    ticket2.addNewLine(ingredientName);
                                }

                                for (OptionItemOrder option : product.getListSupplements()) {
                                    String option_name;
                                    option_name = formatMax("  + " + (option.getNumberOption() > 1 ? option.getNumberOption() + " " : "") + option.getNameSupplement());
                                    ticket2.addNewLine(option_name);
                                }

                                // Same note wrapping as in the other sections, with lines padded
                                // to TICKET_WIDTH.
                                if (product.getNote() != null) {
                                    String[] noteLines = product.getNote().split(" ");
                                    String noteLine = "";
                                    for (int h = 0; h < noteLines.length; h++) {
                                        String currentLine = noteLine + " " + noteLines[h];
                                        if (currentLine.length() <= TICKET_WIDTH) {
                                            noteLine = noteLine + " " + noteLines[h];

                                        } else {

                                            noteLine = formatMax(noteLine);
                                            ticket2.align(ALIGN_LEFT, noteLine);
                                            if (noteLine.length() < TICKET_WIDTH) {
                                                int numSpace = TICKET_WIDTH - noteLine.length();
                                                for (int j1 = 0; j1 < numSpace; j1++) {
                                                    ticket2.append(" ");
                                                }
                                            }
                                            ticket2.blankLine(1);
                                            noteLine = noteLines[h];

                                        }
                                    }

                                    if (!noteLine.isEmpty()) {

                                        noteLine = formatMax(noteLine);
                                        ticket2.align(ALIGN_LEFT, noteLine);
                                        if (noteLine.length() < TICKET_WIDTH) {
                                            int numSpace = TICKET_WIDTH - noteLine.length();
                                            for (int j1 = 0; j1 < numSpace; j1++) {
                                                ticket2.append(" ");
                                            }
                                        }
                                        ticket2.blankLine(1);

                                    }
                                }
                            }
                        }
                        i++;
                    }
                }

            // Footer: three blank lines, the right-aligned print time, four blank lines, then the
            // cut and getNumber() copies.
            ticket2.blankLine(3);
            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
            ticket2.blankLine(4);

            ticket2.cut();
            for (int h = 0; h < printer.getNumber(); h++) {

                printTicket(printer.getIp(), printer.getNamePrinter(), printer.getType(), ticket2, "Commande n°" + order.getNumero_order(), "L'impression du ticket cuisine a échoué.");

            }

       }
            // j advances for skipped printers too, so each ticket number keeps its printer's
            // position in the list. The third printer prints "Ticket 3/3" even when the second had
            // nothing to show.
            j++;
        }

    }

    /**
     * Change-ticket variant that takes added and changed lines in one list, told apart by
     * getTypeUpdate(). An "add" line prints as an addition with a "+" prefix; any other value
     * prints as a change. Unlike printKitchenTicketsMAJ, a menu also counts when its own printer
     * ID matches. Separators are repeated and stamped as in printKitchenTickets, so
     * productToprint's separator lines are changed in place.
     */
    public void printKitchenTicketsMAJ1(TicketInfo order, String deviceName, List<PrinterInfo> printers, List<TicketLineInfo> productToprint, List<TicketLineInfo> deleteList) {

        int numPrinters = printers.size();
        int j = 1;
        
        for (PrinterInfo printer : printers) {

            // The line itself counts when routed here, and for menus each component routed here
            // counts too. A menu routed here with one component here counts 2. Only zero versus
            // non-zero matters.
            int countDelete = 0;
            for (TicketLineInfo p : deleteList) {
                if (p.getPrinterID()== printer.getId()) {
                        countDelete++;
                    }
                if (p.isMenu()) {
                    for (ProductInfoExt pExt : p.getListProducts()) {
                        if (pExt.getPrinterID() == printer.getId()) {
                            countDelete++;
                        }
                    }
                } 
                
            }
            
            
            int countUpdate=0;
            for(TicketLineInfo p: productToprint){
                // For "add" lines, menus count their full component list. For other lines, menus
                // count their removed, new and changed component lists.
                if("add".equals(p.getTypeUpdate())){
                    if (p.getPrinterID()== printer.getId()) {
                        countUpdate++;
                    }
                    if(p.isMenu()) {
                        for (ProductInfoExt pExt : p.getListProducts()) {
                            if (pExt.getPrinterID() == printer.getId()) {
                                countUpdate++;
                            }
                        }
                    } 
                }else{
                    if (p.getPrinterID()== printer.getId()) {
                        countUpdate++;
                    }
                    if(p.isMenu()) {
                        for (ProductInfoExt ext : p.getListDelete()) {
                            if (ext.getPrinterID() == printer.getId()) {
                                countUpdate++;
                            }
                        }
                        for (ProductInfoExt pExt : p.getListNew()) {
                            if (pExt.getPrinterID() == printer.getId()) {
                                countUpdate++;
                            }
                        }
                        for (ProductInfoExt pExt : p.getListUpdate()) {
                            if (pExt.getPrinterID() == printer.getId()) {
                                countUpdate++;
                            }
                        }
                    } 

                }

            }
            // si countDelete=0 et countUpdate=0 on passe à l'imprimante suivante
            if(countDelete==0 && countUpdate==0){
                // j advances before skipping, so numbering matches list positions as in
                // printKitchenTicketsMAJ.
                j++;
                continue;
            }
            
            TICKET_WIDTH = printer.getWith();
            AVAILABLE_WIDTH = printer.getWith();
            Ticket2 ticket2 = new Ticket2(printer.getWith(), printer.getWith());

            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, String.format("Ticket %d/%d", j, numPrinters), deviceName);
            ticket2.setBoldText(true);
            ticket2.addNewLine(ALIGN_CENTER, "Modification de la Commande " + order.getNumero_order());
            if (order.getTable() != null) {
                String table = "Table N° " + order.getTable().getNumber();
                ticket2.addNewLine(ALIGN_CENTER, table);
            }
            if (order.getBipper() != 0) {
                String bip = "Bipper° " + order.getBipper();
                ticket2.addNewLine(ALIGN_CENTER, bip);
            }
            ticket2.setBoldText(false);
            // i is set to 0 again before the changed-lines loop. It must equal each line's index
            // in productToprint for the separator look-ups there.
            int i = 0;
            if(countDelete!=0){
                ticket2.setTextSize(1, 2);
            for (TicketLineInfo product : deleteList) {
                if (product.isMenu()) {
                    //Pour afficher la carte dans l' imprimante si au moins 1 produit a été affecté à cette imprimante
                    int countProduct = 0;
                    for (ProductInfoExt p : product.getListProducts()) {
                        if (p.getPrinterID() == printer.getId()) {
                            countProduct++;
                        }
                    }
                    // A removed menu shows when the menu or any of its components is routed here.
                    // A removed plain separator line routed here is skipped.
                    if (countProduct > 0 || product.getPrinterID() == printer.getId()) {
                        String productName = formatMax("-" + product.printName());
                        ticket2.align(ALIGN_LEFT, productName);
                        if (productName.length() < TICKET_WIDTH) {
                            int numSpace = TICKET_WIDTH - productName.length();
                            for (int j1 = 0; j1 < numSpace; j1++) {
                                ticket2.append(" ");
                            }
                        }
                    ticket2.blankLine(1);

                    }
                } else if (product.getPrinterID() == printer.getId()) {
                    ticket2.setTextSize(1, 2);
                    if (!product.isNext()) {
                    
                        String productName = formatMax("-" + product.printName());
                        ticket2.align(ALIGN_LEFT, productName);
                        if (productName.length() < TICKET_WIDTH) {
                            int numSpace = TICKET_WIDTH - productName.length();
                            for (int j1 = 0; j1 < numSpace; j1++) {
                                ticket2.append(" ");
                            }
                        }
                    ticket2.blankLine(1);

                    }
                }
            }
           }

            
            if(countUpdate!=0){
                ticket2.blankLine(1);
                
                i=0;
            for (TicketLineInfo product : productToprint) {
                // Separator lines are printed only next to a neighbouring line. i is still
                // increased for them after this block.
                if (!product.isNext()) {
                    // Lines other than "add", as counted above, are tagged "(modifie)" in reverse
                    // video. "add" lines are printed as additions with a "+" prefix.
                    if(!"add".equals(product.getTypeUpdate())){
                        ticket2.setTextSize(1, 2);
                    // A changed menu is shown when the menu or one of its removed, changed or new
                    // components is routed here. The same count decides whether the trailing
                    // separator is printed and stamped.
                    if (product.isMenu()) {
                        //Pour afficher la carte dans l' imprimante si au moins 1 produit a été affecté à cette imprimante
                        int countProduct = 0;
                        for (ProductInfoExt p : product.getListDelete()) {
                            if (p.getPrinterID() == printer.getId()) {
                                countProduct++;
                            }
                        }
                        for (ProductInfoExt p : product.getListUpdate()) {
                            if (p.getPrinterID() == printer.getId()) {
                                countProduct++;
                            }
                        }
                        for (ProductInfoExt p : product.getListNew()) {
                            if (p.getPrinterID() == printer.getId()) {
                                countProduct++;
                            }
                        }
                        if (countProduct > 0 || product.getPrinterID() == printer.getId()) {

                            // Repeats a preceding separator not stamped with this printer's ID, as
                            // in printKitchenTickets, from the third position on.
                            if (i > 1 && productToprint.get(i - 1).isNext() && productToprint.get(i - 1).getPrinterID() != printer.getId()) {
                                ticket2.addNewLine((productToprint.get(i - 1).getNextRetourn()));
                                ticket2.blankLine(1);
                            }

                            ticket2.setReversedText(true);
                            String productName;
                            // The reversed heading takes "(modifie)" after the name, before the
                            // size when one is set, and "n* " in front when multiply is not 1.
                            if (product.getMultiply() == 1) {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" " + product.printName() +"(modifie)" + " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" " + product.printName()+"(modifie)");
                                }
                            } else {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" " + product.printMultiply() + "* " + product.printName() +"(modifie)"+ " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" " + product.printMultiply() + "* " + product.printName()+"(modifie)");
                                }
                            }
                            ticket2.align(ALIGN_LEFT, productName);
                            if (productName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - productName.length();
                                for (int j1 = 0; j1 < numSpace; j1++) {
                                    ticket2.append(" ");
                                }
                            }
                            ticket2.blankLine(1);

                            ticket2.setReversedText(false);
                            // Menu-level ingredients and supplements, those whose getIdProduct()
                            // is -1, are listed only on the printer the menu line itself is routed
                            // to.
                            if (product.getPrinterID() == printer.getId()) {
                                for (ItemOrderInfo item : product.getListIngredients()) {
                                    if (item.getIdProduct() == -1) {
                                        String ingredientName = formatMax("  - " + item.getNameSupplement());
                                        ticket2.addNewLine(ingredientName);
                                    }
                                }

                                for (OptionItemOrder option : product.getListSupplements()) {
                                    if (option.getIdProduct() == -1) {
                                        String option_name;
                                        if (option.getNumberOption() > 1) {
                                            option_name = formatMax("  + " + option.getNumberOption() + " " + option.getNameSupplement());
                                        } else {
                                            option_name = formatMax("  + " + option.getNameSupplement());
                                        }
                                        ticket2.addNewLine(option_name);
                                    }
                                }
                            }
                        }
                        // Removed menu components are listed for their own printer only.
                        for (ProductInfoExt item : product.getListDelete()) {
                                if (item.getPrinterID() != printer.getId()) {
                                    continue;
                                }
                                String itemName = formatMax(" -" + item.getName());
                                ticket2.align(ALIGN_LEFT, itemName);
                                if (itemName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - itemName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);

                            }
                        // Changed components print as "  *Name(modifie)" without reverse in this
                        // variant, followed by their ingredients and supplements matched by
                        // component ID.
                        for (ProductInfoExt item : product.getListUpdate()) {
                            if (item.getPrinterID() == printer.getId()) {
                                String itemName = formatMax("  *" + item.getName()+"(modifie)");
                                ticket2.align(ALIGN_LEFT, itemName);
                                if (itemName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - itemName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);
                                for (ItemOrderInfo itemSupp : product.getListIngredients()) {
                                    if (itemSupp.getIdProduct() == item.getID()) {
                                        String ingredientName = formatMax("     -" + itemSupp.getNameSupplement());
                                        ticket2.addNewLine(ingredientName);
                                    }
                                }
                                for (OptionItemOrder supp : product.getListSupplements()) {
                                    if (supp.getIdProduct() == item.getID()) {
                                        String option_name;
                                        if (supp.getNumberOption() > 1) {
                                            option_name = formatMax("     +" + supp.getNumberOption() + " " + supp.getNameSupplement());
                                        } else {
                                            option_name = formatMax("     +" + supp.getNameSupplement());
                                        }
                                        ticket2.addNewLine(option_name);
                                    }

                                }
                            }

                        }
                        // Added components print indented three spaces, followed by their own
                        // ingredients and supplements.
                        for (ProductInfoExt item : product.getListNew()) {
                            if (item.getPrinterID() == printer.getId()) {
                                String itemName = formatMax("   " + item.getName());
                                ticket2.align(ALIGN_LEFT, itemName);
                                if (itemName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - itemName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);
                                for (ItemOrderInfo itemSupp : product.getListIngredients()) {
                                    if (itemSupp.getIdProduct() == item.getID()) {
                                        String ingredientName = formatMax("     -" + itemSupp.getNameSupplement());
                                        ticket2.addNewLine(ingredientName);
                                    }
                                }
                                for (OptionItemOrder supp : product.getListSupplements()) {
                                    if (supp.getIdProduct() == item.getID()) {
                                        String option_name;
                                        if (supp.getNumberOption() > 1) {
                                            option_name = formatMax("     +" + supp.getNumberOption() + " " + supp.getNameSupplement());
                                        } else {
                                            option_name = formatMax("     +" + supp.getNameSupplement());
                                        }
                                        ticket2.addNewLine(option_name);
                                    }

                                }
                            }

                        }
                        if ((countProduct > 0 || product.getPrinterID() == printer.getId()) && i < productToprint.size() - 1 && productToprint.get(i + 1).isNext()) {

                            ticket2.addNewLine((productToprint.get(i + 1).getNextRetourn()));
                            ticket2.blankLine(1);
                            productToprint.get(i + 1).setPrinterID(printer.getId());
                        }

                    } else {
                        // A changed plain line routed here: look-back separator, reversed name
                        // with "(modifie)", every ingredient and supplement, a blank line, the
                        // wrapped note, then the trailing separator stamped with this printer's
                        // ID.
                        if (product.getPrinterID() == printer.getId()) {
                            if (i > 1 && productToprint.get(i - 1).isNext() && productToprint.get(i - 1).getPrinterID() != printer.getId()) {
                                ticket2.addNewLine((productToprint.get(i - 1).getNextRetourn()));
                                ticket2.blankLine(1);
                            }

                            ticket2.setReversedText(true);
                            String productName;
                            if (product.getMultiply() == 1) {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" " + product.printName() + "(modifie)"  + " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" " + product.printName()+"(modifie)");
                                }
                            } else {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" " + product.printMultiply() + "* " + product.printName() +"(modifie)"+ " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" " + product.printMultiply() + "* " + product.printName()+"(modifie)");
                                }
                            }
                                ticket2.align(ALIGN_LEFT, productName);
                                if (productName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - productName.length();
                                for (int j1 = 0; j1 < numSpace; j1++) {
                                    ticket2.append(" ");
                                }
                            }
                            ticket2.blankLine(1);

                            ticket2.setReversedText(false);
                            for (ItemOrderInfo item : product.getListIngredients()) {
                                String ingredientName = formatMax("  - " + item.getNameSupplement());
                                ticket2.addNewLine(ingredientName);
                            }

                            for (OptionItemOrder option : product.getListSupplements()) {
                                String option_name;
                                if (option.getNumberOption() > 1) {
                                    option_name = formatMax("  + " + option.getNumberOption() + " " + option.getNameSupplement());
                                } else {
                                    option_name = formatMax("  + " + option.getNameSupplement());
                                }
                                ticket2.addNewLine(option_name);
                            }
                            // This blank line separates the supplements from the note in the
                            // changed-line layout. The "add" layout below has no such line.
                            ticket2.blankLine(1);
                            if (product.getNote() != null) {
                                String[] noteLines = product.getNote().split(" ");
                                String noteLine = "";
                                for (int h = 0; h < noteLines.length; h++) {
                                    String currentLine = noteLine + " " + noteLines[h];
                                    if (currentLine.length() <= TICKET_WIDTH) {
                                        noteLine = noteLine + " " + noteLines[h];

                                    } else {

                                        noteLine = formatMax(noteLine);
                                        ticket2.align(ALIGN_LEFT, noteLine);
                                        if (noteLine.length() < TICKET_WIDTH) {
                                            int numSpace = TICKET_WIDTH - noteLine.length();
                                            for (int j1 = 0; j1 < numSpace; j1++) {
                                                ticket2.append(" ");
                                            }
                                        }
                                        ticket2.blankLine(1);
                                        noteLine = noteLines[h];

                                    }
                                }

                                if (!noteLine.isEmpty()) {

                                    noteLine = formatMax(noteLine);
                                    ticket2.align(ALIGN_LEFT, noteLine);
                                    if (noteLine.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - noteLine.length();
                                        for (int j1 = 0; j1 < numSpace; j1++) {
                                            ticket2.append(" ");
                                        }
                                    }
                                    ticket2.blankLine(1);

                                }
                            }

                            
                               // When the next line is a separator, it is printed after this dish
                               // and stamped with this printer's ID. A later printer then sees the
                               // stamp and repeats the separator on its own ticket.
                               if (i < productToprint.size() - 1 && productToprint.get(i + 1).isNext()) {

                            ticket2.addNewLine((productToprint.get(i + 1).getNextRetourn()));
                            ticket2.blankLine(1);
                            productToprint.get(i + 1).setPrinterID(printer.getId());
                        }
                            
                        }
                    }

                    }else{
                        // Added menu: heading with a " +" prefix when the menu or a component is
                        // routed here, menu-level extras on the menu's own printer, and then each
                        // component routed here with its ingredients and supplements.
                        if (product.isMenu()) {
                        ticket2.setTextSize(1, 2);
                        //Pour afficher la carte dans l' imprimante si au moins 1 produit a été affecté à cette imprimante
                        int countProduct = 0;
                        for (ProductInfoExt p : product.getListProducts()) {
                            if (p.getPrinterID() == printer.getId()) {
                                countProduct++;
                            }
                        }
                        if (countProduct > 0 || product.getPrinterID() == printer.getId()) {

                            if (i > 1 && productToprint.get(i - 1).isNext() && productToprint.get(i - 1).getPrinterID() != printer.getId()) {
                                ticket2.addNewLine((productToprint.get(i - 1).getNextRetourn()));
                                ticket2.blankLine(1);
                            }

                            ticket2.setReversedText(true);
                            String productName;
                            if (product.getMultiply() == 1) {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" +" + product.printName() + " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" +" + product.printName());
                                }
                            } else {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" +" + product.printMultiply() + "* " + product.printName() + " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" +" + product.printMultiply() + "* " + product.printName());
                                }
                            }
                            ticket2.align(ALIGN_LEFT, productName);
                            if (productName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - productName.length();
                                for (int j1 = 0; j1 < numSpace; j1++) {
                                    ticket2.append(" ");
                                }
                            }
                            ticket2.blankLine(1);

                            ticket2.setReversedText(false);

                            if (product.getPrinterID() == printer.getId()) {
                                for (ItemOrderInfo item : product.getListIngredients()) {
                                    if (item.getIdProduct() == -1) {
                                        // Menu-level ingredients of an added menu are indented one
                                        // space further than in the changed layout ("   - ").
                                        String ingredientName = formatMax("   - " + item.getNameSupplement());
                                        ticket2.addNewLine(ingredientName);
                                    }
                                }

                                for (OptionItemOrder option : product.getListSupplements()) {
                                    if (option.getIdProduct() == -1) {
                                        String option_name;
                                        if (option.getNumberOption() > 1) {
                                            option_name = formatMax("  + " + option.getNumberOption() + " " + option.getNameSupplement());
                                        } else {
                                            option_name = formatMax("  + " + option.getNameSupplement());
                                        }
                                        ticket2.addNewLine(option_name);
                                    }

                                }
                            }
                        }

                        for (ProductInfoExt item : product.getListProducts()) {
                            if (item.getPrinterID() == printer.getId()) {
                                String itemName = formatMax("  " + item.getName());
                                ticket2.align(ALIGN_LEFT, itemName);
                                if (itemName.length() < TICKET_WIDTH) {
                                    int numSpace = TICKET_WIDTH - itemName.length();
                                    for (int j1 = 0; j1 < numSpace; j1++) {
                                        ticket2.append(" ");
                                    }
                                }
                                ticket2.blankLine(1);
                                for (ItemOrderInfo itemSupp : product.getListIngredients()) {
                                    if (itemSupp.getIdProduct() == item.getID()) {
                                        String ingredientName = formatMax("     -" + itemSupp.getNameSupplement());
                                        ticket2.addNewLine(ingredientName);
                                    }
                                }
                                for (OptionItemOrder supp : product.getListSupplements()) {
                                    if (supp.getIdProduct() == item.getID()) {
                                        String option_name;
                                        if (supp.getNumberOption() > 1) {
                                            option_name = formatMax("     +" + supp.getNumberOption() + " " + supp.getNameSupplement());
                                        } else {
                                            option_name = formatMax("     +" + supp.getNameSupplement());
                                        }
                                        ticket2.addNewLine(option_name);
                                    }

                                }
                            }

                        }

                        if ((countProduct > 0 || product.getPrinterID() == printer.getId()) && i < productToprint.size() - 1 && productToprint.get(i + 1).isNext()) {
                            ticket2.addNewLine((productToprint.get(i + 1).getNextRetourn()));
                            ticket2.blankLine(1);
                            productToprint.get(i + 1).setPrinterID(printer.getId());
                        }

                    } else {
                        // Added plain line: look-back separator, reversed " +" heading, every
                        // ingredient and supplement, the wrapped note, then the trailing separator
                        // stamped with this printer's ID.
                        if (product.getPrinterID() == printer.getId()) {

                            if (i > 1 && productToprint.get(i - 1).isNext() && productToprint.get(i - 1).getPrinterID() != printer.getId()) {
                                ticket2.addNewLine((productToprint.get(i - 1).getNextRetourn()));
                                ticket2.blankLine(1);
                            }

                            ticket2.setTextSize(1, 2);
                            ticket2.setReversedText(true);
                            String productName;
                            if (product.getMultiply() == 1) {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" +" + product.printName() + " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" +" + product.printName());
                                }
                            } else {
                                if (product.getSizeProduct() != null) {
                                    productName = formatMax(" +" + product.printMultiply() + "* " + product.printName() + " - " + product.getSizeProduct());
                                } else {
                                    productName = formatMax(" +" + product.printMultiply() + "* " + product.printName());
                                }
                            }
                            ticket2.align(ALIGN_LEFT, productName);
                            if (productName.length() < TICKET_WIDTH) {
                                int numSpace = TICKET_WIDTH - productName.length();
                                for (int j1 = 0; j1 < numSpace; j1++) {
                                    ticket2.append(" ");
                                }
                            }
                            ticket2.blankLine(1);
                            ticket2.setReversedText(false);
                            for (ItemOrderInfo item : product.getListIngredients()) {
                                String ingredientName = formatMax("  - " + item.getNameSupplement());
                                ticket2.addNewLine(ingredientName);
                            }

                            for (OptionItemOrder option : product.getListSupplements()) {
                                String option_name;
                                if (option.getNumberOption() > 1) {
                                    option_name = formatMax("  + " + option.getNumberOption() + " " + option.getNameSupplement());
                                } else {
                                    option_name = formatMax("  + " + option.getNameSupplement());
                                }
                                ticket2.addNewLine(option_name);
                            }

                            if (product.getNote() != null) {
                                String[] noteLines = product.getNote().split(" ");
                                String noteLine = "";
                                for (int h = 0; h < noteLines.length; h++) {
                                    String currentLine = noteLine + " " + noteLines[h];
                                    if (currentLine.length() <= TICKET_WIDTH) {
                                        noteLine = noteLine + " " + noteLines[h];

                                    } else {

                                        noteLine = formatMax(noteLine);
                                        ticket2.align(ALIGN_LEFT, noteLine);
                                        if (noteLine.length() < TICKET_WIDTH) {
                                            int numSpace = TICKET_WIDTH - noteLine.length();
                                            for (int j1 = 0; j1 < numSpace; j1++) {
                                                ticket2.append(" ");
                                            }
                                        }
                                        ticket2.blankLine(1);

                                        noteLine = noteLines[h];

                                    }
                                }

                                if (!noteLine.isEmpty()) {

                                    noteLine = formatMax(noteLine);
                                    ticket2.align(ALIGN_LEFT, noteLine);
                                    if (noteLine.length() < TICKET_WIDTH) {
                                        int numSpace = TICKET_WIDTH - noteLine.length();
                                        for (int j1 = 0; j1 < numSpace; j1++) {
                                            ticket2.append(" ");
                                        }
                                    }
                                    ticket2.blankLine(1);

                                }
                            }
                          
                            // Same trailing-separator step as for changed plain lines.
                            if ( i < productToprint.size() - 1 && productToprint.get(i + 1).isNext()) {
                                ticket2.addNewLine((productToprint.get(i + 1).getNextRetourn()));
                                ticket2.blankLine(1);
                                productToprint.get(i + 1).setPrinterID(printer.getId());
                            }
                    }
                    }

                    }
                }
                // Runs for every line, separators included, so i keeps matching the position in
                // productToprint.
                i++;
                }
            
           }
            
            
            // Footer: three blank lines, right-aligned print time, four blank lines, cut, then
            // getNumber() copies.
            ticket2.blankLine(3);
            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
            ticket2.blankLine(4);

            ticket2.cut();
            for (int h = 0; h < printer.getNumber(); h++) {

                printTicket(printer.getIp(), printer.getNamePrinter(), printer.getType(), ticket2, "Commande n°" + order.getNumero_order(), "L'impression du ticket cuisine a échoué.");

            }
            j++;
        }

    }



    /**
     * Customer receipt on the cash printer: an optional duplicate banner, the business header,
     * order details, priced lines with discounts, totals and taxes, and the footer. getNumber()
     * copies are sent, then a drawer-open ticket. numCommande is printed in place of the order's
     * own number.
     */
    public void printCaisseTickets(int numCommande, TicketInfo order, EnteteInfo entete, List<TaxLineTicket> taxes) {
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        Ticket2 ticket2 = new Ticket2(TICKET_WIDTH, TICKET_WIDTH);
        // The duplicate banner needs a non-null entete whose print count is above 0.
        if (entete != null && entete.getNbPrint() > 0) {
            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(ALIGN_CENTER, "****DUPLICATA****");
            ticket2.setTextSize(1, 1);
        }

        // The business header depends on AppLocal.licenseText. When it is null, no header is
        // printed. A validity period of exactly 30 prints only "version d'essai". Any other period
        // prints the non-null entete fields. With a null entete, nothing is printed in that
        // branch.
        if (AppLocal.licenseText != null) {
            System.out.println("+++++++++++++++++++++++++++condition licene exist");
            if (AppLocal.licenseText.getLicenseValidityPeriod() == 30) {
                ticket2.setTextSize(1, 2);
                ticket2.addNewLine(ALIGN_CENTER, "version d'essai");
                ticket2.setTextSize(1, 1);

            } else {
                System.out.println("+++++++++++++++++++++++++++condition licene active version paye");
                if (entete != null) {
                    System.out.println("+++++++++++++++++++++++++++condition enetete exist" + entete.getSiret());

                    if (entete.getCompany() != null) {
                        ticket2.setTextSize(1, 2);
                        ticket2.addNewLine(ALIGN_CENTER, entete.getCompany());
                        ticket2.setTextSize(1, 1);
                    }

                    // Splits the address at spaces and prints the first half of the words on one
                    // centred line and the rest on the next. With 5 words, milieu is 2, so 2 words
                    // go on the first line and 3 on the second. Each word keeps a trailing space.
                    // A one-word address gives an empty first line with the word on the second.
                    if (entete.getAddress() != null) {
                        String[] stringTab = entete.getAddress().split(" ");
                        int longueur = stringTab.length;
                        int milieu = longueur / 2;
                        String stringAffiche = "";
                        for (int i = 0; i < milieu; i++) {
                            stringAffiche = stringAffiche + stringTab[i] + " ";
                        }
                        String stringAffiche2 = "";
                        for (int i = milieu; i < longueur; i++) {
                            stringAffiche2 = stringAffiche2 + stringTab[i] + " ";
                        }
                        ticket2.addNewLine(ALIGN_CENTER, stringAffiche);
                        if (stringAffiche2.length() > 0) {
                            ticket2.addNewLine(ALIGN_CENTER, stringAffiche2);

                        }
                    }

                    // The zip code and city share one line, printed only when both are set.
                    if (entete.getZipCode() != null && entete.getCity() != null) {
                        String zipCode = entete.getZipCode() + " " + entete.getCity();
                        ticket2.addNewLine(ALIGN_CENTER, zipCode);
                    }

                    if (entete.getCountry() != null) {
                        ticket2.addNewLine(ALIGN_CENTER, entete.getCountry());
                    }

                    if (entete.getSiret() != null) {
                        String siret = "Siret : " + entete.getSiret();
                        ticket2.addNewLine(ALIGN_CENTER, siret);
                    }
                    if (entete.getTvaIntra() != null) {
                        String tva = "TVA INTRA : " + entete.getTvaIntra();
                        ticket2.addNewLine(ALIGN_CENTER, tva);
                    }
                    if (entete.getCodeNAF() != null) {
                        String naf = "NAF : " + entete.getCodeNAF();
                        ticket2.addNewLine(ALIGN_CENTER, naf);
                    }
                }
            }
        }

        ticket2.addLineOfDashes();
        // Order heading row: "COMMANDE" with the caller's number on the left, the current time on
        // the right.
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "COMMANDE " + numCommande, dateFormatterFull.format(new Date()));
        if (order.getTable() != null) {
            String table = "Table N° " + order.getTable().getNumber();
            ticket2.align(ALIGN_LEFT, table);
            // Pads the table line with spaces to TICKET_WIDTH, so a 12-character line on 40
            // columns gets 28 spaces. A line at or beyond the width is left as is.
            if (table.length() < TICKET_WIDTH) {
                int numSpace = TICKET_WIDTH - table.length();
                for (int j = 0; j < numSpace; j++) {
                    ticket2.append(" ");
                }
            }
            ticket2.blankLine(1);
        }
        // order.getType() must be non-null. It is upper-cased and padded like the table line.
        String type = order.getType().toUpperCase();
        ticket2.align(ALIGN_LEFT, type);
        if (type.length() < TICKET_WIDTH) {
            int numSpace = TICKET_WIDTH - type.length();
            for (int j = 0; j < numSpace; j++) {
                ticket2.append(" ");
            }
        }
        ticket2.blankLine(1);
        // order.getUser() must be non-null, since its name is read without a check.
        ticket2.addNewLine(ALIGN_LEFT, "Serveur : " + order.getUser().getName());
        if (order.getBipper() != 0) {
            String bip = "Bipper° " + order.getBipper();
            ticket2.align(ALIGN_LEFT, bip);
            if (bip.length() < TICKET_WIDTH) {
                int numSpace = TICKET_WIDTH - bip.length();
                for (int j = 0; j < numSpace; j++) {
                    ticket2.append(" ");
                }
            }
            ticket2.blankLine(1);
        }

        ticket2.addLineOfDashes();
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "QTE DESIGNATION", " PRIX  TOTAL");
        for (TicketLineInfo product : order.getLines()) {

            // Separator lines have no price and are not listed on the receipt.
            if (product.isNext()) {
                continue;
            }
            String productName1;
            // Quantity, one extra space when the quantity is below 10, then a space and the name.
            // Quantity 3 gives "3  Name" and 12 gives "12 Name", so names start in the same column
            // for one- and two-digit quantities, taking printMultiply() as the bare number.
            // ticket2.formatMax is Ticket2's own cut-off, not this class's formatMax.
            if (product.getSizeProduct() != null) {
                productName1 = ticket2.formatMax(product.printMultiply() + ((product.getMultiply() < 10) ? " " : "") + " " + product.printName() + " - " + product.getSizeProduct());
            } else {
                productName1 = ticket2.formatMax(product.printMultiply() + ((product.getMultiply() < 10) ? " " : "") + " " + product.printName());
            }

            String price = Formats.DOUBLE.formatValue(product.getPrice());
            String value = Formats.DOUBLE.formatValue(product.getValue());

            // Pads the unit price and line total into two columns, based on the length of the
            // formatted total. For example, "4.50" + "9.00" gives "4.50  9.00" and "4.50" +
            // "18.00" gives "4.50 18.00". Longer totals keep one space.
            switch (value.length()) {
                case 4:
                    price = price + "  " + value;
                    break;
                default:
                    price = price + " " + value;
                    break;
            }

            // One row: designation on the left, unit price and total on the right.
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName1, price);

            // Menu components are listed indented under the menu line, without prices, ingredients
            // or supplements.
            if (product.isMenu()) {

                for (ProductInfoExt item : product.getListProducts()) {
                    String itemName = formatMax("   " + item.getName());
                    ticket2.addNewLine(ALIGN_LEFT, itemName);

                }
            }

            // A line discount row appears only when the line's discount is non-zero. The order
            // discount below follows the same rule and gets a minus sign.
            if (product.getDiscount() != 0) {
                ticket2.addNewLine("Reduction: %s\n", product.printDiscount());

            }
        }
        ticket2.addLineOfDashes();
        if (order.getDiscount() != 0) {
            ticket2.addNewLine("Reduction: -%s\n", order.printDiscount());
        }

        // Subtotal, then one row per tax from order.getTaxes(), each prefixed "TVA ".
        ticket2.addNewLine("Total HT: %s\n", order.printSubTotal());
        for (TaxLineInfo tax : order.getTaxes()) {

            ticket2.addNewLine("%s: %s\n", "TVA  " + tax.getName(), tax.printAmount());
        }

        ticket2.blankLine(2);
        // The amount to pay is printed right-aligned at size 2,2, and the size goes back to 1,1
        // for the footer.
        ticket2.setTextSize(2, 2);
        ticket2.addNewLine(ALIGN_RIGHT, "NET A PAYER: " + order.printTotal());
        ticket2.setTextSize(1, 1);
        ticket2.blankLine(1);
        // Uses AppLocal.footer when set, else the default thank-you text.
        if (AppLocal.footer != null) {
            ticket2.align(ALIGN_CENTER, AppLocal.footer);
        } else {
            ticket2.align(ALIGN_CENTER, "Merci et à bientôt");
        }
        ticket2.blankLine(1);
        ticket2.align(ALIGN_CENTER, "BNNNNXXXX");
        ticket2.blankLine(2);
        ticket2.setTextSize(1, 1);
        ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
        ticket2.blankLine(4);

        ticket2.cut();
        // The receipt is sent getNumber() times, so a count of 0 prints no receipt. The
        // drawer-open ticket is still sent afterwards.
        for (int i = 0; i < printerCaisse.getNumber(); i++) {
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket2, "Commande n°" + numCommande, "L'impression du ticket caisse a échoué.");
        }
        // A separate ticket carrying only the open-drawer command goes to the same printer once,
        // after the receipt copies.
        PrinterCommand cancommand = new PrinterCommand.Builder()
                .openDrawer(true)
                .build();

        Ticket canticket = new Ticket.Builder()
                .add(cancommand)
                .build();
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), canticket, "TIROIR CAISSE", "L'ouverture du tiroir caisse a échoué.");
    }



    /**
     * Priced order slip for the cash printer. Every line is listed, separators included, and menu
     * contents come from getSupplementsMenu() rather than getListProducts(). There is no business
     * header, no discounts and one copy only. The Ticket2 is 40 columns wide
     * (KITCHEN_TICKET_WIDTH), while the padding loops use TICKET_WIDTH, the cash printer's width.
     */
    public void printOrderTickets(int numCommande, TicketInfo order, String deviceName) {
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        Ticket2 ticket2 = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);

        ticket2.addLineOfDashes();
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "COMMANDE " + numCommande, dateFormatterFull.format(new Date()));
        if (order.getTable() != null) {
            String table = "Table N° " + order.getTable().getNumber();
            ticket2.align(ALIGN_LEFT, table);
            if (table.length() < TICKET_WIDTH) {
                int numSpace = TICKET_WIDTH - table.length();
                for (int j = 0; j < numSpace; j++) {
                    ticket2.append(" ");
                }
            }
            ticket2.blankLine(1);
        }
        ticket2.addNewLine(order.getType().toUpperCase());
        ticket2.addNewLine(ALIGN_LEFT, "Serveur : " + order.getUser().getName());
        if (order.getBipper() != 0) {
            String bip = "Bipper° " + order.getBipper();
            ticket2.align(ALIGN_LEFT, bip);
            if (bip.length() < TICKET_WIDTH) {
                int numSpace = TICKET_WIDTH - bip.length();
                for (int j = 0; j < numSpace; j++) {
                    ticket2.append(" ");
                }
            }
            ticket2.blankLine(1);
        }

        ticket2.addLineOfDashes();
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "QTE DESIGNATION", " PRIX  TOTAL");
        for (TicketLineInfo product : order.getLines()) {

            // Same quantity spacing as the receipt, without the size suffix.
            String productName1 = ticket2.formatMax(product.printMultiply() + ((product.getMultiply() < 10) ? " " : "") + " " + product.printName());
            String price = Formats.DOUBLE.formatValue(product.getPrice());
            String value = Formats.DOUBLE.formatValue(product.getValue());

            // Unit price and line total share the right column. A four-character total gets two
            // spaces before it, a longer one a single space.
            switch (value.length()) {
                case 4:
                    price = price + "  " + value;
                    break;
                default:
                    price = price + " " + value;
                    break;
            }

            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName1, price);

            if (product.isMenu()) {

                // Menu contents: each group's name indented two spaces, its products indented
                // three, and each product's removed ingredients as "*Sans" and options as "*Avec".
                for (CarteOrder item : product.getSupplementsMenu()) {
                    String itemName = formatMax("  " + item.getName());
                    ticket2.addNewLine(ALIGN_LEFT, itemName);

                    for (ProductOrder item1 : item.getListProducts()) {

                        itemName = formatMax("   " + item1.getName());
                        ticket2.addNewLine(ALIGN_LEFT, itemName);


                        for (String supp : item1.getListIngredient()) {
                            itemName = formatMax("   *Sans " + supp);
                            ticket2.addNewLine(ALIGN_LEFT, itemName);
                        }
                        for (String option : item1.getListOptions()) {
                            itemName = formatMax("   *Avec " + option);
                            ticket2.addNewLine(ALIGN_LEFT, itemName);
                        }
                    }
                }
            } else {

                // Plain lines list ingredients as "*Sans" and supplements as "*Avec", without
                // supplement counts.
                for (ItemOrderInfo ingredient : product.getListIngredients()) {
                    String productIngredient = formatMax("  *Sans " + ingredient.getNameSupplement());
                    ticket2.addNewLine(ALIGN_LEFT, productIngredient);
                }
                for (OptionItemOrder supplement : product.getListSupplements()) {
                    String productSupplement = formatMax("  *Avec " + supplement.getNameSupplement());
                    ticket2.addNewLine(ALIGN_LEFT, productSupplement);
                }

            }
        }
        ticket2.addLineOfDashes();
        ticket2.addNewLine("Total HT: %s\n", order.printSubTotal());
        for (TaxLineInfo tax : order.getTaxes()) {
            ticket2.addNewLine("%s: %s\n", "TVA  " + tax.getName(), tax.printAmount());
        }

        ticket2.blankLine(2);
        ticket2.setTextSize(2, 2);
        ticket2.addNewLine(ALIGN_RIGHT, "NET A PAYER: " + order.printTotal());
        ticket2.setTextSize(1, 1);
        ticket2.blankLine(1);
        ticket2.align(ALIGN_CENTER, "Merci et à bientôt");
        ticket2.blankLine(2);
        ticket2.setTextSize(1, 1);
        ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
        ticket2.blankLine(4);

        ticket2.cut();

        // Sent once, whatever the printer's copy count.
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket2, "Commande n°" + numCommande, "L'impression du ticket caisse a échoué.");

    }


    /**
     * Delivery slip on the cash printer: customer, address details, payment mode and deliverer,
     * then the lines with their totals and the order totals. order.getCustomer(), address and
     * livreur are read without checks, so each must be non-null.
     */
    public void printLivraisonTickets(int numCommande, TicketInfo order, AddressInfo address, LivreurInfo livreur, String deviceName) {
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        Ticket2 ticket2 = new Ticket2(TICKET_WIDTH, TICKET_WIDTH);

        ticket2.addNewLine(ALIGN_LEFT, " Nom du client: " + order.getCustomer().printName());
        ticket2.addNewLine(ALIGN_LEFT, " Numéro du client: " + order.getCustomer().getPhone());
        ticket2.addNewLine(ALIGN_LEFT, " Adresse de livraison:");
        // The address is printed as one left-aligned line, without the half-and-half split used
        // for the business header. The following fields are printed with their labels as returned.
        ticket2.addNewLine(ALIGN_LEFT, address.getAddress());
        ticket2.addNewLine(ALIGN_LEFT, " Code d'entrée:" + address.getEntryCode());
        ticket2.addNewLine(ALIGN_LEFT, " Interphone:" + address.getInterphone());
        ticket2.addNewLine(ALIGN_LEFT, " Bâtiment:" + address.getBatiment());
        ticket2.addNewLine(ALIGN_LEFT, " Escaliers:" + address.getEscalier());
        ticket2.addNewLine(ALIGN_LEFT, " Etage:" + address.getEtage());
        ticket2.addNewLine(ALIGN_LEFT, " Appartement:" + address.getAppartement());
        ticket2.addNewLine(ALIGN_LEFT, " Société:" + address.getSociete());
        ticket2.addLineOfDashes();
        ticket2.addNewLine(ALIGN_LEFT, " Mode de paiement: " + order.getModePayment());
        ticket2.addNewLine(ALIGN_LEFT, " Nom du livreur: " + livreur.getName());
        ticket2.addLineOfDashes();
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "COMMANDE " + numCommande, dateFormatterFull.format(new Date()));
        ticket2.addNewLine(order.getType().toUpperCase());
        ticket2.addLineOfDashes();
        for (TicketLineInfo product : order.getLines()) {

            String productName1;
            // The quantity prefix uses getMultiply() directly here, not printMultiply(), and
            // appears only when multiply is not 1.
            if (product.getMultiply() == 1) {
                productName1 = formatMax(" " + product.printName());
            } else {
                productName1 = formatMax(" " + product.getMultiply() + "* " + product.printName());
            }
            // Only the line total is printed, in the right column.
            String price = Formats.DOUBLE.formatValue(product.getValue());
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName1, price);

            if (product.isMenu()) {

                for (CarteOrder item : product.getSupplementsMenu()) {
                    String itemName = formatMax("  " + item.getName());
                    ticket2.addNewLine(ALIGN_LEFT, itemName);

                    for (ProductOrder item1 : item.getListProducts()) {

                        itemName = formatMax("   " + item1.getName());
                        ticket2.addNewLine(ALIGN_LEFT, itemName);


                        for (String supp : item1.getListIngredient()) {
                            itemName = formatMax("   *Sans " + supp);
                            ticket2.addNewLine(ALIGN_LEFT, itemName);
                        }
                        for (String option : item1.getListOptions()) {
                            itemName = formatMax("   *Avec " + option);
                            ticket2.addNewLine(ALIGN_LEFT, itemName);
                        }
                    }
                }
            } else {

                for (ItemOrderInfo ingredient : product.getListIngredients()) {
                    String productIngredient = formatMax("  *Sans " + ingredient.getNameSupplement());
                    ticket2.addNewLine(ALIGN_LEFT, productIngredient);
                }
                for (OptionItemOrder supplement : product.getListSupplements()) {
                    String productSupplement = formatMax("  *Avec " + supplement.getNameSupplement());
                    ticket2.addNewLine(ALIGN_LEFT, productSupplement);
                }

            }
        }
        ticket2.addLineOfDashes();
        // Subtotal and tax are printed as two-column rows, and the amount to pay is right-aligned
        // at normal size.
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total HT", order.printSubTotal());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "TVA", order.printTax());

        ticket2.blankLine(2);
        ticket2.addNewLine(ALIGN_RIGHT, "NET A PAYER: " + order.printTotal());
        ticket2.blankLine(2);
        ticket2.align(ALIGN_CENTER, "Merci et à bientôt");
        ticket2.blankLine(4);

        ticket2.cut();
        // Writes the cash printer's ID, names, address, type and width to standard output before
        // sending.
        System.out.println("id : " + AppLocal.printerCaisse.getId() + " nom : " + AppLocal.printerCaisse.getName() + " nom imprimante : " + AppLocal.printerCaisse.getNamePrinter() + " adresse ip : " + AppLocal.printerCaisse.getIp() + " type : " + AppLocal.printerCaisse.getType() + " largeur : " + AppLocal.printerCaisse.getWith());
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket2, "Commande n°" + numCommande, "L'impression du ticket livraison a échoué.");

    }

    /**
     * Daily report on the cash printer. detail adds the per-product and per-category sections, and
     * all adds per-employee totals. When all is false, userOrder supplies the employee name and
     * must be non-null. detail and all are unboxed, so a null for either throws
     * NullPointerException.
     */
    public void printZDay(PaymentsModel payments, String deviceName, Boolean detail, Boolean all, UserInfo userOrder) {
        TICKET_WIDTH = KITCHEN_TICKET_WIDTH;
        AVAILABLE_WIDTH = TICKET_WIDTH;
        // AVAILABLE_WIDTH ends at 100, so formatMax only cuts text longer than 100 characters
        // here, while the Ticket2 itself is 40 columns.
        AVAILABLE_WIDTH = 100;
        int numPrinters = 1;

        StringBuilder builder = new StringBuilder(4096);
        Ticket2 ticket2 = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);

        ticket2.align(ALIGN_CENTER, "Rapport du jour");
        ticket2.blankLine(1);
        ticket2.align(ALIGN_CENTER, "Le " + dateFormatter.format(new Date()));
        ticket2.blankLine(1);
        if (detail) {
            ticket2.align(ALIGN_CENTER, "Produits");
            ticket2.blankLine(1);
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "QTE DESIGNATION", "PRIX   TOTAL");
            ticket2.blankLine(1);
            ticket2.addLineOfDashes();

            for (PaymentsModel.ProductSalesLine p : payments.getProductSalesLines()) {
                // Units and product name, with the same extra space below 10 as the receipt lines.
                String productName = ticket2.formatMax(p.printProductUnits() + ((p.getProductUnits() < 10) ? " " : "") + " " + p.printProductName());
                String price = Formats.DOUBLE.formatValue(p.getProductPriceTotal());
                String value = Formats.DOUBLE.formatValue(p.getProductPrice());

                // Here price holds the line total and value the unit price, so the spacing depends
                // on the total's length. A total "2.50" with a unit price "1.25" gives "1.25
                // 2.50".
                switch (price.length()) {
                    case 4:
                        value = value + "  " + price;
                        break;
                    default:
                        value = value + " " + price;
                        break;
                }

                ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName, value);
            }
            ticket2.addLineOfDashes();
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total ", payments.printProductTotalPrice());
            ticket2.addLineOfDashes();

            ticket2.align(ALIGN_CENTER, "Categories des produits");
            ticket2.blankLine(1);
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "QTE DESIGNATION", "TOTAL");
            ticket2.addLineOfDashes();

            // Categories show units and name on the left and the category sum on the right, then
            // the category total.
            for (PaymentsModel.CategorySalesLine c : payments.getCategorySalesLines()) {
                String productName = ticket2.formatMax(c.printCategoryUnits() + ((c.getCategoryUnits() < 10) ? " " : "") + " " + c.printCategoryName());
                String price = Formats.DOUBLE.formatValue(c.getCategorySum());

                ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName, price);
            }
            ticket2.addLineOfDashes();
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total ", payments.printCategorySalesTotal());
            ticket2.addLineOfDashes();
            ticket2.blankLine(1);
        }
        ticket2.align(ALIGN_CENTER, "TVA");
        ticket2.blankLine(1);
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Nom", "TOTAL");
        ticket2.addLineOfDashes();
        // One row per tax with its name and amount, then the tax total.
        for (TaxLineInfo item : payments.getSaleLines()) {
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, item.getName(), Formats.DOUBLE.formatValue(item.getAmount()));

        }
        ticket2.addLineOfDashes();

        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total", payments.printTaxTotal());

        ticket2.align(ALIGN_CENTER, "Paiements");
        ticket2.blankLine(1);
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Type", "TOTAL");

        ticket2.addLineOfDashes();
        // Payment type names pass through StringUtils.encodeXML before printing.
        for (PaymentsModel.PaymentsLine pl : payments.getPaymentLines()) {
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, StringUtils.encodeXML(pl.printType()), pl.printValue());
        }
        ticket2.addLineOfDashes();
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total", payments.printPaymentsTotal());
        ticket2.addLineOfDashes();

        ticket2.blankLine(2);
        // The per-employee section is printed only for the all-employees report.
        if (all) {
            ticket2.align(ALIGN_CENTER, StringUtils.encodeXML("CA par employé"));
            ticket2.blankLine(1);
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Utilisateur", "TOTAL");
            ticket2.addLineOfDashes();
            for (UserCaisseInfo userC : payments.getM_users()) {
                ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, userC.getName(), userC.printTotal());
            }
            ticket2.addLineOfDashes();
            ticket2.blankLine(2);

        }

        // The payments total is printed again after the employee section, whether or not that
        // section was printed.
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total", payments.printPaymentsTotal());
        ticket2.addLineOfDashes();
        ticket2.blankLine(2);

        ticket2.align(ALIGN_CENTER, StringUtils.encodeXML("Résumé"));
        ticket2.blankLine(1);
        ticket2.addLineOfDashes();

        // The employee row appears only on a single-employee report.
        if (!all) {
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Employé", userOrder.getName());
        }
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Commandes", payments.printSales());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Payments", payments.printPayments());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total HT", payments.printSalesBase());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "TVA", payments.printTaxTotal());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total NET", payments.printSalesTotal());
        ticket2.blankLine(4);
        ticket2.cut();

        // Sent once. The label passed is "Commande n°" with no number.
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket2, "Commande n°", "L'impression du ticket Z Jours a échoué.");
    }

    /**
     * Monthly report with the same sections as printZDay, headed with DateMonth as given. Payment
     * types are printed without XML encoding, there is no employee row in the summary, and the
     * payments total is not repeated after the employee section. detail and all must be non-null.
     */
    public void printZMonth(PaymentsModel payments, String DateMonth, String deviceName, Boolean detail, Boolean all) {
        TICKET_WIDTH = KITCHEN_TICKET_WIDTH;
        AVAILABLE_WIDTH = TICKET_WIDTH;
        // As in the daily report, formatMax cuts only past 100 characters on this 40-column
        // ticket.
        AVAILABLE_WIDTH = 100;
        int numPrinters = 1;

        StringBuilder builder = new StringBuilder(4096);
        Ticket2 ticket2 = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);
        ticket2.align(ALIGN_CENTER, "Rapport du MOIS");
        ticket2.blankLine(1);
        ticket2.align(ALIGN_CENTER, "Mois du " + DateMonth);
        ticket2.blankLine(1);
        if (detail) {
            ticket2.align(ALIGN_CENTER, "Produits");
            ticket2.blankLine(1);
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "QTE DESIGNATION", "PRIX   TOTAL");
            ticket2.blankLine(1);
            ticket2.addLineOfDashes();
            for (PaymentsModel.ProductSalesLine p : payments.getProductSalesLines()) {
                String productName = ticket2.formatMax(p.printProductUnits() + ((p.getProductUnits() < 10) ? " " : "") + " " + p.printProductName());
                String price = Formats.DOUBLE.formatValue(p.getProductPriceTotal());
                String value = Formats.DOUBLE.formatValue(p.getProductPrice());

                // Here price is the line total and value the unit price, so a four-character total
                // gets two spaces before it.
                switch (price.length()) {
                    case 4:
                        value = value + "  " + price;
                        break;
                    default:
                        value = value + " " + price;
                        break;
                }

                ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName, value);
            }
            ticket2.addLineOfDashes();
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total ", payments.printProductTotalPrice());
            ticket2.addLineOfDashes();

            ticket2.align(ALIGN_CENTER, "Categories des produits");
            ticket2.blankLine(1);
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "QTE DESIGNATION", "TOTAL");
            ticket2.addLineOfDashes();

            for (PaymentsModel.CategorySalesLine c : payments.getCategorySalesLines()) {
                String productName = ticket2.formatMax(c.printCategoryUnits() + ((c.getCategoryUnits() < 10) ? " " : "") + " " + c.printCategoryName());
                String price = Formats.DOUBLE.formatValue(c.getCategorySum());

                ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName, price);
            }
            ticket2.addLineOfDashes();
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total ", payments.printCategorySalesTotal());
            ticket2.addLineOfDashes();
            ticket2.blankLine(1);
        }
        ticket2.align(ALIGN_CENTER, "TVA");
        ticket2.blankLine(1);
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Nom", "TOTAL");
        ticket2.addLineOfDashes();
        for (TaxLineInfo item : payments.getSaleLines()) {
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, item.getName(), Formats.DOUBLE.formatValue(item.getAmount()));

        }
        ticket2.addLineOfDashes();

        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total", payments.printTaxTotal());

        ticket2.align(ALIGN_CENTER, "Paiements");
        ticket2.blankLine(1);
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Type", "TOTAL");

        ticket2.addLineOfDashes();
        for (PaymentsModel.PaymentsLine pl : payments.getPaymentLines()) {
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, pl.printType(), pl.printValue());
        }
        ticket2.addLineOfDashes();
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total", payments.printPaymentsTotal());
        ticket2.addLineOfDashes();

        ticket2.blankLine(2);
        if (all) {
            ticket2.align(ALIGN_CENTER, StringUtils.encodeXML("CA par employé"));
            ticket2.blankLine(1);
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Utilisateur", "TOTAL");
            ticket2.addLineOfDashes();
            for (UserCaisseInfo user : payments.getM_users()) {
                ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, user.getName(), user.printTotal());
            }
            ticket2.addLineOfDashes();
            ticket2.blankLine(2);

        }

        ticket2.align(ALIGN_CENTER, "Résumé");
        ticket2.blankLine(1);
        ticket2.addLineOfDashes();
        // The summary rows show orders, payments, base amount, tax and net total from the payments
        // model.
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Commandes", payments.printSales());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Payments", payments.printPayments());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total HT", payments.printSalesBase());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "TVA", payments.printTaxTotal());
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Total NET", payments.printSalesTotal());
        ticket2.blankLine(4);
        ticket2.cut();
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket2, "Commande n°", "L'impression du ticket Z mois a échoué.");
    }

    /**
     * Till-closing summary built as plain text. Each appendLine pads its line to TICKET_WIDTH and
     * ends it with a newline, and the whole text goes out as one centred PrinterCommand with a
     * cut. caisse must have its opening and closing users and dates set.
     */
    public void printSummary(PaymentsModel payments, CaisseInfo caisse) {
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        StringBuilder builder = new StringBuilder(4096);
        appendLine(builder, "%s", "Fermeture de la caisse");
        appendLine(builder, "%s", "Numéro de ticket: " + payments.printSales());
        // The dashes line is surrounded by newlines. At width 48, with a 48-character
        // LINE_OF_DASHES, the formatted text is 50 characters long, so no padding is added and
        // only the closing newline follows.
        appendLine(builder, "\n%s\n", LINE_OF_DASHES);
        appendLine(builder, "%s", "Ouverte par " + caisse.getUser_open().getName());
        appendLine(builder, "%s\n", "le " + dateFormatterFull.format(caisse.getDateOpen()));
        appendLine(builder, "%s", "Fermée par " + caisse.getUser_close().getName());
        appendLine(builder, "%s\n", "le " + dateFormatterFull.format(caisse.getDateClose()));
        appendLine(builder, "%s\n", "CA total: " + payments.printPaymentsTotal());
        appendLine(builder, "%s", "TVA à reverser: " + payments.printTaxTotal());
        // One row per tax, "TVA " followed by the name and the amount.
        for (final TaxLineInfo l : payments.getSaleLines()) {
            appendLine(builder, "TVA %s", l.getName() + " : " + l.printAmount());
        }
        appendLine(builder, "\n%s\n", "CA par mode de paiement");
        for (final PaymentsModel.PaymentsLine pl : payments.getPaymentLines()) {
            appendLine(builder, "%s", pl.printType() + " : " + pl.printValue());
        }

        appendLine(builder, "\n%s\n", "CA par emoloyé");
        for (final UserCaisseInfo userC : payments.getM_users()) {
            appendLine(builder, "%s", userC.getName() + " : " + userC.printTotal());
        }
        builder.append('\n');

        // The opening float uses Formats.DOUBLE, without the currency formatting of the totals.
        appendLine(builder, "\n%s\n", "Fond de caisse:" + Formats.DOUBLE.formatValue(caisse.getFond_caisse()));
        PrinterCommand printerCommand = new PrinterCommand.Builder(builder.toString())
                .align(ALIGN_CENTER)
                .cut()
                .build();
        Ticket ticket = new Ticket.Builder()
                .add(printerCommand)
                .build();
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, "Fermeture de caisse", "L'impression du ticket de fermeture de caisse a échoué.");
    }

    /**
     * Closing summary from figures the caller passes instead of a PaymentsModel, with amounts
     * formatted by Formats.CURRENCY. It shows who opened the till and when, but not the closing
     * user or date.
     */
    public void printCaisse(int numCommande, double totalCA, double totalCanceled, double totalTaxes, List<PaymentLine> paiements, List<TaxeLine> taxes, List<UserCaisseInfo> caissiers, CaisseInfo caisse) {
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        StringBuilder builder = new StringBuilder(4096);
        appendLine(builder, "%s", "Fermeture de la caisse");
        appendLine(builder, "%s", "Numéro de ticket: " + numCommande);
        appendLine(builder, "\n%s\n", LINE_OF_DASHES);
        appendLine(builder, "%s", "Ouverte par " + caisse.getUser_open().getName());
        appendLine(builder, "%s\n", "le " + dateFormatterFull.format(caisse.getDateOpen()));
        appendLine(builder, "%s\n", "CA total: " + Formats.CURRENCY.formatValue(totalCA));
        // Exact comparison with 0.0: any non-zero cancelled amount adds the row.
        if (totalCanceled != 0.0) {
            appendLine(builder, "%s\n", "CA Annulé: " + Formats.CURRENCY.formatValue(totalCanceled));
        }
        appendLine(builder, "%s", "TVA à reverser: " + Formats.CURRENCY.formatValue(totalTaxes));
        for (final TaxeLine l : taxes) {
            appendLine(builder, "TVA %s", l.getName() + " : " + Formats.CURRENCY.formatValue(l.getTax()));
        }
        appendLine(builder, "\n%s\n", "CA par mode de paiement");
        for (final PaymentLine pl : paiements) {
            // Each payment row joins the type name and its currency-formatted value.
            appendLine(builder, "%s", pl.getM_PaymentType() + " : " + Formats.CURRENCY.formatValue(pl.getM_PaymentValue()));
        }
        appendLine(builder, "\n%s\n", "CA par emoloyé");
        for (final UserCaisseInfo userC : caissiers) {
            appendLine(builder, "%s", userC.getName() + " : " + userC.printTotal());
        }
        builder.append('\n');

        // The opening float closes the text, followed by the cut from the command builder.
        appendLine(builder, "\n%s\n", "Fond de caisse:" + Formats.DOUBLE.formatValue(caisse.getFond_caisse()));

        PrinterCommand printerCommand = new PrinterCommand.Builder(builder.toString())
                .align(ALIGN_CENTER)
                .cut()
                .build();
        Ticket ticket = new Ticket.Builder()
                .add(printerCommand)
                .build();
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, "Fermeture de caisse", "L'impression du ticket de fermeture de caisse a échoué.");
    }



    /**
     * Same as printCaisse, plus the opening float at the top, the closing user and date, and the
     * float at closing at the end. getUser_close(), getDateClose() and getFond_close() must be
     * set.
     */
    public void printCloseCaisse(int numCommande, double totalCA, double totalCanceled, double totalTaxes, List<PaymentLine> paiements, List<TaxeLine> taxes, List<UserCaisseInfo> caissiers, CaisseInfo caisse) {
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        StringBuilder builder = new StringBuilder(4096);
        appendLine(builder, "%s", "Fermeture de la caisse");
        appendLine(builder, "%s", "Numéro de ticket: " + numCommande);
        appendLine(builder, "\n%s\n", LINE_OF_DASHES);
        // The opening float comes right after the dashes, before the opening user.
        appendLine(builder, "%s\n", "Fond de caisse A l'ouverture:" + Formats.DOUBLE.formatValue(caisse.getFond_caisse()));
        appendLine(builder, "%s", "Ouverte par " + caisse.getUser_open().getName());
        appendLine(builder, "%s\n", "le " + dateFormatterFull.format(caisse.getDateOpen()));
        appendLine(builder, "%s", "Fermée par " + caisse.getUser_close().getName());
        appendLine(builder, "%s\n", "le " + dateFormatterFull.format(caisse.getDateClose()));
        appendLine(builder, "%s\n", "CA total: " + Formats.CURRENCY.formatValue(totalCA));
        if (totalCanceled != 0.0) {
            appendLine(builder, "%s\n", "CA Annulé: " + Formats.CURRENCY.formatValue(totalCanceled));
        }
        appendLine(builder, "%s", "TVA à reverser: " + Formats.CURRENCY.formatValue(totalTaxes));
        for (final TaxeLine l : taxes) {
            appendLine(builder, "TVA %s", l.getName() + " : " + Formats.CURRENCY.formatValue(l.getTax()));
        }
        appendLine(builder, "\n%s\n", "CA par mode de paiement");
        for (final PaymentLine pl : paiements) {
            appendLine(builder, "%s", pl.getM_PaymentType() + " : " + Formats.CURRENCY.formatValue(pl.getM_PaymentValue()));
        }
        appendLine(builder, "\n%s\n", "CA par emoloyé");
        for (final UserCaisseInfo userC : caissiers) {
            appendLine(builder, "%s", userC.getName() + " : " + userC.printTotal());
        }
        builder.append('\n');
        // The closing float is the last line before the cut.
        appendLine(builder, "\n%s\n", "Fond de caisse A la  fermeture :" + Formats.DOUBLE.formatValue(caisse.getFond_close()));

        PrinterCommand printerCommand = new PrinterCommand.Builder(builder.toString())
                .align(ALIGN_CENTER)
                .cut()
                .build();
        Ticket ticket = new Ticket.Builder()
                .add(printerCommand)
                .build();
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, "Fermeture de caisse", "L'impression du ticket de fermeture de caisse a échoué.");
    }

    // Etiquette de cuisine
    public void printLabel(TicketInfo order, String status, List<PrinterInfo> printers) {
        
            // numProducts counts every line of the order, labelled or not. j counts labels printed
            // so far across all printers and is never reset, so an order of four lines with two
            // labelled gives "1/4" and "2/4".
            int numProducts = order.getLines().size();
            int j =1;
        for (PrinterInfo printer :printers){
            for (TicketLineInfo product : order.getLines()) {
             
                
                // A label is printed for a line marked isHasLabel() whose label printer ID equals
                // this printer's ID. Lines matching no printer in the list get no label.
                if (product.isHasLabel() && product.getPrinterLabel() == printer.getId()) {

                    // Labels are laid out at the cash printer's width, although they are sent to
                    // the label printer.
                    TICKET_WIDTH = printerCaisse.getWith();
                    AVAILABLE_WIDTH = TICKET_WIDTH;
                    Ticket2 ticket2 = new Ticket2(TICKET_WIDTH, TICKET_WIDTH);

                    ticket2.addLineOfDashes();
                    String numCommande ="N° " + order.getNumero_order();
                    String typeCommande = order.getType();
                    String nbProduit =j+"/" + numProducts;

                    // The top row splits the width 20/60/20 with truncation, so 48 columns give 9,
                    // 28 and 9.
                    int dimensionNum = (int)(TICKET_WIDTH*0.2);
                    int dimensionType = (int)(TICKET_WIDTH*0.6);
                    int dimensionNb = (int)(TICKET_WIDTH*0.2);

                    // Each column border is a "|" at size 1,3, with the size set back to 1,1 for
                    // the column text.
                    ticket2.setTextSize(1, 3);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);
                    // Centres the text with numSpace/2 spaces on each side, dropping an odd
                    // remainder. "N° 123" (6 characters) in 9 columns gets 1 space on each side, 8
                    // in all. Text at or beyond the column width is appended whole.
                    if (numCommande.length() < dimensionNum) {

                        int numSpace = dimensionNum - numCommande.length();
                        for (int j1 = 0; j1 < numSpace/2; j1++) {
                            ticket2.append(" ");
                        }
                        ticket2.append(numCommande);
                        for (int j1 = 0; j1 < numSpace/2; j1++) {
                            ticket2.append(" ");
                        }
                    } else {
                        ticket2.append(numCommande);
                    }

                    ticket2.setTextSize(1, 3);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);
                    // The order type is centred the same way. A type longer than its column is
                    // appended whole and widens the row.
                    if (typeCommande.length() < dimensionType) {

                        int numSpace = dimensionType - typeCommande.length();
                        for (int j1 = 0; j1 < numSpace/2; j1++) {
                            ticket2.append(" ");
                        }
                        ticket2.append(typeCommande);
                        for (int j1 = 0; j1 < numSpace/2; j1++) {
                            ticket2.append(" ");
                        }
                    } else {
                        ticket2.append(typeCommande);

                    }
                    ticket2.setTextSize(1, 3);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);
                    
                    
                    // The count column gets one fewer trailing space: "1/3" in 9 columns has
                    // numSpace 6, giving 3 spaces before and 2 after.
                    if (nbProduit.length() < dimensionNb) {

                        int numSpace = dimensionNb - nbProduit.length();
                        for (int j1 = 0; j1 < numSpace/2; j1++) {
                            ticket2.append(" ");
                        }
                        ticket2.append(nbProduit);
                        for (int j1 = 0; j1 < numSpace/2-1; j1++) {
                            ticket2.append(" ");
                        }
                    } else {
                        ticket2.append(nbProduit);
                    }

                   ticket2.setTextSize(1, 3);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);
                    ticket2.addLineOfDashes();

                    ticket2.setTextSize(1, 2);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);

                    // The name row is padded to TICKET_WIDTH - 2, leaving room for the two
                    // borders. A longer name is not cut.
                    String productName  = product.printName();
                    ticket2.append(productName);

                    if (productName.length() < TICKET_WIDTH-2) {

                        int numSpace = TICKET_WIDTH - productName.length() -2;
                        for (int j1 = 0; j1 < numSpace; j1++) {
                            ticket2.append(" ");
                        }

                    }
                     ticket2.setTextSize(1, 2);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);

                    // Ingredients are joined into one row as "-a-b". Each piece passes through
                    // formatMax, but the joined row is not cut. Supplements below are joined with
                    // "+" the same way.
                    if (product.getListIngredients().size()>0) {
                         ticket2.setTextSize(1, 2);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);
                        String ingredients = "";
                        for (ItemOrderInfo ingredient : product.getListIngredients()) {
                            String productIngredient = formatMax("-" + ingredient.getNameSupplement());
                            ingredients = ingredients + productIngredient;
                        }

                        ticket2.append(ingredients);
                        if (ingredients.length() < TICKET_WIDTH-2) {

                            int numSpace = TICKET_WIDTH - ingredients.length() -2;
                            for (int j1 = 0; j1 < numSpace; j1++) {
                                ticket2.append(" ");
                            }

                        }
                        ticket2.setTextSize(1, 2);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);
                    }
                    if (product.getListSupplements().size()>0) {
                         ticket2.setTextSize(1, 2);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);

                        String supplements = "";

                        for (OptionItemOrder supplement : product.getListSupplements()) {
                            String productSupplement = formatMax("+" + supplement.getNameSupplement());
                            supplements = supplements + productSupplement;
                        }
                        ticket2.append(supplements);
                        if (supplements.length() < TICKET_WIDTH-2) {

                            int numSpace = TICKET_WIDTH - supplements.length() -2;
                            for (int j1 = 0; j1 < numSpace; j1++) {
                                ticket2.append(" ");
                            }

                        }
                        ticket2.setTextSize(1, 2);
                        ticket2.append("|");
                        ticket2.setTextSize(1, 1);
                    }

                    ticket2.addLineOfDashes();

                    ticket2.setTextSize(1, 3);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);

                    // The bottom row has three borders, so tailleTotale is the width less 3. The
                    // status column takes 30 percent, truncated, and the date takes the rest, so
                    // 48 columns give 45, 13 and 32.
                    int tailleTotale = (TICKET_WIDTH-3);
                    int dimensionStatusOrder = (int)(tailleTotale*0.3);
                    int dimensionDateOrder = tailleTotale-dimensionStatusOrder;
                    int espace = TICKET_WIDTH - dimensionDateOrder-dimensionStatusOrder-3;

                    String dateOrder = dateFormatterFull.format(new Date());
                    ticket2.append(dateOrder);

                    // The 18-character print time is padded to its column.
                    if (dateOrder.length() < dimensionDateOrder) {

                            int numSpace = dimensionDateOrder - dateOrder.length();
                            for (int j1 = 0; j1 < numSpace; j1++) {
                                ticket2.append(" ");
                            }

                    }
                    
                                      
                    ticket2.setTextSize(1, 3);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);

                   
                    // The caller's status is appended whole and padded to its column when shorter.
                    ticket2.append(status);
                    if (status.length() < dimensionStatusOrder) {

                        int numSpace = dimensionStatusOrder - status.length();
                        for (int k = 0; k < numSpace; k++) {
                            ticket2.append(" ");
                        }

                    }
                    
                    for (int j1 = 0; j1 < espace; j1++) {
                            ticket2.append(" ");
                    }

                    ticket2.setTextSize(1, 3);
                    ticket2.append("|");
                    ticket2.setTextSize(1, 1);
                    ticket2.addLineOfDashes();
                    ticket2.blankLine(6);
                    ticket2.cut();
                    // Sent getNumber() times to the label printer. j then advances only for labels
                    // actually built.
                    for (int i = 0; i < printer.getNumber(); i++) {
                        System.out.println("boucle 3");
                        printTicket(printer.getIp(), printer.getNamePrinter(), printer.getType(), ticket2, "Commande n°" + order.getNumero_order(), "L'impression de l'etiquette a échoué.");
                    }
                  j++;
                }
            }
        }
        
        
        
    }

    /**
     * Sends a "Reclame plat" recall ticket to each printer in the list, with the order number,
     * table and bipper but no lines. The order's type takes the right side of the header where the
     * kitchen tickets show a device name.
     */
    public void printPlat(TicketInfo order, List<PrinterInfo> printers) {

        int numPrinters = printers.size();
        int j = 1;

        for (PrinterInfo printer : printers) {

            TICKET_WIDTH = printer.getWith();
            AVAILABLE_WIDTH = printer.getWith();
            Ticket2 ticket2 = new Ticket2(printer.getWith(), printer.getWith());

            ticket2.setTextSize(1, 2);
            // Header row: ticket position among the printers on the left, order type on the right.
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, String.format("Ticket %d/%d", j, numPrinters), order.getType());
            ticket2.setTextSize(2, 2);
            ticket2.addNewLine(("Commande " + order.getNumero_order()));
            if (order.getTable() != null) {
                String table = "Table N° " + order.getTable().getNumber();
                ticket2.addNewLine(ALIGN_CENTER, table);
            }
            if (order.getBipper() != 0) {
                String bip = "Bipper° " + order.getBipper();
                ticket2.addNewLine(ALIGN_CENTER, bip);
            }
            ticket2.blankLine(2);

            // The recall text is the only body line, followed by the usual time footer.
            ticket2.addNewLine("Reclame plat");

            ticket2.blankLine(4);
            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
            ticket2.blankLine(4);

            ticket2.cut();
            for (int h = 0; h < printer.getNumber(); h++) {

                printTicket(printer.getIp(), printer.getNamePrinter(), printer.getType(), ticket2, "Commande n°" + order.getNumero_order(), "L'impression du ticket cuisine a échoué.");

            }
            j++;
        }

    }

    /**
     * Same layout and sending as printPlat, with "Reclame dessert" as the body line.
     */
    public void printDessert(TicketInfo order, List<PrinterInfo> printers) {

        int numPrinters = printers.size();
        int j = 1;

        for (PrinterInfo printer : printers) {

            TICKET_WIDTH = printer.getWith();
            AVAILABLE_WIDTH = printer.getWith();
            Ticket2 ticket2 = new Ticket2(printer.getWith(), printer.getWith());

            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, String.format("Ticket %d/%d", j, numPrinters), order.getType());
            ticket2.setTextSize(2, 2);
            ticket2.addNewLine(("Commande " + order.getNumero_order()));
            if (order.getTable() != null) {
                String table = "Table N° " + order.getTable().getNumber();
                ticket2.addNewLine(ALIGN_CENTER, table);
            }
            if (order.getBipper() != 0) {
                String bip = "Bipper° " + order.getBipper();
                ticket2.addNewLine(ALIGN_CENTER, bip);
            }
            ticket2.blankLine(2);

            ticket2.addNewLine("Reclame dessert");

            ticket2.blankLine(4);
            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
            ticket2.blankLine(4);

            ticket2.cut();
            for (int h = 0; h < printer.getNumber(); h++) {

                printTicket(printer.getIp(), printer.getNamePrinter(), printer.getType(), ticket2, "Commande n°" + order.getNumero_order(), "L'impression du ticket cuisine a échoué.");

            }
            j++;
        }

    }

    // Facture
    public void printFacture(Facture invoice, TicketInfo order, EnteteInfo entete) {
        // Invoice on the cash printer: banner, business header under the same licence rules as
        // printCaisseTickets, invoice date, priced lines with discounts, totals and taxes, then
        // the customer block from invoice and the footer. invoice.getAddress() is split without a
        // null check, so it must be set.
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        Ticket2 ticket2 = new Ticket2(TICKET_WIDTH, TICKET_WIDTH);
        ticket2.setTextSize(1, 2);
        ticket2.addNewLine(ALIGN_CENTER, "****FACTURE****");
        ticket2.setTextSize(1, 1);

        if (AppLocal.licenseText != null) {
           
            if (AppLocal.licenseText.getLicenseValidityPeriod() == 30) {
                ticket2.setTextSize(1, 2);
                ticket2.addNewLine(ALIGN_CENTER, "version d'essai");
                ticket2.setTextSize(1, 1);

            } else {
              
                if (entete != null) {
                   

                    if (entete.getCompany() != null) {
                        ticket2.setTextSize(1, 2);
                        ticket2.addNewLine(ALIGN_CENTER, entete.getCompany());
                        ticket2.setTextSize(1, 1);
                    }

                    if (entete.getAddress() != null) {
                        String[] stringTab = entete.getAddress().split(" ");
                        int longueur = stringTab.length;
                        int milieu = longueur / 2;
                        String stringAffiche = "";
                        for (int i = 0; i < milieu; i++) {
                            stringAffiche = stringAffiche + stringTab[i] + " ";
                        }
                        String stringAffiche2 = "";
                        for (int i = milieu; i < longueur; i++) {
                            stringAffiche2 = stringAffiche2 + stringTab[i] + " ";
                        }
                        ticket2.addNewLine(ALIGN_CENTER, stringAffiche);
                        if (stringAffiche2.length() > 0) {
                            ticket2.addNewLine(ALIGN_CENTER, stringAffiche2);

                        }
                    }

                    if (entete.getZipCode() != null && entete.getCity() != null) {
                        String zipCode = entete.getZipCode() + " " + entete.getCity();
                        ticket2.addNewLine(ALIGN_CENTER, zipCode);
                    }

                    if (entete.getCountry() != null) {
                        ticket2.addNewLine(ALIGN_CENTER, entete.getCountry());
                    }

                    if (entete.getSiret() != null) {
                        String siret = "Siret : " + entete.getSiret();
                        ticket2.addNewLine(ALIGN_CENTER, siret);
                    }
                    if (entete.getTvaIntra() != null) {
                        String tva = "TVA INTRA : " + entete.getTvaIntra();
                        ticket2.addNewLine(ALIGN_CENTER, tva);
                    }
                    if (entete.getCodeNAF() != null) {
                        String naf = "NAF : " + entete.getCodeNAF();
                        ticket2.addNewLine(ALIGN_CENTER, naf);
                    }
                }
            }
        }
        ticket2.addLineOfDashes();
        // Header row: label on the left, invoice date on the right. getDateFacture() must be
        // non-null.
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "Facture N ", dateFormatterFull.format(invoice.getDateFacture()));
        ticket2.addLineOfDashes();
        
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "QTE DESIGNATION", " PRIX  TOTAL");
        for (TicketLineInfo product : order.getLines()) {

            // Separator lines are left off the invoice, as on the receipt.
            if (product.isNext()) {
                continue;
            }
            String productName1;
            if (product.getSizeProduct() != null) {
                productName1 = ticket2.formatMax(product.printMultiply() + ((product.getMultiply() < 10) ? " " : "") + " " + product.printName() + " - " + product.getSizeProduct());
            } else {
                productName1 = ticket2.formatMax(product.printMultiply() + ((product.getMultiply() < 10) ? " " : "") + " " + product.printName());
            }
            String price = Formats.DOUBLE.formatValue(product.getPrice());
            String value = Formats.DOUBLE.formatValue(product.getValue());

            // Unit price and total share the right column. A four-character total gets two spaces
            // before it.
            switch (value.length()) {
                case 4:
                    price = price + "  " + value;
                    break;
                default:
                    price = price + " " + value;
                    break;
            }

            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName1, price);
            
            if (product.isMenu()) {
                
                for (ProductInfoExt item : product.getListProducts()) {
                    String itemName = formatMax("   " + item.getName());
                    ticket2.addNewLine(ALIGN_LEFT, itemName);
                    
                }
            }
            
            if (product.getDiscount() != 0) {
                ticket2.addNewLine("Reduction: %s\n", product.printDiscount());
                
            }
        }
        ticket2.addLineOfDashes();
        if (order.getDiscount() != 0) {
            ticket2.addNewLine("Reduction: -%s\n", order.printDiscount());
        }
        ticket2.addNewLine("Total HT: %s\n", order.printSubTotal());
        for (TaxLineInfo tax : order.getTaxes()) {
            
            ticket2.addNewLine("%s: %s\n", "TVA  " + tax.getName(), tax.printAmount());
        }
        
        ticket2.blankLine(2);
        ticket2.setTextSize(2, 2);
        ticket2.addNewLine(ALIGN_RIGHT, "NET A PAYER: " + order.printTotal());
        ticket2.setTextSize(1, 1);
        ticket2.blankLine(1);

        // The customer block follows the amount to pay: company, contact name, then the address
        // split into two halves of its words.
        ticket2.addNewLine(ALIGN_CENTER, invoice.getCompany());
        ticket2.addNewLine(ALIGN_CENTER, "Nom contact : " + invoice.getName_contact());

        ticket2.setTextSize(1, 1);
        String[] stringTab = invoice.getAddress().split(" ");
        int longueur = stringTab.length;
        int milieu = longueur / 2;
        String stringAffiche = "";
        for (int i = 0; i < milieu; i++) {
            stringAffiche = stringAffiche + stringTab[i] + " ";
        }
        String stringAffiche2 = "";
        for (int i = milieu; i < longueur; i++) {
            stringAffiche2 = stringAffiche2 + stringTab[i] + " ";
        }
        ticket2.addNewLine(ALIGN_CENTER, stringAffiche);
        if (stringAffiche2.length() > 0) {
            ticket2.addNewLine(ALIGN_CENTER, stringAffiche2);
            
        }
        // Zip code, city, country, Siret, VAT number and NAF code are printed without null checks,
        // unlike the business header fields.
        ticket2.addNewLine(ALIGN_CENTER, invoice.getZip_code() + " " + invoice.getCity());
        ticket2.addNewLine(ALIGN_CENTER, invoice.getCountry());

        ticket2.addNewLine(ALIGN_CENTER, "Siret : " + invoice.getSiret());
        ticket2.addNewLine(ALIGN_CENTER, "TVA INTRA : " + invoice.getNum_tva());
        ticket2.addNewLine(ALIGN_CENTER, "NAF : " + invoice.getCode_NAF());
        
        if (AppLocal.footer != null) {
            ticket2.align(ALIGN_CENTER, AppLocal.footer);
        } else {
            ticket2.align(ALIGN_CENTER, "Merci et à bientôt");
        }
        ticket2.blankLine(1);
        ticket2.align(ALIGN_CENTER, "BNNNNXXXX");
        ticket2.blankLine(2);
        ticket2.setTextSize(1, 1);
        ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
        ticket2.blankLine(4);
        
        ticket2.cut();
        
        // The invoice is sent getNumber() times. Unlike the receipt, no drawer-open ticket
        // follows.
        for (int i = 0; i < printerCaisse.getNumber(); i++) {
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket2, "Commande n°" + order.getNumero_order(), "L'impression du ticket caisse a échoué.");
        }

    }


    // Document provisoire
    public void printNote(int numCommande, TicketInfo order, EnteteInfo entete) {
        // Provisional note on the cash printer, with the receipt's licence-dependent header plus
        // the print count and operator name. Those last two appear only with a non-trial licence
        // and a non-null entete. It lists priced lines and the net total, without discounts,
        // subtotal or taxes.
        TICKET_WIDTH = printerCaisse.getWith();
        System.out.println("++++++++++++++++++++++++++++++++++printNote");
        AVAILABLE_WIDTH = TICKET_WIDTH;
        Ticket2 ticket2 = new Ticket2(TICKET_WIDTH, TICKET_WIDTH);
        ticket2.addNewLine(ALIGN_CENTER, "DOCUMENT PROVISOIRE");
        
        if (AppLocal.licenseText != null) {
           
            if (AppLocal.licenseText.getLicenseValidityPeriod() == 30) {
                ticket2.setTextSize(1, 2);
                ticket2.addNewLine(ALIGN_CENTER, "version d'essai");
                ticket2.setTextSize(1, 1);

            } else {
              
                if (entete != null) {
                   

                    if (entete.getCompany() != null) {
                        ticket2.setTextSize(1, 2);
                        ticket2.addNewLine(ALIGN_CENTER, entete.getCompany());
                        ticket2.setTextSize(1, 1);
                    }

                    if (entete.getAddress() != null) {
                        String[] stringTab = entete.getAddress().split(" ");
                        int longueur = stringTab.length;
                        int milieu = longueur / 2;
                        String stringAffiche = "";
                        for (int i = 0; i < milieu; i++) {
                            stringAffiche = stringAffiche + stringTab[i] + " ";
                        }
                        String stringAffiche2 = "";
                        for (int i = milieu; i < longueur; i++) {
                            stringAffiche2 = stringAffiche2 + stringTab[i] + " ";
                        }
                        ticket2.addNewLine(ALIGN_CENTER, stringAffiche);
                        if (stringAffiche2.length() > 0) {
                            ticket2.addNewLine(ALIGN_CENTER, stringAffiche2);

                        }
                    }

                    if (entete.getZipCode() != null && entete.getCity() != null) {
                        String zipCode = entete.getZipCode() + " " + entete.getCity();
                        ticket2.addNewLine(ALIGN_CENTER, zipCode);
                    }

                    if (entete.getCountry() != null) {
                        ticket2.addNewLine(ALIGN_CENTER, entete.getCountry());
                    }

                    if (entete.getSiret() != null) {
                        String siret = "Siret : " + entete.getSiret();
                        ticket2.addNewLine(ALIGN_CENTER, siret);
                    }
                    if (entete.getTvaIntra() != null) {
                        String tva = "TVA INTRA : " + entete.getTvaIntra();
                        ticket2.addNewLine(ALIGN_CENTER, tva);
                    }
                    if (entete.getCodeNAF() != null) {
                        String naf = "NAF : " + entete.getCodeNAF();
                        ticket2.addNewLine(ALIGN_CENTER, naf);
                    }
                    // Print count and operator are printed only in this branch. order.getUser()
                    // must be non-null when it runs.
                    String nbImpression = "Impression N : " + entete.getNbPrint() ;
                    ticket2.addNewLine(ALIGN_CENTER, nbImpression);
                    String nomEmploye = "Opérateur : " + order.getUser().getName() ;
                    ticket2.addNewLine(ALIGN_LEFT, nomEmploye);
                }
            }
        }
        ticket2.addLineOfDashes();
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "COMMANDE " + numCommande, dateFormatterFull.format(new Date()));
        
        
        ticket2.addLineOfDashes();
        ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, "QTE DESIGNATION", " PRIX  TOTAL");
        // Separator lines are skipped, and menu components are listed indented under their menu.
        for (TicketLineInfo product : order.getLines()) {
            
            if (product.isNext()) {
                continue;
            }
            String productName1;
            if (product.getSizeProduct() != null) {
                productName1 = ticket2.formatMax(product.printMultiply() + ((product.getMultiply() < 10) ? " " : "") + " " + product.printName() + " - " + product.getSizeProduct());
            } else {
                productName1 = ticket2.formatMax(product.printMultiply() + ((product.getMultiply() < 10) ? " " : "") + " " + product.printName());
            }
            String price = Formats.DOUBLE.formatValue(product.getPrice());
            String value = Formats.DOUBLE.formatValue(product.getValue());

            switch (value.length()) {
                case 4:
                    price = price + "  " + value;
                    break;
                default:
                    price = price + " " + value;
                    break;
            }

            ticket2.addNewLine(Ticket2.ALIGN_LEFT_RIGHT, productName1, price);
            
            if (product.isMenu()) {
                
                for (ProductInfoExt item : product.getListProducts()) {
                    String itemName = formatMax("   " + item.getName());
                    ticket2.addNewLine(ALIGN_LEFT, itemName);
                    
                }
            }
        }
        ticket2.blankLine(2);
        ticket2.setTextSize(2, 2);
        ticket2.addNewLine(ALIGN_RIGHT, "NET A PAYER: " + order.printTotal());
        ticket2.setTextSize(1, 1);
        ticket2.blankLine(1);
        if (AppLocal.footer != null) {
            ticket2.align(ALIGN_CENTER, AppLocal.footer);
        } else {
            ticket2.align(ALIGN_CENTER, "Merci et à bientôt");
        }
        ticket2.blankLine(1);
        ticket2.align(ALIGN_CENTER, "BNNNNXXXX");
        ticket2.blankLine(2);
        ticket2.setTextSize(1, 1);
        ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
        ticket2.blankLine(4);
        
        ticket2.cut();
        
        // Sent getNumber() times, with numCommande in the message label.
        for (int i = 0; i < printerCaisse.getNumber(); i++) {
            printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket2, "Commande n°" + numCommande, "L'impression du ticket caisse a échoué.");
        }

    }

    /**
     * Formats one line, pads it with spaces to TICKET_WIDTH and ends it with a newline. Length is
     * measured on the whole formatted string, embedded newlines included. With TICKET_WIDTH 40, a
     * 17-character line gets 23 spaces, while a longer line gets no padding and is not cut.
     */
    public static void appendLine(StringBuilder builder, String format, Object... args) {
        String line = String.format(format, args);
        builder.append(line);
        if (line.length() < TICKET_WIDTH) {
            int numSpace = TICKET_WIDTH - line.length();
            for (int i = 0; i < numSpace; i++) {
                builder.append(' ');
            }
        }
        builder.append('\n');
    }

    /**
     * Produces exactly what appendLine does: format, pad to TICKET_WIDTH, newline.
     */
    public static void appendLine2(StringBuilder builder, String format, Object... args) {
        String line = String.format(format, args);
        builder.append(line);
        if (line.length() < TICKET_WIDTH) {
            int numSpace = TICKET_WIDTH - line.length();
            for (int i = 0; i < numSpace; i++) {
                builder.append(' ');
            }
        }
        builder.append('\n');
    }

    /**
     * Right-aligns by prefixing TICKET_WIDTH minus the value's length in spaces. With width 20,
     * "12.50" becomes the pattern "%15s%s", which gives 15 spaces and then the value.
     */
    private static String formatAlignRight(String value) {
        int numSpace = TICKET_WIDTH - value.length();
        return String.format("%" + numSpace + "s%s", "", value);
    }

    /**
     * Fills the gap between the two texts so the row is TICKET_WIDTH wide. With width 20, "Total"
     * and "12.50" give 10 spaces between them. A zero gap is handled separately because the
     * pattern "%0s" is rejected by Formatter.
     */
    private static String formatAlignLeftRight(String left, String right) {
        int numSpace = TICKET_WIDTH - left.length() - right.length();
        if (numSpace == 0) {
            return String.format("%s%s", left, right);
        }
        return String.format("%s%" + numSpace + "s%s", left, "", right);
    }

    /**
     * Cuts a string to AVAILABLE_WIDTH characters, so with 40, a 45-character name keeps its first
     * 40. It depends on the print method having set AVAILABLE_WIDTH first. At its default of 0, a
     * non-empty string becomes empty.
     */
    public static String formatMax(String value) {

        return value.length() > AVAILABLE_WIDTH ? value.substring(0, AVAILABLE_WIDTH) : value;
    }

    /**
     * Centres a value between runs of dashes. With width 20 and "TVA", (20 - 3 - 2) / 2 = 7,
     * giving 7 dashes, " TVA " and 7 dashes, 19 characters, the odd column dropped. A value longer
     * than TICKET_WIDTH - 2 makes the dash count negative, and new char[] then throws
     * NegativeArraySizeException.
     */
    private static String formatCenterWithDashes(String value) {
        int numDashes = (TICKET_WIDTH - value.length() - 2) / 2;
        String dashes = new String(new char[numDashes]).replace("\0", "-");
        return String.format("%s %s %s", dashes, value, dashes);
    }

    private static String formatAlignCenter(String value) {

        // Half the free width goes on each side, rounded down. With width 20 and "Total", 7 spaces
        // each side give 19 characters. A zero margin returns the value unchanged, since the
        // pattern "%0s" is rejected by Formatter.
        int numSpace = (TICKET_WIDTH - value.length()) / 2;
        if (numSpace == 0) {
            return value;
        }
        return String.format("%" + numSpace + "s%s%" + numSpace + "s", "", value, "");
    }

    /**
     * Sends a ticket holding only the open-drawer command to the cash printer, labelled "TIROIR
     * CAISSE", with the drawer failure text as its error message.
     */
    public void openCashDrawer() {

        PrinterCommand cd = new PrinterCommand.Builder()
                .openDrawer(true)
                .build();

        Ticket cdticket = new Ticket.Builder()
                .add(cd)
                .build();
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), cdticket, "TIROIR CAISSE", "L'ouverture du tiroir caisse a échoué.");

    }

    // Avoir
    public void printAvoir1(Double amount) {
        // Credit note built from three PrinterCommand blocks in one Ticket: a centred header with
        // barTicketHeader and the print time at size 1,2, the amount at size 2,2, and the
        // credit-note footer followed by the cut.
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = printerCaisse.getWith();
        StringBuilder buffer = new StringBuilder();
        String value = Formats.CURRENCY.formatValue(amount);
        // The amount line is framed by newlines, and appendLine counts them when padding to
        // TICKET_WIDTH.
        appendLine(buffer, "\n%s%s\n", "AVOIR: ", value);
        // DateFormat.format accepts a Number and reads it as milliseconds, so currentTimeMillis()
        // prints the current time.
        PrinterCommand header = new PrinterCommand.Builder(barTicketHeader + "\n\nLe " + dateFormatterFull.format(System.currentTimeMillis()) + "\n")
                .align(ALIGN_CENTER)
                .image(printLogo ? -1 : 0)
                .size(1, 2)
                .build();

        PrinterCommand body = new PrinterCommand.Builder(buffer.toString())
                .align(ALIGN_LEFT)
                .size(2, 2)
                .build();

        PrinterCommand footer = new PrinterCommand.Builder("\n" + avoirTicketFooter + "\n\n")
                .align(ALIGN_CENTER)
                .cut()
                .build();
        Ticket ticket = new Ticket.Builder()
                .add(header)
                .add(body)
                .add(footer)
                .build();

        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket, "AVOIR", "L'impression d'un avoir de " + value + " a échoué.");
    }

     /**
      * Credit note as a 40-column Ticket2: restaurant name, address split into two halves of its
      * words, phone, each printed only when set in AppLocal, then the amount centred and the print
      * time.
      */
     public void printAvoir(Double amount) {
        TICKET_WIDTH = printerCaisse.getWith();
        AVAILABLE_WIDTH = TICKET_WIDTH;
        Ticket2 ticket2 = new Ticket2(KITCHEN_TICKET_WIDTH, KITCHEN_TICKET_WIDTH);

        if (AppLocal.nameRestaurant != null) {
            ticket2.setTextSize(1, 2);
            ticket2.addNewLine(ALIGN_CENTER, AppLocal.nameRestaurant);
            ticket2.setTextSize(1, 1);
        }

        if (AppLocal.addressRestaurant != null) {
            // Same address split as the receipt header: with 5 words, 2 go on the first line and 3
            // on the second.
            String[] stringTab = AppLocal.addressRestaurant.split(" ");
            int longueur = stringTab.length;
            int milieu = longueur / 2;
            String stringAffiche = "";
            for (int i = 0; i < milieu; i++) {
                stringAffiche = stringAffiche + stringTab[i] + " ";
            }
            String stringAffiche2 = "";
            for (int i = milieu; i < longueur; i++) {
                stringAffiche2 = stringAffiche2 + stringTab[i] + " ";
            }
            ticket2.addNewLine(ALIGN_CENTER, stringAffiche);
            if (stringAffiche2.length() > 0) {
                ticket2.addNewLine(ALIGN_CENTER, stringAffiche2);

            }
        }

        if (AppLocal.phoneRestaurant != null) {
            ticket2.addNewLine(ALIGN_CENTER, AppLocal.phoneRestaurant);

        }
        String value = Formats.CURRENCY.formatValue(amount);
        ticket2.addNewLine(ALIGN_CENTER, "AVOIR: " + value);
        ticket2.blankLine(2);
        ticket2.blankLine(2);
        ticket2.setTextSize(1, 1);
        ticket2.addNewLine(ALIGN_RIGHT, dateFormatterFull.format(new Date()));
        ticket2.blankLine(4);

        ticket2.cut();
        // Sent once, with the formatted amount inside the failure text.
        printTicket(printerCaisse.getIp(), printerCaisse.getNamePrinter(), printerCaisse.getType(), ticket2, "AVOIR", "L'impression d'un avoir de " + value + " a échoué.");

    }


    /**
     * Chooses the ActionPrint mode from the connection string: "USB" sets the first flag, "Serial"
     * the second and "Réseau" the third, and the address and name are passed through. Matching is
     * exact and case-sensitive, so any other string sends nothing and shows no message. Only a
     * null connection shows the error notice with errorMessageFormat, 1500 and a centred position.
     */
    public static void printTicket(String printerAddress, String printerName, String printerConnexion, Ticket2 ticket, String errorMessage, String errorMessageFormat) {

        if (printerConnexion != null) {

            switch (printerConnexion) {
                case "USB":
                    new ActionPrint(printerAddress, printerName, true, false, false, ticket, errorMessage, errorMessageFormat).execute();
                    break;
                case "Réseau":
                    new ActionPrint(printerAddress, printerName, false, false, true, ticket, errorMessage, errorMessageFormat).execute();
                    break;
                case "Serial":
                    new ActionPrint(printerAddress, printerName, false, true, false, ticket, errorMessage, errorMessageFormat).execute();
                    break;
                  
            }
        } else {
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, errorMessageFormat, 1500, NPosition.CENTER);
        }
    }

    /**
     * Same dispatch for tickets built with Ticket.Builder and PrinterCommand blocks, such as the
     * closing summaries, the first credit-note layout and the drawer-open ticket.
     */
    public static void printTicket(String printerAddress, String printerName, String printerConnexion, Ticket ticket, String errorMessage, String errorMessageFormat) {

        if (printerConnexion != null) {

            switch (printerConnexion) {
                case "USB":
                    new ActionPrint(printerAddress, printerName, true, false, false, ticket, errorMessage, errorMessageFormat).execute();
                    break;
                case "Réseau":
                    new ActionPrint(printerAddress, printerName, false, false, true, ticket, errorMessage, errorMessageFormat).execute();
                    break;
                case "Serial":
                    new ActionPrint(printerAddress, printerName, false, true, false, ticket, errorMessage, errorMessageFormat).execute();
                    break;
         
            }
        } else {
            new NotifyWindow(new JFrame(), NotifyType.ERROR_NOTIFICATION, errorMessageFormat, 1500, NPosition.CENTER);
        }
    }

    /**
     * Decodes an image file scaled to exactly maxWidth by maxHeight. The final resize does not
     * keep the aspect ratio. An undecodable file returns null.
     */
    public static Bitmap getResizedBitmap(int maxWidth, int maxHeight, String filePath) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // The sample factor is the smaller of the two integer ratios. A 1024 by 768 file with 256
        // by 256 bounds gives min(4, 3) = 3, so the decoder subsamples before the final resize. A
        // file smaller than the bounds gives 0, which decodes at full size. A zero bound throws
        // ArithmeticException.
        int inSampleSize = Math.min(options.outWidth / maxWidth, options.outHeight / maxHeight);

        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        final Bitmap bm = BitmapFactory.decodeFile(filePath, options);

        // Without a bitmap there is nothing to scale, so null is returned.
        if (bm != null) {
            return Bitmap.createScaledBitmap(bm, maxWidth, maxHeight, true);
        } else {
            return null;
        }
    }

}
