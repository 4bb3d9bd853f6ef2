/*
 * Builds and shows a modal "X report" dialog summarising the till's current sales figures, with a
 * button to print the same figures and a button to close. showMessage finds the owning window,
 * creates the dialog and calls init. init reads every figure from DataLogicSales, merges the
 * miscellaneous tax lines into the product tax lines and sums them into gross turnover and VAT.
 * load then rebuilds the scrollable report rows from those fields and computes the net turnover.
 * The print button sends the fields that init and load filled to PrinterHelper.printCaisse, so
 * printing relies on both having run first.
 */
package com.telvozo.pos.sales;

import com.telvozo.basic.BasicException;
import com.telvozo.beans.JFlowPanel;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.panels.PaymentsModel;
import com.telvozo.pos.printer.PrinterHelper;
import com.telvozo.pos.ticket.CaisseInfo;
import com.telvozo.pos.ticket.PaymentLine;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.ticket.TaxeLine;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.ticket.UserCaisseInfo;

import static com.telvozo.format.Formats.CURRENCY;
import static com.telvozo.format.Formats.INT;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.table.DefaultTableModel;

/**
 * Instances are only created through showMessage, because both constructors are private; the
 * report fields below are filled once by init and read by load and by the print button.
 */
public class JXCaisse extends javax.swing.JDialog {
    
    private AppView app;
    protected DataLogicSales dlSales;
    protected DefaultTableModel modelOrder;
    /**
     * Formats the report heading as day/month/year, then the literal word "à", then the 24-hour
     * time; load applies it to the current time each time it runs.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy à HH:mm");
    private static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");   
    private List<TicketInfo> orders;    
    private TicketInfo currentOrder;
    protected List<PrinterInfo> printers;
    List<TicketLineInfo> productToSend;

    private JFlowPanel panelClose;
    JScrollPane scroll;
    
    private JLabel labelTitle;
    private JLabel modeTitle;
    private JLabel encaissementTile;
    private JLabel tiroirTitle;
    private JPanel titlePayment;
    private JSeparator separator1;
    private JSeparator separator2;
    private JSeparator separator3;
    private JSeparator separator4;
    private JSeparator separator5;

    /**
     * Till record fetched with AppLocal.token; it is passed unchanged to the printer.
     */
    private CaisseInfo caisse;

    /**
     * One line per payment mode; load turns each into a report row and adds its value into caNet.
     */
    private List<PaymentLine> payments;
    private List<TaxeLine> taxes;
    private List<TaxeLine> taxesDivers;
    /**
     * Product tax lines followed by any miscellaneous tax line whose id matched none of them;
     * shown in the TAXES section and printed.
     */
    private List<TaxeLine> allTaxes;
    /**
     * Order count; load shows it as the number of clients and divides the basket averages by it.
     */
    private Integer m_iSales;
    private Integer nbproduct;
    private Integer nbProductDiver;
    /**
     * Sum of the product and miscellaneous product counts, shown in the "NOMBRE PRODUIT VENDUS"
     * row.
     */
    private Integer allProduct;
    private PaymentsModel m_PaymentsCaisse;
    /**
     * Sum of the H.T. amounts of allTaxes, computed in init; load shows it as "CA BRUT" and
     * divides it for the gross average basket.
     */
    private double caBrut;
    private List<UserCaisseInfo> users;


    /**
     * Sum of the tax amounts of allTaxes; only the printout uses it, not the dialog.
     */
    private double tvas;
    /**
     * Sum of the payment values; it is set only inside load, so it stays 0 until load has run.
     */
    private double caNet;
    /**
     * Cancelled turnover; load adds its row only when it is not zero.
     */
    private double caCanceled;
    
    /**
     * Modal dialog owned by a frame; showMessage picks this constructor when the owner window is a
     * Frame.
     */
    private JXCaisse(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
    /**
     * Same as the frame constructor, for an owner window that is a Dialog.
     */
    private JXCaisse(java.awt.Dialog parent, boolean modal) {
        super(parent, modal);
    }
    
    /**
     * Sets up the layout, loads all figures, builds the report with load and shows the dialog; the
     * statements must stay in this order, because load reads the totals computed here.
     */
    private void init(AppView app) throws BasicException{
        
        // Adds the button bar to the south before the report scroll pane takes the centre.
        initComponents();
        this.panelClose = new JFlowPanel();
        this.scroll = new JScrollPane(panelClose);
        this.scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.scroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // A 25-pixel preferred width makes the vertical scrollbar wider than the default.
        this.scroll.getVerticalScrollBar().setPreferredSize(new Dimension(25, 35));
        this.panelClose.setAlignmentY(CENTER_ALIGNMENT);
        this.add(scroll, java.awt.BorderLayout.CENTER);
	this.app = app;
        this.dlSales = (DataLogicSales) app.getBean("com.telvozo.pos.forms.DataLogicSales");  
        // Each of these calls queries the sales data layer once; a BasicException from any of them
        // ends init before the dialog is shown.
        this.caisse = dlSales.getCaisse(AppLocal.token);
        this.payments = dlSales.loadPayment();
        this.m_iSales = dlSales.getNbOrder();
        this.caCanceled = dlSales.getCACanceled();
        this.nbproduct = dlSales.getNbProduit();
        this.nbProductDiver = dlSales.getNbProduitDivers();
        // Both counts are Integer objects, so the sum unboxes them.
        this.allProduct = nbproduct + nbProductDiver;
        this.allTaxes = new ArrayList<>();
        this.taxes = dlSales.getTaxeByDate();
        this.taxesDivers = dlSales.getTaxeDiversByDate();
        
        // Writes the H.T. and tax of each product tax line, then each miscellaneous tax line, to
        // standard output, with a row of stars between the two lists.
        for(TaxeLine taxe : taxes){
            System.out.println("ht : "+taxe.getHt()+" tva : "+taxe.getTax());
        }
        System.out.println("**********************************");
        for(TaxeLine taxe : taxesDivers){
            System.out.println("ht : "+taxe.getHt()+" tva : "+taxe.getTax());
        }
        // Merge the miscellaneous taxes into the product taxes, summing lines with the same id
        allTaxes.addAll(taxes);        
        // For each miscellaneous line, scan the product lines for the same id; with no match it is
        // appended, otherwise its amounts are added to the matching line.
        for(TaxeLine taxeDiver : taxesDivers){ 
           int found =  -1;
           int j = 0;
           for(TaxeLine taxe : taxes){
                // found keeps the index of the last matching product line, so duplicate ids in
                // taxes all resolve to the later one.
                if(taxeDiver.getId().equals(taxe.getId())){ found = j;}
                j++;
           }
           
           if(found == -1){
               allTaxes.add(taxeDiver);
           }
           else {
                // ArrayList.addAll put the same TaxeLine objects in allTaxes, so the entry at
                // found is the object at taxes.get(found); the sums therefore accumulate across
                // several miscellaneous lines with the same id. Example: product line A with ht
                // 100, tax 20, total 120 plus miscellaneous line A with ht 10, tax 2, total 12
                // gives A with ht 110, tax 22, total 132.
                allTaxes.get(found).setHt(taxes.get(found).getHt() + taxeDiver.getHt());
                allTaxes.get(found).setTotal(taxes.get(found).getTotal() + taxeDiver.getTotal());
                allTaxes.get(found).setTax(taxes.get(found).getTax() + taxeDiver.getTax());
           }
        }
        
        // Both totals restart from zero and cover the merged list, so an id present in both lists
        // is counted once, with its combined amounts.
        caBrut = 0;
        tvas = 0;
        for(TaxeLine allTaxe : allTaxes){
            caBrut += allTaxe.getHt();
            tvas += allTaxe.getTax();
        }
        
        this.users = dlSales.getCAbyUser();
        this.load();
        this.setTitle("Rapport X caisse");        
        // The dialog is modal, so this call returns only after the dialog is closed.
        this.setVisible(true); 
    }    
    
    /**
     * Walks up the parent chain to the nearest Frame or Dialog to act as owner; a null parent, or
     * a chain that ends without one, yields a new, never-shown JFrame.
     */
    private static Window getWindow(Component parent) {
        if (parent == null) {
            return new JFrame();
        } else if (parent instanceof Frame || parent instanceof Dialog) {
            return (Window)parent;
        } else {
            return getWindow(parent.getParent());
        }
    }

    /**
     * Entry point: creates the modal report owned by parent's window, sets its icon and then runs
     * init, which blocks until the user closes the dialog.
     */
    public static void showMessage(Component parent, AppView app) throws BasicException, IOException {

        Window window = getWindow(parent);
        JXCaisse myMsg;

        if (window instanceof Frame) { 
            myMsg = new JXCaisse((Frame) window, true);
        } else {
            myMsg = new JXCaisse((Dialog) window, true);
        }
        myMsg.setPreferredSize(new Dimension(1000,500));
        // The icon is loaded through parent's class loader, so parent must not be null here even
        // though getWindow accepts null. ImageIO.read closes the stream it opens from the URL, and
        // throws IllegalArgumentException if the resource is missing.
        myMsg.setIconImage(ImageIO.read(parent.getClass().getClassLoader().getResource("com/telvozo/images/favicon.png")));
        // init goes last because it makes the dialog visible, and the dialog is modal.
        myMsg.init(app);
    }    
    
    /**
     * Rebuilds the whole report inside panelClose from the current fields; every row has a
     * preferred width of 800 and a first column 300 wide, so the columns line up from row to row.
     */
    public void load() throws BasicException{
        // Row width; the column widths in each row add up to 765 or 780, which leaves room for
        // FlowLayout's gaps.
        int with = 800;
        // Clearing first lets load run again without duplicating rows.
        this.panelClose.removeAll();
        
        JPanel panelHeader = new JPanel();
        panelHeader.setPreferredSize(new java.awt.Dimension(with, 20));
        this.panelClose.add(panelHeader); 
        
        separator1 = new JSeparator();
        separator1.setPreferredSize(new java.awt.Dimension(with, 10));
        this.panelClose.add(separator1);
        
        
        this.labelTitle = new JLabel();
        this.labelTitle.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.labelTitle.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        this.labelTitle.setText("Rapport Financier du "+dateFormatter.format(new Date()));
        this.labelTitle.setPreferredSize(new java.awt.Dimension(with, 20));
        this.panelClose.add(labelTitle);
        
        // Header row whose 300/240/240 widths match the payment rows below it.
        this.titlePayment = new JPanel();
        this.titlePayment.setLayout(new FlowLayout());
        this.titlePayment.setPreferredSize(new java.awt.Dimension(with, 20));
        this.modeTitle = new JLabel();
        this.modeTitle.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        this.modeTitle.setText("Mode de paiement");
        this.modeTitle.setPreferredSize(new java.awt.Dimension(300, 20));
        this.encaissementTile = new JLabel();
        this.encaissementTile.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        this.encaissementTile.setText("Encaissement");
        this.encaissementTile.setPreferredSize(new java.awt.Dimension(240, 20));
        this.tiroirTitle = new JLabel();
        this.tiroirTitle.setFont(new Font("Arial", Font.BOLD, 14)); // NOI18N
        this.tiroirTitle.setText("Dans le tiroir");
        this.tiroirTitle.setPreferredSize(new java.awt.Dimension(240, 20));
        this.titlePayment.add(modeTitle);
        this.titlePayment.add(encaissementTile);
        this.titlePayment.add(tiroirTitle);
        this.panelClose.add(titlePayment);
        // Reset before the loop, so caNet holds exactly the sum of the current payment values,
        // even when load runs again.
        this.caNet = 0;
        for(PaymentLine payment : payments ){
            this.caNet += payment.getM_PaymentValue();
            JPanel panelPayment = new JPanel();
            panelPayment.setLayout(new FlowLayout());
            panelPayment.setPreferredSize(new java.awt.Dimension(with, 20));
            JLabel mode = new JLabel();
            mode.setText(payment.getM_PaymentType());
            mode.setPreferredSize(new java.awt.Dimension(300, 20));
            JPanel panelEncaissement = new JPanel();
            panelEncaissement.setLayout(new GridLayout(1, 0, 5, 0));
            panelEncaissement.setPreferredSize(new java.awt.Dimension(240, 20));
            JLabel valueEncaissement = new JLabel();
            // Amount and count of this payment mode, set side by side by the one-row, 5-pixel-gap
            // grid.
            valueEncaissement.setText(CURRENCY.formatValue(payment.getM_PaymentValue()));
            JLabel nbEncaissement = new JLabel();
            nbEncaissement.setText(String.valueOf(payment.getNombre()));
            panelEncaissement.add(valueEncaissement);
            panelEncaissement.add(nbEncaissement);
            JPanel panelTiroir = new JPanel();
            panelTiroir.setLayout(new GridLayout(1, 0, 5, 0));
            panelTiroir.setPreferredSize(new java.awt.Dimension(240, 20));  
            JLabel valueTiroir = new JLabel();
            // The "Dans le tiroir" column shows the same amount and count as the "Encaissement"
            // column.
            valueTiroir.setText(CURRENCY.formatValue(payment.getM_PaymentValue()));
            JLabel nbTiroir = new JLabel();
            nbTiroir.setText(String.valueOf(payment.getNombre()));
            panelTiroir.add(valueTiroir);
            panelTiroir.add(nbTiroir);
            panelPayment.add(mode);
            panelPayment.add(panelEncaissement);
            panelPayment.add(panelTiroir);
            this.panelClose.add(panelPayment);
        }
        
        this.separator2 = new JSeparator();
        this.separator2.setPreferredSize(new java.awt.Dimension(with, 2));
        this.panelClose.add(separator2);
        
        JPanel panelCA = new JPanel();
        panelCA.setLayout(new FlowLayout());
        panelCA.setPreferredSize(new java.awt.Dimension(with, 20));
        JLabel titleCA = new JLabel();
        titleCA.setText("C.A. NET");
        titleCA.setPreferredSize(new java.awt.Dimension(300, 20));
        JLabel valueCA = new JLabel();
        valueCA.setText(CURRENCY.formatValue(this.caNet));
        valueCA.setPreferredSize(new java.awt.Dimension(120, 20));
        JLabel nbOrder = new JLabel();
        // Shows the order count as the number of clients, formatted as an integer.
        nbOrder.setText(INT.formatValue(m_iSales)+" Clients");
        nbOrder.setPreferredSize(new java.awt.Dimension(360, 20));
        panelCA.add(titleCA);
        panelCA.add(valueCA);
        panelCA.add(nbOrder);
        this.panelClose.add(panelCA);
        
        JPanel panelAVGPanier = new JPanel();
        panelAVGPanier.setLayout(new FlowLayout());
        panelAVGPanier.setPreferredSize(new java.awt.Dimension(with, 20));
        JLabel titlePanier = new JLabel();
        titlePanier.setText("PANIER MOYEN");
        titlePanier.setPreferredSize(new java.awt.Dimension(300, 20));
        JLabel valueAVG = new JLabel();
        // Average basket = net turnover / number of orders. Example: 300 over 4 orders gives 75.
        // With no order yet the average is 0.
        valueAVG.setText(CURRENCY.formatValue(m_iSales == 0 ? 0 : this.caNet/m_iSales));
        valueAVG.setPreferredSize(new java.awt.Dimension(480, 20));
        panelAVGPanier.add(titlePanier);
        panelAVGPanier.add(valueAVG);
        this.panelClose.add(panelAVGPanier);
        
        
        JPanel panelPanier = new JPanel();
        panelPanier.setLayout(new FlowLayout());
        panelPanier.setPreferredSize(new java.awt.Dimension(with, 20));
        JLabel titlePanierBrut = new JLabel();
        titlePanierBrut.setText("MOYEN PANIER BRUT");
        titlePanierBrut.setPreferredSize(new java.awt.Dimension(300, 20));
        JLabel valuePanieBrut = new JLabel();
        // Gross average basket = caBrut / orders, for example 280 over 4 orders gives 70; with no
        // orders it shows 0 rather than dividing by zero.
        valuePanieBrut.setText(CURRENCY.formatValue(m_iSales == 0 ? 0 : this.caBrut/m_iSales));
        valuePanieBrut.setPreferredSize(new java.awt.Dimension(480, 20));
        panelPanier.add(titlePanierBrut);
        panelPanier.add(valuePanieBrut);
        this.panelClose.add(panelPanier);
        
        this.separator3 = new JSeparator();
        this.separator3.setPreferredSize(new java.awt.Dimension(with, 2));
        this.panelClose.add(separator3);
        
        JPanel titlesTaxe = new JPanel();
        titlesTaxe.setLayout(new FlowLayout());
        titlesTaxe.setPreferredSize(new java.awt.Dimension(with, 30));
        JLabel titleTaxe = new JLabel();
        JLabel titleTotal = new JLabel();
        JLabel titleHT = new JLabel();
        JLabel titleTVA = new JLabel();
        titleTaxe.setPreferredSize(new java.awt.Dimension(300, 30));
        titleTotal.setPreferredSize(new java.awt.Dimension(120, 30));
        titleHT.setPreferredSize(new java.awt.Dimension(155, 30));
        titleTVA.setPreferredSize(new java.awt.Dimension(190, 30));
        titleTaxe.setFont(new Font("Arial", Font.BOLD, 14));
        titleTotal.setFont(new Font("Arial", Font.BOLD, 14));
        titleHT.setFont(new Font("Arial", Font.BOLD, 14));
        titleTVA.setFont(new Font("Arial", Font.BOLD, 14));
        titleTaxe.setText("TAXES");
        titleTotal.setText("Total");
        titleHT.setText("H.T.");
        titleTVA.setText("TVA");
        titlesTaxe.add(titleTaxe);
        titlesTaxe.add(titleTotal);
        titlesTaxe.add(titleHT);
        titlesTaxe.add(titleTVA);
        this.panelClose.add(titlesTaxe);
        
        // Column totals for the TOTAL row, summed over the same merged lines that are listed one
        // per row.
        double totalTaxes = 0;
        double totalHT = 0;
        double totalTVA = 0;
        for(TaxeLine taxe : allTaxes){
            totalTaxes += taxe.getTotal();
            totalHT += taxe.getHt();
            totalTVA += taxe.getTax();
            JPanel panelTaxes = new JPanel();
            panelTaxes.setLayout(new FlowLayout());
            panelTaxes.setPreferredSize(new java.awt.Dimension(with, 20));
            JLabel valTaxe = new JLabel();
            JLabel valTotal = new JLabel();
            JLabel valHT = new JLabel();
            JLabel valTVA = new JLabel();
            valTaxe.setPreferredSize(new java.awt.Dimension(300, 20));
            valTotal.setPreferredSize(new java.awt.Dimension(120, 20));
            valHT.setPreferredSize(new java.awt.Dimension(155, 20));
            valTVA.setPreferredSize(new java.awt.Dimension(190, 20));
            valTaxe.setText(taxe.getName());
            valTotal.setText(CURRENCY.formatValue(taxe.getTotal()));
            valHT.setText(CURRENCY.formatValue(taxe.getHt()));
            valTVA.setText(CURRENCY.formatValue(taxe.getTax()));
            panelTaxes.add(valTaxe);
            panelTaxes.add(valTotal);
            panelTaxes.add(valHT);
            panelTaxes.add(valTVA);
            this.panelClose.add(panelTaxes);
        }
        
        JPanel panelTaxesTotal = new JPanel();
        panelTaxesTotal.setLayout(new FlowLayout());
        panelTaxesTotal.setPreferredSize(new java.awt.Dimension(with, 20));
        JLabel totalTaxe = new JLabel();
        JLabel gTotal = new JLabel();
        JLabel labeltotalHT = new JLabel();
        JLabel labeltotalTVA = new JLabel();
        totalTaxe.setPreferredSize(new java.awt.Dimension(300, 20));
        gTotal.setPreferredSize(new java.awt.Dimension(120, 20));
        labeltotalHT.setPreferredSize(new java.awt.Dimension(155, 20));
        labeltotalTVA.setPreferredSize(new java.awt.Dimension(190, 20));
        totalTaxe.setText("TOTAL");
        gTotal.setText(CURRENCY.formatValue(totalTaxes));
        labeltotalHT.setText(CURRENCY.formatValue(totalHT));
        labeltotalTVA.setText(CURRENCY.formatValue(totalTVA));
        panelTaxesTotal.add(totalTaxe);
        panelTaxesTotal.add(gTotal);
        panelTaxesTotal.add(labeltotalHT);
        panelTaxesTotal.add(labeltotalTVA);
        this.panelClose.add(panelTaxesTotal);
        
        this.separator4 = new JSeparator();
        this.separator4.setPreferredSize(new java.awt.Dimension(with, 2));
        this.panelClose.add(this.separator4);
        
        JPanel panelDiversTitle = new JPanel();
        panelDiversTitle.setLayout(new FlowLayout());
        panelDiversTitle.setPreferredSize(new java.awt.Dimension(with, 20));
        JLabel titleDiver = new JLabel();
        JLabel titleMontant = new JLabel();
        JLabel titleQtt = new JLabel();
        titleDiver.setPreferredSize(new java.awt.Dimension(300, 20));
        titleMontant.setPreferredSize(new java.awt.Dimension(120, 20));
        titleQtt.setPreferredSize(new java.awt.Dimension(360, 20));
        titleDiver.setFont(new Font("Arial", Font.BOLD, 14));
        titleMontant.setFont(new Font("Arial", Font.BOLD, 14));
        titleQtt.setFont(new Font("Arial", Font.BOLD, 14));
        titleDiver.setText("Divers");
        titleMontant.setText("Montants");
        titleQtt.setText("Qtt");
        panelDiversTitle.add(titleDiver);
        panelDiversTitle.add(titleMontant);
        panelDiversTitle.add(titleQtt);
        this.panelClose.add(panelDiversTitle);
        
        JPanel panelDiversCA = new JPanel();
        panelDiversCA.setLayout(new FlowLayout());
        panelDiversCA.setPreferredSize(new java.awt.Dimension(with, 20));
        JLabel caDiver = new JLabel();
        JLabel caMontant = new JLabel();
        JLabel caQtt = new JLabel();
        caDiver.setPreferredSize(new java.awt.Dimension(300, 20));
        caMontant.setPreferredSize(new java.awt.Dimension(120, 20));
        caQtt.setPreferredSize(new java.awt.Dimension(360, 20));
        caDiver.setText("CA BRUT");
        caMontant.setText(CURRENCY.formatValue(this.caBrut));
        // The quantity column of the CA BRUT row shows the order count.
        caQtt.setText(INT.formatValue(m_iSales));
        panelDiversCA.add(caDiver);
        panelDiversCA.add(caMontant);
        panelDiversCA.add(caQtt);
        this.panelClose.add(panelDiversCA);
        
        // The cancelled turnover row is left out entirely when its amount is exactly zero.
        if(this.caCanceled != 0){
            JPanel panelCanceled = new JPanel();
            panelCanceled.setLayout(new FlowLayout());
            panelCanceled.setPreferredSize(new java.awt.Dimension(with, 20));
            JLabel titleCancel = new JLabel();
            titleCancel.setText("C.A. Annulé");
            titleCancel.setPreferredSize(new java.awt.Dimension(300, 20));
            JLabel valueCancel = new JLabel();
            valueCancel.setText(CURRENCY.formatValue(this.caCanceled));
            valueCancel.setPreferredSize(new java.awt.Dimension(480, 20));
            panelCanceled.add(titleCancel);
            panelCanceled.add(valueCancel);
            this.panelClose.add(panelCanceled);
        }
        
        JPanel panelDiversProducts = new JPanel();
        panelDiversProducts.setLayout(new FlowLayout());
        panelDiversProducts.setPreferredSize(new java.awt.Dimension(with, 20));
        JLabel productDiver = new JLabel();
        JLabel productMontant = new JLabel();
        JLabel productQtt = new JLabel();
        productDiver.setPreferredSize(new java.awt.Dimension(300, 20));
        productMontant.setPreferredSize(new java.awt.Dimension(120, 20));
        productQtt.setPreferredSize(new java.awt.Dimension(360, 20));
        productDiver.setText("NOMBRE PRODUIT VENDUS");
        // This row pairs the net turnover amount with the count of products sold, both product and
        // miscellaneous.
        productMontant.setText(CURRENCY.formatValue(this.caNet));
        productQtt.setText(INT.formatValue(allProduct));
        panelDiversProducts.add(productDiver);
        panelDiversProducts.add(productMontant);
        panelDiversProducts.add(productQtt);
        this.panelClose.add(panelDiversProducts);
        
        this.separator5 = new JSeparator();
        this.separator5.setPreferredSize(new java.awt.Dimension(with, 2));
        this.panelClose.add(this.separator5);
        
        // Rows were added to a container that may already be on screen, so the layout is
        // recomputed and the panel repainted.
        this.panelClose.revalidate();
        this.panelClose.repaint();
    }
    
    /**
     * Builds the bottom bar with the print and quit buttons in a one-row grid with 5-pixel gaps,
     * then sizes the dialog and centres it on the screen.
     */
    private void initComponents() {
        jPanelPrint = new javax.swing.JPanel();
        jBtnPrint = new javax.swing.JButton();
        jBntQuitter = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Provisional title; init replaces it with the report title after load.
        setTitle("Impression");

        jPanelPrint.setPreferredSize(new Dimension(10,50));
        jPanelPrint.setLayout(new java.awt.GridLayout(1, 0, 5, 0));

        jBtnPrint.setBackground(new java.awt.Color(42, 187, 155));
        jBtnPrint.setText("Imprimer");

        // The buttons never take keyboard focus, so clicking them does not move focus.
        jBtnPrint.setFocusPainted(false);
        jBtnPrint.setFocusable(false);
        jBtnPrint.setRequestFocusEnabled(false);
        jBtnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnPrintActionPerformed(evt);
            }
        });
        jPanelPrint.add(jBtnPrint);

        jBntQuitter.setBackground(new java.awt.Color(42, 187, 155));
        jBntQuitter.setText("Quitter");

        jBntQuitter.setFocusPainted(false);
        jBntQuitter.setFocusable(false);
        jBntQuitter.setRequestFocusEnabled(false);
        jBntQuitter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBntQuitterActionPerformed(evt);
            }
        });
        jPanelPrint.add(jBntQuitter);

        getContentPane().add(jPanelPrint, java.awt.BorderLayout.SOUTH);

         // Same 1000×500 size as the preferred size that showMessage sets.
         setSize(new Dimension(1000, 500));
         setLocationRelativeTo(null);
    }

    /**
     * Closes and releases the dialog, which also ends the modal wait in init.
     */
    private void jBntQuitterActionPerformed(java.awt.event.ActionEvent evt) {                                            
        this.dispose();
    }  
    
    /**
     * Sends the report figures to the printer: order count, net turnover, cancelled turnover,
     * total VAT, payment lines, merged tax lines, per-user figures and the till record.
     */
    private void jBtnPrintActionPerformed(java.awt.event.ActionEvent evt) {                                          
        PrinterHelper printer = new PrinterHelper();
        printer.printCaisse(m_iSales, caNet ,caCanceled, tvas, payments, allTaxes, this.users, this.caisse);
    }  
    
    private javax.swing.JButton jBntQuitter;
    private javax.swing.JButton jBtnPrint;
    private javax.swing.JPanel jPanelPrint;
    
}
