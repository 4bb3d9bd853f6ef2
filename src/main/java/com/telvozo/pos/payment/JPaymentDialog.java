/*
 * Swing dialog in which a cashier settles one ticket's total by combining cash, card, cheque,
 * "free" and meal-voucher payments. showDialog resets the payment list, the voucher map and the
 * flags, loads the total into remaining and shows the window. The add button, the preset buttons
 * and an accepted voucher scan all call addPayment, which builds one PaymentInfo for the selected
 * mode, appends it, lowers remaining and redraws the rows through loadPayment. Each payment added
 * or deleted also rebuilds the footer, which shows the balance while money is owed and otherwise
 * the finishing button, with the accepted flag set. Pressing that button writes the scanned
 * vouchers through the DataLogicSales given to showDialog, stores the outcome and disposes the
 * dialog, after which the caller has the result from showDialog and the rows from
 * getSelectedPayments.
 */
package com.telvozo.pos.payment;

import com.telvozo.basic.BasicException;
import com.telvozo.format.Formats;
import com.telvozo.pos.customers.CustomerInfoExt;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.forms.DataLogicSystem;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketResto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Boîte de dialogue qui permet d'y implémanter tous les types de paiements qui
 * servent dans le logiciel d'encaissement
 */
public class JPaymentDialog extends JDialog implements JPaymentNotifier {

    /**
     * Information sur le paiement utilisé
     */
    private List<PaymentInfo> m_aPaymentInfo;

    /**
     * Tickets restaurant scannés, chacun avec le paiement qu'il a ajouté, enregistrés dans la
     * base à la validation
     */
    private final Map<PaymentInfo, TicketResto> m_aTicketResto = new HashMap<>();

    /**
     * a cette variable le mode de paiement est accepter
     */
    private boolean accepted;

    /**
     * Valeur retournée par showDialog, fixée lors de la validation
     */
    private boolean acceptedT;

    /**
     * Vraibale qui appelle la classe AppView
     */
    private AppView app;

    /**
     * Montant Total de la boite de dialogue
     */
    private double m_dTotal;

    /**
     * Variable du customer courant
     */
    private CustomerInfoExt customerext;

    /**
     * Variable contenant le lien avec la classe
     * com.telvozo.pos.forms.DataLogicSystem
     */
    private DataLogicSystem dlSystem;

    /**
     * Variable contenant le lien avec la classe
     * com.telvozo.pos.forms.DataLogicSales
     */
    private DataLogicSales dlSales;

    /**
     * Contient les informations qui sont liés au ticket
     */
    private TicketInfo m_oTicket;

    private double render;

    /**
     * Reste de ce qui reste à payer
     */
    private double remaining;

    /**
     * Variable qui contient le type de paiement
     */
    private String typePayment;

    /**
     * Parent
     */
    Component parent;

    /**
     * Maps contenant les différents type de paiement
     */
    private Map<String, JPaymentInterface> payments = new HashMap<>();

    /**
     * Variable contenant la transaction du numéro en cours
     */
    private String m_sTransactionID;

    /**
     * variable statique qui contient un paiement
     */
    private static PaymentInfo returnPayment = null;

    /**
     * bouton qui permet de paiment en carte bancaire
     */
    private JButton btnCB;

    /**
     * bouton qui permet de paiment en espèces
     */
    private JButton btnCach;

    /**
     * bouton qui permet de paiment en chèque
     */
    private JButton btnCheque;

    /**
     * bouton qui permet de paiment en avoir
     */
    private JButton btnFree;

    /**
     * bouton qui permet de paiment en ticket resto
     */
    private JButton btnTicketResto;

    /**
     * barcode qui reçoit le numéro du ticket resataurant
     */
    private JTextField jBarTR;

    /**
     * label contenant le mot mode paiement
     */
    private JLabel jLabel1;

    /**
     * label contenant le mot Nouvelle commande
     */
    private JLabel jLabel2;

    /**
     * label contenant le mot Espèces
     */
    private JLabel jLabel3;

    /**
     * label contenant le mot CB
     */
    private JLabel jLabel4;

    /**
     * label contenant le mot Ticket Resto
     */
    private JLabel jLabel5;

    /**
     * label contenant le mot Avoir
     */
    private JLabel jLabel6;

    /**
     * label contenant le mot chèque
     */
    private JLabel jLabel7;

    /**
     * panel contenant le label Nouvelle commande
     */
    private JPanel jPanel1;

    /**
     * panel contenant le bouton et le label CB
     */
    private JPanel jPanel10;

    /**
     * panel contenant le bouton et le label Ticket resto
     */
    private JPanel jPanel11;

    /**
     * panel contenant le bouton et le label Avoir
     */
    private JPanel jPanel12;

    /**
     * panel contenant le bouton et le label Chèque
     */
    private JPanel jPanel13;

    /**
     * panel contenant le barcode du ticket restaurant
     */
    private JPanel jPanel14;

    /**
     * panel contenant le clavier, les modes de paiement et le barcode
     */
    private JPanel jPanel2;

    /**
     * panel contenant le clavier numérique et les montants prédéfinis
     */
    private JPanel jPanel3;

    /**
     * panel du haut contenant le total et nouvelle commande
     */
    private JPanel jPanel4;

    /**
     * panel contenant la liste des paiements et le panel de validation
     */
    private JPanel jPanel5;

    /**
     * Panel qui contient le total
     */
    private JPanel jPanel6;

    /**
     * panel contenant la partie mode de paiement
     */
    private JPanel jPanel7;

    /**
     * panel contenant les mode de paiement
     */
    private JPanel jPanel8;

    /**
     * panel contenant le bouton et le label Espèces
     */
    private JPanel jPanel9;

    /**
     * panel contenant le jPanel terminer ou le reste
     */
    private JPanel jPanelValider;

    /**
     * bouton contenant le 0
     */
    private JButton jbtn0;

    /**
     * bouton contenant le 1
     */
    private JButton jbtn1;

    /**
     * bouton contenant le 2
     */
    private JButton jbtn2;

    /**
     * bouton contenant le 3
     */
    private JButton jbtn3;

    /**
     * bouton contenant le 4
     */
    private JButton jbtn4;

    /**
     * bouton contenant le 5
     */
    private JButton jbtn5;

    /**
     * bouton contenant le 6
     */
    private JButton jbtn6;

    /**
     * bouton contenant le 7
     */
    private JButton jbtn7;

    /**
     * bouton contenant le 8
     */
    private JButton jbtn8;

    /**
     * bouton contenant le 9
     */
    private JButton jbtn9;

    /**
     * bouton contenant le .
     */
    private JButton jbtnPoint;

    /**
     * bouton contenant le terminer
     */
    private JButton jbtnTerminer;

    /**
     * bouton contenant le <
     */
    private JButton jbtnback;

    /**
     * panel contenant la liste des paiements déjà saisis
     */
    private JPanel jpanelPayments;

    /**
     * affichage de ce qu'il reste a payer
     */
    private JLabel labelRemaining;

    /**
     * bouton AJOUTER
     */
    private JButton m_jButtonAdd;

    /**
     * total du paiement
     */
    private JLabel m_jPayTotal;

    /**
     * montant saisi au clavier
     */
    private JLabel price;

    /**
     * Bouton contenant 10 euros
     */
    private JButton price10;

    /**
     * Bouton contenant 100 euros
     */
    private JButton price100;

    /**
     * Bouton contenant 20 euros
     */
    private JButton price20;

    /**
     * Bouton contenant 200 euros
     */
    private JButton price200;

    /**
     * Bouton contenant 5 euros
     */
    private JButton price5;

    /**
     * Bouton contenant 50 euros
     */
    private JButton price50;

    /**
     * Getter du ticket resto
     *
     * @return Le Ticket resto
     */
    public static PaymentInfo getReturnPayment() {
        // The field is static, so this value is shared by all instances of the dialog rather than
        // held by each one; it stays null until setReturnPayment stores something.
        return returnPayment;
    }

    /**
     * Setter du ticket resto
     *
     * @param aReturnPayment Le Ticket resto
     */
    public static void setReturnPayment(PaymentInfo aReturnPayment) {
        // Replaces the one value shared by all instances, so any dialog calling getReturnPayment
        // afterwards sees this object; passing null clears it.
        returnPayment = aReturnPayment;
    }

    /**
     * Créer une nouvelle dialog JPaymentDialog qui contient l'ensemble des
     * paiements disponible ainsi que des paiement prédéfini pour des paiements
     * en espèces
     *
     * @param parent Le Frame parent
     * @param parentComponent le component parent
     * @param modal Si oui ou non la Dialog est utilisée comme modale
     * @param orientation Orientation pour la Dialog
     */
    public JPaymentDialog(Frame parent, java.awt.Component parentComponent,
            boolean modal, ComponentOrientation orientation
    ) {

        // The owner frame and the modal flag go to JDialog; with modal true, the setVisible call
        // in showDialog blocks until the dialog is disposed.
        super(parent, modal);
        // Walks up from parentComponent to its enclosing Frame or Dialog, which becomes the window
        // later handed to NotifyWindow for error messages; a new JFrame is created when the
        // component is null or has no such ancestor.
        this.parent = getWindow(parentComponent);

        // Every widget field is created here, so the lines that follow, which touch jPanel14,
        // jBarTR and the preset buttons, must run after it.
        initComponents();
        // The barcode field starts out removed from its strip and hidden; the ticket-resto mode
        // button is the only handler that puts it back, and the other four mode buttons remove it
        // again.
        jPanel14.removeAll();
        jBarTR.setVisible(false);
        // revalidate and repaint make Swing lay out and redraw the strip now that its child is
        // gone.
        jPanel14.revalidate();
        jPanel14.repaint();
        // The six preset buttons get their captions from Formats.CURRENCY; each button's handler
        // passes the same number to addPayment, so price50 both shows and adds 50.
        price5.setText(Formats.CURRENCY.formatValue(5));
        price10.setText(Formats.CURRENCY.formatValue(10));
        price20.setText(Formats.CURRENCY.formatValue(20));
        price50.setText(Formats.CURRENCY.formatValue(50));
        price100.setText(Formats.CURRENCY.formatValue(100));
        price200.setText(Formats.CURRENCY.formatValue(200));

        // Orientation is applied only once all components exist, so it reaches the whole tree
        // built by initComponents.
        applyComponentOrientation(orientation);
        jBarTR.getDocument().putProperty("vkType", 4);
        // Starts in cash mode: typePayment gets a value, the cash button is highlighted and the
        // amount is empty before the first addPayment.
        initBorder();
    }

    /**
     * Créer une nouvelle dialog JPaymentDialog qui contient l'ensemble des
     * paiements disponible ainsi que des paiement prédéfini pour des paiements
     * en espèces
     *
     * @param parent Le Dialog parent
     * @param parentComponent le component parent
     * @param modal Si oui ou non la Dialog est utilisée comme modale
     * @param orientation Orientation pour la Dialog
     */
    protected JPaymentDialog(Dialog parent, Component parentComponent,
            boolean modal, ComponentOrientation orientation
    ) {

        // Same construction as above, for a dialog owned by another Dialog.
        super(parent, modal);
        this.parent = getWindow(parentComponent);

        // This constructor neither captions the preset buttons nor calls initBorder, so their text
        // and typePayment stay as initComponents left them until a mode button is pressed.
        initComponents();
        jPanel14.removeAll();
        jBarTR.setVisible(false);
        jPanel14.revalidate();
        jPanel14.repaint();
        // As in the other constructor, orientation follows the component build so every widget
        // receives it.
        applyComponentOrientation(orientation);
        jBarTR.getDocument().putProperty("vkType", 4);
    }

    /**
     * Initialisation de l'application et de l'accès à DataLogicSystem
     *
     * @param app application courante
     */
    public void init(AppView app) {
        // Keeps the application view and fetches the system data-logic bean from app.getBean by
        // its class name, casting the result to DataLogicSystem.
        this.app = app;
        dlSystem = (DataLogicSystem) app.getBean("com.telvozo.pos.forms.DataLogicSystem");
    }

    /**
     * Fonction qui permet de récupérer les informations liées aux paiement du
     * ticket
     *
     * @return Les Informations liées aux paiement du ticket
     */
    public List<PaymentInfo> getSelectedPayments() {
        // Returns the list field itself, not a copy, so it reflects the rows left after any
        // deletions in the last showDialog; it is null until showDialog has run once, and each
        // later showDialog replaces it with a new list.
        return m_aPaymentInfo;
    }

    /**
     * Fonction qui permet d'afficher en mode visible la box de dialogue
     *
     * @param ticket Contient les informations du ticket en cours
     * @param sales Contient les informations des ventes
     * @return Si oui ou non accepter par le l'utilisateur
     */
    public boolean showDialog(TicketInfo ticket, DataLogicSales sales) {
        // A new list per call leaves a list returned earlier by getSelectedPayments unchanged;
        // clearing the voucher map keeps vouchers scanned in an earlier session from being written
        // at the next finish.
        m_aPaymentInfo = new ArrayList<>();
        m_aTicketResto.clear();

        // Both flags start false, so a session that ends without the finishing button returns
        // false.
        accepted = false;
        acceptedT = false;
        dlSales = sales;
        // The balance starts at the ticket total; addPayment lowers it and deleting a row raises
        // it again.
        m_dTotal = ticket.getTotal();
        remaining = m_dTotal;

        // Only the text of the balance label is set here; which component fills the footer is
        // decided when a payment is added or deleted.
        labelRemaining.setText("Reste à payer : " + Formats.CURRENCY.formatValue(remaining));

        m_oTicket = ticket;

        // The header shows the full ticket total, which stays fixed while payments change the
        // balance.
        m_jPayTotal.setText("Total : " + Formats.CURRENCY.formatValue(m_dTotal));

        // Centres the dialog from the screen size given by the default Toolkit and the dialog's
        // current size: for a 1920 by 1080 screen and the 834 by 538 size set in initComponents,
        // integer division gives x = (1920 - 834) / 2 = 543 and y = (1080 - 538) / 2 = 271.
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension thisDim = getSize();
        int x = (screenDim.width - thisDim.width) / 2;
        int y = (screenDim.height - thisDim.height) / 2;

        setLocation(x, y);

        // For a modal dialog this call blocks until dispose, from the finishing button or the
        // window's close box, so acceptedT below already holds the outcome; a dialog built
        // non-modal returns at once with the false set above.
        setVisible(true);

        // si cancel, siempre devolvemos false
        return acceptedT;
    }

    /**
     * Fonction qui ajoute tous les paiements déjà payer
     */
    public void loadPayment() {

        // The payment list is rebuilt from scratch each time: every row is removed, then one row
        // per PaymentInfo is added in list order, so after this call the panel mirrors
        // m_aPaymentInfo.
        jpanelPayments.removeAll();
        // The loop variable is final so the delete listener below can capture the row's own
        // PaymentInfo.
        for (final PaymentInfo paymentInfo : m_aPaymentInfo) {
            JPanel panelPayment = new JPanel();
            JPanel panelDelete = new JPanel();
            JPanel panelPaymentDelete = new JPanel();
            JButton btnDelete = new JButton();

            // Each row gets its own delete button with a light grey background and no border or
            // focus painting.
            btnDelete.setIcon(new ImageIcon(getClass().getResource("/com/telvozo/images/iconDelete.png")));
            btnDelete.setBackground(new java.awt.Color(240, 240, 240));
            btnDelete.setFocusPainted(false);
            btnDelete.setBorderPainted(false);
            btnDelete.setRequestFocusEnabled(false);
            // The listener captures this row's PaymentInfo, so pressing delete removes exactly
            // that object even after other rows were added or removed.
            btnDelete.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent ae) {

                    // The row's getPaid value goes back onto the balance before the row leaves the
                    // list; the footer below is then recomputed from the new balance.
                    remaining = remaining + paymentInfo.getPaid();
                    m_aPaymentInfo.remove(paymentInfo);
                    // A deleted voucher is not recorded, so it can be scanned again.
                    m_aTicketResto.remove(paymentInfo);
                    // The list is redrawn from inside the listener of one of the buttons being
                    // removed; the redrawn rows get new buttons and listeners.
                    loadPayment();
                    // Any amount typed or prefilled before the deletion is cleared.
                    price.setText("");
                    // Money is owed again: the orange balance label replaces the finishing button
                    // in the footer and accepted returns to false.
                    if (remaining > 0) {

                        jPanelValider.removeAll();
                        jPanelValider.add(labelRemaining, BorderLayout.CENTER);
                        jbtnTerminer.setVisible(false);
                        labelRemaining.setVisible(true);
                        jPanelValider.revalidate();
                        jPanelValider.repaint();
                        labelRemaining.setText("Reste à payer : " + Formats.CURRENCY.formatValue(remaining));
                        accepted = false;
                    } else if (remaining < 0) {

                        // printAvoir becomes 1 when any single remaining row named "Ticket Resto"
                        // has a getPaid at least equal to the ticket total; with a total of 8 and
                        // one such row of 8 or more, the button offers a credit note instead of
                        // change.
                        int printAvoir = -1;

                        for (PaymentInfo paymentItem : m_aPaymentInfo) {
                            if ("Ticket Resto".equals(paymentItem.getName())) {
                                if (paymentItem.getPaid() >= m_dTotal) {
                                    printAvoir = 1;
                                }
                            }
                        }

                        jPanelValider.removeAll();
                        jPanelValider.add(jbtnTerminer, BorderLayout.CENTER);
                        jbtnTerminer.setVisible(true);
                        labelRemaining.setVisible(false);
                        jPanelValider.revalidate();
                        jPanelValider.repaint();
                        // Math.abs turns the negative balance into the positive amount shown, so a
                        // balance of -2.5 is shown as 2.5 in currency format.
                        if (printAvoir == 1) {
                            jbtnTerminer.setText("Imprimer Avoir : " + Formats.CURRENCY.formatValue(Math.abs(remaining)));
                        } else {
                            jbtnTerminer.setText("A rendre : " + Formats.CURRENCY.formatValue(Math.abs(remaining)));
                        }
                        // Overpayment still counts as settled, so the finishing button will write
                        // vouchers and return true.
                        accepted = true;
                    } else {
                        // Balance exactly zero: the button reads "Terminer" and accepted is true.
                        jPanelValider.removeAll();
                        jPanelValider.add(jbtnTerminer, BorderLayout.CENTER);
                        jbtnTerminer.setVisible(true);
                        labelRemaining.setVisible(false);
                        jPanelValider.revalidate();
                        jPanelValider.repaint();
                        jbtnTerminer.setText("Terminer");
                        accepted = true;
                    }
                }
            });

            // Each row is a 300 by 30 panel: the name and amount share a GridLayout in the centre,
            // and the 40 by 30 delete panel sits at the line end.
            panelDelete.setLayout(new java.awt.BorderLayout());
            panelDelete.setPreferredSize(new java.awt.Dimension(40, 30));
            panelDelete.add(btnDelete, java.awt.BorderLayout.CENTER);

            panelPayment.setLayout(new java.awt.GridLayout());
            JLabel labelPayment = new JLabel();
            JLabel labelTotal = new JLabel();
            labelPayment.setText(paymentInfo.getName());
            // The amount text comes from the payment's own printPaid.
            labelTotal.setText(paymentInfo.printPaid());
            panelPayment.add(labelPayment);
            panelPayment.add(labelTotal);

            panelPaymentDelete.setLayout(new java.awt.BorderLayout());
            panelPaymentDelete.setPreferredSize(new java.awt.Dimension(300, 30));
            panelPaymentDelete.add(panelDelete, java.awt.BorderLayout.LINE_END);
            panelPaymentDelete.add(panelPayment, java.awt.BorderLayout.CENTER);

            // Rows are added to jpanelPayments in list order, so the first payment added is shown
            // first.
            jpanelPayments.add(panelPaymentDelete);
        }
        // revalidate and repaint are needed after removeAll and add so Swing lays out and redraws
        // the new rows.
        jpanelPayments.revalidate();
        jpanelPayments.repaint();

    }

    /**
     * Fonction qui permet de cacher le panel du haut
     *
     * @param value True ou false
     */
    protected void setHeaderVisible(boolean value) {
        // Shows or hides only jPanel6, the right part of the header holding the total label; the
        // "Nouvelle commande" panel beside it is untouched.
        jPanel6.setVisible(value);
    }

    /**
     * Fonction qui retourne la fenêtre (Frame ou Dialog) contenant le component
     *
     * @param parent le component parent
     * @return La fenêtre qui contient le component, ou une nouvelle JFrame
     */
    protected static Window getWindow(Component parent) {
        // Recursion climbs getParent until a Frame or Dialog is reached, so a button nested in
        // panels inside a JFrame returns that JFrame; reaching the top without one, including a
        // null argument, yields a new JFrame.
        if (parent == null) {
            return new javax.swing.JFrame();
        } else if (parent instanceof Frame || parent instanceof Dialog) {
            return (Window) parent;
        } else {
            return getWindow(parent.getParent());
        }
    }

    /**
     * Fonction qui permet d'ajouter le paiement réalisée sur le ticket
     *
     * @param m_dPaid le montant qui a été payé
     */
    public void addPayment(double m_dPaid) {
        // Nothing happens once the balance is zero or negative: no row is added and remaining and
        // the footer stay as they are, so extra preset presses after full payment are ignored.
        if (remaining > 0) {
            PaymentInfo payment = null;

            // Each of the five mode values set by the mode buttons and initBorder has a case, and
            // each builds the mode's PaymentInfo from two amounts: the first is the balance when
            // the amount given covers it, otherwise both are the amount given.
            switch (typePayment) {
                case "cash":
                    // With 12.50 owed and 20 given in cash, the payment is built from 12.50 and
                    // 20; with 5 given, from 5 and 5.
                    if ((m_dPaid - remaining) >= 0) {
                        payment = new PaymentInfoCash_original(remaining, m_dPaid);
                    } else {
                        payment = new PaymentInfoCash_original(m_dPaid, m_dPaid);
                    }
                    break;
                case "ticketresto":
                    if ((m_dPaid - remaining) >= 0) {
                        payment = new PaymentInfoTicket(remaining, m_dPaid);
                    } else {
                        payment = new PaymentInfoTicket(m_dPaid, m_dPaid);
                    }
                    break;
                case "free":
                    if ((m_dPaid - remaining) >= 0) {
                        payment = new PaymentInfoFree(remaining, m_dPaid);
                    } else {
                        payment = new PaymentInfoFree(m_dPaid, m_dPaid);
                    }
                    break;
                case "cheque":
                    if ((m_dPaid - remaining) >= 0) {
                        // Card and cheque share PaymentInfoTicket_1 and differ only in the name
                        // string passed, "cheque" or "CB".
                        payment = new PaymentInfoTicket_1(remaining, "cheque", m_dPaid);
                    } else {
                        payment = new PaymentInfoTicket_1(m_dPaid, "cheque", m_dPaid);
                    }
                    break;
                case "cb":
                    if ((m_dPaid - remaining) >= 0) {
                        payment = new PaymentInfoTicket_1(remaining, "CB", m_dPaid);
                    } else {
                        payment = new PaymentInfoTicket_1(m_dPaid, "CB", m_dPaid);
                    }
                    break;
            }
            if (payment != null) {
                m_aPaymentInfo.add(payment);
            }

            // Rows are redrawn before the balance is updated; the rows depend only on the list, so
            // this order does not change what is shown.
            loadPayment();

            price.setText("");
            // The whole amount given is subtracted, not only the part applied, so overpayment
            // drives the balance negative: 12.50 owed minus 20 given leaves -7.50, the change
            // shown on the button.
            remaining = remaining - m_dPaid;
            // Rounding to cents keeps floating-point residue from missing the zero case: without
            // it, 0.30 owed paid as 0.10 then 0.20 would leave 0.3 - 0.1 - 0.2, about -2.8e-17,
            // and show change; with it the balance goes to 0.20 and then exactly 0.
            remaining = round(remaining, 2);
            System.out.println("++++++++++++++++++++++++++++++++++++++remaining : " + remaining);
            // The footer takes one of three states from the balance: owed shows the balance label,
            // overpaid shows change or a credit note on the finishing button, zero shows
            // "Terminer"; accepted is false only while money is owed.
            if (remaining > 0) {
                jPanelValider.removeAll();
                jPanelValider.add(labelRemaining, BorderLayout.CENTER);
                jbtnTerminer.setVisible(false);
                labelRemaining.setVisible(true);
                jPanelValider.revalidate();
                jPanelValider.repaint();
                labelRemaining.setText("Reste à payer : " + Formats.CURRENCY.formatValue(remaining));
                accepted = false;
            } else if (remaining < 0) {

                int printAvoir = -1;

                // totalAvoir sums getPaid over every row named "Ticket Resto"; when that sum
                // reaches the ticket total the button offers a credit note rather than change, so
                // with a total of 15 and two such rows whose getPaid is 8 each, 16 >= 15 picks the
                // credit-note text.
                double totalAvoir = 0;

                for (PaymentInfo paymentInfo : m_aPaymentInfo) {
                    if ("Ticket Resto".equals(paymentInfo.getName())) {
                        totalAvoir += paymentInfo.getPaid();
                    }
                }

                if (totalAvoir >= m_dTotal) {
                    printAvoir = 1;
                }

                jPanelValider.removeAll();
                jPanelValider.add(jbtnTerminer, BorderLayout.CENTER);
                jbtnTerminer.setVisible(true);
                labelRemaining.setVisible(false);
                jPanelValider.revalidate();
                jPanelValider.repaint();
                if (printAvoir == 1) {
                    jbtnTerminer.setText("Imprimer Avoir : " + Formats.CURRENCY.formatValue(Math.abs(remaining)));
                } else {
                    jbtnTerminer.setText("A rendre : " + Formats.CURRENCY.formatValue(Math.abs(remaining)));
                }
                // With accepted true, the finishing button writes the scanned vouchers and makes
                // showDialog return true.
                accepted = true;
            } else {
                jPanelValider.removeAll();
                jPanelValider.add(jbtnTerminer, BorderLayout.CENTER);
                jbtnTerminer.setVisible(true);
                labelRemaining.setVisible(false);
                jPanelValider.revalidate();
                jPanelValider.repaint();
                jbtnTerminer.setText("Terminer");
                accepted = true;
            }
        }
    }

    /**
     * Fonction qui permet d'arrondir au nombre de chiffres après la virgule
     * donné
     *
     * @param value la valeur à arrondir
     * @param places le nombre de chiffres après la virgule
     * @return Le montant arrondi
     */
    public static double round(double value, int places) {
        // A negative number of places is refused, since 10 to a negative power truncates to a zero
        // factor and the division would give NaN.
        if (places < 0) {
            throw new IllegalArgumentException();
        }

        // The value is scaled, rounded with Math.round and scaled back: round(7.456, 2) computes
        // about 745.6, rounds to 746 and returns 7.46; Math.round sends halves toward positive
        // infinity, so -0.125 becomes -12.5, then -12, then -0.12.
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Sélectionne le paiement en espèces par défaut
     */
    public void initBorder() {
        // Puts the dialog in cash mode: sets typePayment, gives the cash button the highlight
        // colour and the others white, and empties the amount; unlike the cash button handler it
        // leaves the barcode strip as it is.
        typePayment = "cash";
        btnCach.setBackground(new java.awt.Color(162, 222, 208));
        btnCB.setBackground(new java.awt.Color(255, 255, 255));
        btnTicketResto.setBackground(new java.awt.Color(255, 255, 255));
        btnFree.setBackground(new java.awt.Color(255, 255, 255));
        btnCheque.setBackground(new java.awt.Color(255, 255, 255));
        price.setText("");
    }

    @Override
    public void setStatus(boolean ok, boolean close) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Fonction qui permet de modifier la transaction ID
     *
     * @param tID la nouvelle transaction ID
     */
    public void setTransactionID(String tID) {
        m_sTransactionID = tID;
    }

    /**
     * Le design dans son ensemble
     */
    private void initComponents() {

        // All widgets are created first, so the wiring below can refer to any of them regardless
        // of the order they are configured in.
        jPanel4 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        m_jPayTotal = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jpanelPayments = new javax.swing.JPanel();
        jPanelValider = new javax.swing.JPanel();
        jbtnTerminer = new javax.swing.JButton();
        labelRemaining = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jbtn9 = new javax.swing.JButton();
        jbtn8 = new javax.swing.JButton();
        jbtn7 = new javax.swing.JButton();
        jbtn4 = new javax.swing.JButton();
        jbtn5 = new javax.swing.JButton();
        jbtn6 = new javax.swing.JButton();
        jbtn3 = new javax.swing.JButton();
        jbtn2 = new javax.swing.JButton();
        jbtn1 = new javax.swing.JButton();
        jbtn0 = new javax.swing.JButton();
        jbtnback = new javax.swing.JButton();
        price = new javax.swing.JLabel();
        jbtnPoint = new javax.swing.JButton();
        m_jButtonAdd = new javax.swing.JButton();
        price5 = new javax.swing.JButton();
        price10 = new javax.swing.JButton();
        price100 = new javax.swing.JButton();
        price50 = new javax.swing.JButton();
        price20 = new javax.swing.JButton();
        price200 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        btnCach = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        btnCB = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        btnTicketResto = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jPanel12 = new javax.swing.JPanel();
        btnFree = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        btnCheque = new javax.swing.JButton();
        jLabel7 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        jBarTR = new javax.swing.JTextField();

        // Closing the window disposes the dialog without passing through the finishing button, so
        // showDialog returns false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The title is read from the application's localized strings under the key
        // "payment.title".
        setTitle(AppLocal.getIntString("payment.title")); // NOI18N
        setResizable(false);

        // Header: jPanel4 holds the blue "Nouvelle commande" panel in its centre and the total
        // panel at its line end.
        jPanel4.setPreferredSize(new java.awt.Dimension(320, 45));
        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel6.setBackground(new java.awt.Color(30, 139, 195));
        jPanel6.setPreferredSize(new java.awt.Dimension(320, 45));
        // A right-aligned FlowLayout keeps the total label against the header's right edge.
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        m_jPayTotal.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 14)); // NOI18N
        m_jPayTotal.setForeground(new java.awt.Color(255, 255, 255));
        m_jPayTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        m_jPayTotal.setPreferredSize(new java.awt.Dimension(190, 45));
        m_jPayTotal.setRequestFocusEnabled(false);
        jPanel6.add(m_jPayTotal);

        jPanel4.add(jPanel6, java.awt.BorderLayout.LINE_END);

        jPanel1.setBackground(new java.awt.Color(30, 139, 195));
        jPanel1.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)); // NOI18N
        jLabel2.setForeground(new java.awt.Color(255, 255, 255));
        jLabel2.setText("Nouvelle commande");
        jLabel2.setPreferredSize(new java.awt.Dimension(300, 14));
        jPanel1.add(jLabel2);

        jPanel4.add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel4, java.awt.BorderLayout.NORTH);

        // Right-hand column: the payment rows fill the centre and the 50-pixel footer sits below
        // them.
        jPanel5.setPreferredSize(new java.awt.Dimension(320, 50));
        jPanel5.setLayout(new java.awt.BorderLayout());

        jpanelPayments.setBorder(BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(153, 153, 153)));
        jPanel5.add(jpanelPayments, java.awt.BorderLayout.CENTER);

        // The footer holds either the balance label or the finishing button; addPayment and row
        // deletion swap them with removeAll and add.
        jPanelValider.setPreferredSize(new java.awt.Dimension(10, 50));
        jPanelValider.setLayout(new java.awt.BorderLayout());

        // The text "jButton1" is overwritten by addPayment or a row deletion each time the button
        // is put into the footer.
        jbtnTerminer.setBackground(new java.awt.Color(3, 201, 169));
        jbtnTerminer.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jbtnTerminer.setForeground(new java.awt.Color(255, 255, 255));
        jbtnTerminer.setText("jButton1");
        jbtnTerminer.setBorderPainted(false);
        jbtnTerminer.setFocusPainted(false);
        jbtnTerminer.setRequestFocusEnabled(false);
        jbtnTerminer.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnTerminerActionPerformed(evt);
            }
        });
        jPanelValider.add(jbtnTerminer, java.awt.BorderLayout.CENTER);

        labelRemaining.setBackground(new java.awt.Color(245, 171, 53));
        labelRemaining.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        labelRemaining.setForeground(new java.awt.Color(255, 255, 255));
        labelRemaining.setHorizontalAlignment(SwingConstants.CENTER);
        labelRemaining.setOpaque(true);
        // Added after the button to the same CENTER slot, the balance label takes that slot in the
        // BorderLayout, so the footer first shows the balance.
        jPanelValider.add(labelRemaining, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanelValider, java.awt.BorderLayout.PAGE_END);

        // The payment column sits at the content pane's line end, with the keypad and mode area in
        // the centre.
        getContentPane().add(jPanel5, java.awt.BorderLayout.LINE_END);

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Keypad buttons append their digit to the amount label through their handlers; they do
        // not request focus on click, so focus stays where it was.
        jbtn9.setBackground(new java.awt.Color(0, 153, 204));
        jbtn9.setText("9");
        jbtn9.setBorderPainted(false);
        jbtn9.setFocusPainted(false);
        jbtn9.setRequestFocusEnabled(false);
        jbtn9.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn9ActionPerformed(evt);
            }
        });

        jbtn8.setBackground(new java.awt.Color(0, 153, 204));
        jbtn8.setText("8");
        jbtn8.setBorderPainted(false);
        jbtn8.setFocusPainted(false);
        jbtn8.setRequestFocusEnabled(false);
        jbtn8.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn8ActionPerformed(evt);
            }
        });

        jbtn7.setBackground(new java.awt.Color(0, 153, 204));
        jbtn7.setText("7");
        jbtn7.setBorderPainted(false);
        jbtn7.setFocusPainted(false);
        jbtn7.setRequestFocusEnabled(false);
        jbtn7.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn7ActionPerformed(evt);
            }
        });

        jbtn4.setBackground(new java.awt.Color(0, 153, 204));
        jbtn4.setText("4");
        jbtn4.setBorderPainted(false);
        jbtn4.setFocusPainted(false);
        jbtn4.setRequestFocusEnabled(false);
        jbtn4.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn4ActionPerformed(evt);
            }
        });

        jbtn5.setBackground(new java.awt.Color(0, 153, 204));
        jbtn5.setText("5");
        jbtn5.setBorderPainted(false);
        jbtn5.setFocusPainted(false);
        jbtn5.setRequestFocusEnabled(false);
        jbtn5.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn5ActionPerformed(evt);
            }
        });

        jbtn6.setBackground(new java.awt.Color(0, 153, 204));
        jbtn6.setText("6");
        jbtn6.setBorderPainted(false);
        jbtn6.setFocusPainted(false);
        jbtn6.setRequestFocusEnabled(false);
        jbtn6.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn6ActionPerformed(evt);
            }
        });

        jbtn3.setBackground(new java.awt.Color(0, 153, 204));
        jbtn3.setText("3");
        jbtn3.setBorderPainted(false);
        jbtn3.setFocusPainted(false);
        jbtn3.setRequestFocusEnabled(false);
        jbtn3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn3ActionPerformed(evt);
            }
        });

        jbtn2.setBackground(new java.awt.Color(0, 153, 204));
        jbtn2.setText("2");
        jbtn2.setBorderPainted(false);
        jbtn2.setFocusPainted(false);
        jbtn2.setRequestFocusEnabled(false);
        jbtn2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn2ActionPerformed(evt);
            }
        });

        jbtn1.setBackground(new java.awt.Color(0, 153, 204));
        jbtn1.setText("1");
        jbtn1.setBorderPainted(false);
        jbtn1.setFocusPainted(false);
        jbtn1.setRequestFocusEnabled(false);
        jbtn1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn1ActionPerformed(evt);
            }
        });

        jbtn0.setBackground(new java.awt.Color(0, 153, 204));
        jbtn0.setText("0");
        jbtn0.setBorderPainted(false);
        jbtn0.setFocusPainted(false);
        jbtn0.setRequestFocusEnabled(false);
        jbtn0.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtn0ActionPerformed(evt);
            }
        });

        // The "<" button removes the last character of the amount.
        jbtnback.setBackground(new java.awt.Color(0, 153, 204));
        jbtnback.setText("<");
        jbtnback.setBorderPainted(false);
        jbtnback.setFocusPainted(false);
        jbtnback.setRequestFocusEnabled(false);
        jbtnback.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnbackActionPerformed(evt);
            }
        });

        // The amount label is the only place the keypad writes to; the add button reads and parses
        // it.
        price.setBackground(new java.awt.Color(255, 255, 255));
        price.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jbtnPoint.setBackground(new java.awt.Color(0, 153, 204));
        jbtnPoint.setText(".");
        jbtnPoint.setBorderPainted(false);
        jbtnPoint.setFocusPainted(false);
        jbtnPoint.setRequestFocusEnabled(false);
        jbtnPoint.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnPointActionPerformed(evt);
            }
        });

        // The add button turns the amount label's text into a payment in the current mode.
        m_jButtonAdd.setBackground(new java.awt.Color(0, 153, 204));
        m_jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/btnplus.png"))); // NOI18N
        m_jButtonAdd.setToolTipText("Add Part Payment");
        m_jButtonAdd.setBorderPainted(false);
        m_jButtonAdd.setFocusPainted(false);
        m_jButtonAdd.setRequestFocusEnabled(false);
        m_jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_jButtonAddActionPerformed(evt);
            }
        });

        // Preset buttons add a fixed sum directly, without going through the amount label.
        price5.setBackground(new java.awt.Color(255, 255, 255));
        price5.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        price5.setFocusPainted(false);
        price5.setPreferredSize(new java.awt.Dimension(70, 22));
        price5.setRequestFocusEnabled(false);
        price5.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                price5ActionPerformed(evt);
            }
        });

        price10.setBackground(new java.awt.Color(255, 255, 255));
        price10.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        price10.setFocusPainted(false);
        price10.setPreferredSize(new java.awt.Dimension(70, 22));
        price10.setRequestFocusEnabled(false);
        price10.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                price10ActionPerformed(evt);
            }
        });

        price100.setBackground(new java.awt.Color(255, 255, 255));
        price100.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        price100.setFocusPainted(false);
        price100.setRequestFocusEnabled(false);
        price100.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                price100ActionPerformed(evt);
            }
        });

        price50.setBackground(new java.awt.Color(255, 255, 255));
        price50.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        price50.setFocusPainted(false);
        price50.setRequestFocusEnabled(false);
        price50.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                price50ActionPerformed(evt);
            }
        });

        price20.setBackground(new java.awt.Color(255, 255, 255));
        price20.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        price20.setFocusPainted(false);
        price20.setRequestFocusEnabled(false);
        price20.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                price20ActionPerformed(evt);
            }
        });

        price200.setBackground(new java.awt.Color(255, 255, 255));
        price200.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        price200.setFocusPainted(false);
        price200.setRequestFocusEnabled(false);
        price200.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                price200ActionPerformed(evt);
            }
        });

        // Horizontal layout: four rows of three 50-pixel keypad buttons on the left, a 71-pixel
        // gap, then the preset grid and the amount label with the add button beside it on the
        // right.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                    .addContainerGap()
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(jbtn7, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(jbtn8, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(jbtn9, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(jbtn4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(jbtn5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(jbtn6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(jbtn1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(jbtn2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(jbtn3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(jbtn0, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(jbtnPoint, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .add(10, 10, 10)
                            .add(jbtnback, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                    .add(71, 71, 71)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(price5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(price20, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                                .add(price100, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                            .add(18, 18, 18)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(price10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(price50, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                                .add(price200, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(price, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(m_jButtonAdd, GroupLayout.PREFERRED_SIZE, 126, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(29, Short.MAX_VALUE))
        );
        // Vertical layout: keypad rows of 40 pixels with unrelated gaps between them, and on the
        // right the preset rows followed by the amount and add row.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                    .add(0, 0, 0)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jbtn7, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .add(jbtn8, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .add(price10, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jbtn9, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                            .add(price5, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel3Layout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(price20, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)
                                .add(price50, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(price100, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                .add(2, price200, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(m_jButtonAdd, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .add(price, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .add(64, 64, 64))
                        .add(jPanel3Layout.createSequentialGroup()
                            .add(10, 10, 10)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jbtn4, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .add(jbtn5, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .add(jbtn6, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jbtn1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .add(jbtn2, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .add(jbtn3, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.UNRELATED)
                            .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jbtn0, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .add(jbtnPoint, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                .add(jbtnback, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );

        // The keypad panel fills the centre of jPanel2, below the payment modes and above the
        // barcode strip.
        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        // The payment-mode area is 150 pixels high, with its "Mode Paiement" caption on top.
        jPanel7.setPreferredSize(new java.awt.Dimension(10, 150));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Mode Paiement");
        jLabel1.setPreferredSize(new java.awt.Dimension(34, 25));
        jPanel7.add(jLabel1, java.awt.BorderLayout.PAGE_START);

        // Each mode tile is an 80 by 100 panel with an 80 by 60 icon button above a caption;
        // jPanel8 keeps the default FlowLayout of a JPanel, so the five tiles line up side by
        // side.
        jPanel9.setPreferredSize(new java.awt.Dimension(80, 100));
        jPanel9.setLayout(new java.awt.BorderLayout());

        btnCach.setBackground(new java.awt.Color(255, 255, 255));
        btnCach.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/cash.png"))); // NOI18N
        btnCach.setFocusPainted(false);
        btnCach.setPreferredSize(new java.awt.Dimension(80, 60));
        btnCach.setRequestFocusEnabled(false);
        btnCach.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCachActionPerformed(evt);
            }
        });
        jPanel9.add(btnCach, java.awt.BorderLayout.CENTER);

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Espèces");
        jLabel3.setPreferredSize(new java.awt.Dimension(34, 25));
        jPanel9.add(jLabel3, java.awt.BorderLayout.PAGE_END);

        // Tiles are added in the order cash, card, ticket resto, "Avoir" and cheque, which is
        // their order on screen.
        jPanel8.add(jPanel9);

        jPanel10.setPreferredSize(new java.awt.Dimension(80, 100));
        jPanel10.setLayout(new java.awt.BorderLayout());

        btnCB.setBackground(new java.awt.Color(255, 255, 255));
        btnCB.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/ccard.png"))); // NOI18N
        btnCB.setFocusPainted(false);
        btnCB.setPreferredSize(new java.awt.Dimension(80, 60));
        btnCB.setRequestFocusEnabled(false);
        btnCB.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCBActionPerformed(evt);
            }
        });
        jPanel10.add(btnCB, java.awt.BorderLayout.CENTER);

        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("CB");
        jLabel4.setPreferredSize(new java.awt.Dimension(34, 25));
        jPanel10.add(jLabel4, java.awt.BorderLayout.PAGE_END);

        jPanel8.add(jPanel10);

        jPanel11.setPreferredSize(new java.awt.Dimension(80, 100));
        jPanel11.setLayout(new java.awt.BorderLayout());

        btnTicketResto.setBackground(new java.awt.Color(255, 255, 255));
        btnTicketResto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/ticketResto.png"))); // NOI18N
        btnTicketResto.setFocusPainted(false);
        btnTicketResto.setPreferredSize(new java.awt.Dimension(80, 60));
        btnTicketResto.setRequestFocusEnabled(false);
        btnTicketResto.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTicketRestoActionPerformed(evt);
            }
        });
        jPanel11.add(btnTicketResto, java.awt.BorderLayout.CENTER);

        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Ticket resto");
        jLabel5.setPreferredSize(new java.awt.Dimension(34, 25));
        jPanel11.add(jLabel5, java.awt.BorderLayout.PAGE_END);

        jPanel8.add(jPanel11);

        jPanel12.setPreferredSize(new java.awt.Dimension(80, 100));
        jPanel12.setLayout(new java.awt.BorderLayout());

        // The button captioned "Avoir" selects the mode whose typePayment value is "free".
        btnFree.setBackground(new java.awt.Color(255, 255, 255));
        btnFree.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/wallet.png"))); // NOI18N
        btnFree.setFocusPainted(false);
        btnFree.setPreferredSize(new java.awt.Dimension(80, 60));
        btnFree.setRequestFocusEnabled(false);
        btnFree.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFreeActionPerformed(evt);
            }
        });
        jPanel12.add(btnFree, java.awt.BorderLayout.CENTER);

        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Avoir");
        jLabel6.setPreferredSize(new java.awt.Dimension(34, 25));
        jPanel12.add(jLabel6, java.awt.BorderLayout.PAGE_END);

        jPanel8.add(jPanel12);

        jPanel13.setPreferredSize(new java.awt.Dimension(80, 100));
        jPanel13.setLayout(new java.awt.BorderLayout());

        btnCheque.setBackground(new java.awt.Color(255, 255, 255));
        btnCheque.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/telvozo/images/cheque.png"))); // NOI18N
        btnCheque.setFocusPainted(false);
        btnCheque.setPreferredSize(new java.awt.Dimension(80, 60));
        btnCheque.setRequestFocusEnabled(false);
        btnCheque.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChequeActionPerformed(evt);
            }
        });
        jPanel13.add(btnCheque, java.awt.BorderLayout.CENTER);

        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("Chèque");
        jLabel7.setPreferredSize(new java.awt.Dimension(37, 25));
        jPanel13.add(jLabel7, java.awt.BorderLayout.PAGE_END);

        jPanel8.add(jPanel13);

        jPanel7.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel2.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        // The bottom strip holds only the barcode field, and only while ticket-resto mode has put
        // it there.
        jPanel14.setPreferredSize(new java.awt.Dimension(498, 50));

        jBarTR.setPreferredSize(new java.awt.Dimension(250, 30));
        // Only key presses reach the voucher logic; Enter in this field triggers the lookup.
        jBarTR.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBarTRKeyPressed(evt);
            }
        });
        // Added here, then removed again by the constructors right after initComponents.
        jPanel14.add(jBarTR);

        jPanel2.add(jPanel14, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        // This fixed size is what showDialog uses when it centres the dialog.
        setSize(new java.awt.Dimension(834, 538));
        // Centres relative to the screen now; showDialog recomputes the position each time it
        // opens.
        setLocationRelativeTo(null);
    }

    private void m_jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        // An empty amount does nothing, so pressing add with no input adds no row.
        if (!price.getText().isEmpty()) {

            // The comma is turned into a dot so a prefilled card or cheque amount written with a
            // comma can be parsed.
            String replace = price.getText().replace(',', '.');

            System.out.println("++++++++++++++++++++replace : " + replace);
            // Double.parseDouble reads the text, so "12.5" adds 12.5 in the current mode.
            double m_dPaid = Double.parseDouble(replace);
            addPayment(m_dPaid);

        }
    }

    private void jbtn9ActionPerformed(java.awt.event.ActionEvent evt) {
        // String concatenation appends the digit, so "12" becomes "129"; nothing limits the length
        // or leading zeros, and "007" later parses as 7.
        price.setText(price.getText() + 9);
    }

    private void jbtn8ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 8);
    }

    private void jbtn7ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 7);
    }

    private void jbtn4ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 4);
    }

    private void jbtn5ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 5);
    }

    private void jbtn6ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 6);
    }

    private void jbtn3ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 3);
    }

    private void jbtn2ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 2);
    }

    private void jbtn1ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 1);
    }

    private void jbtn0ActionPerformed(java.awt.event.ActionEvent evt) {
        price.setText(price.getText() + 0);
    }

    private void jbtnbackActionPerformed(java.awt.event.ActionEvent evt) {
        // With an empty amount nothing happens; otherwise substring drops the last character, so
        // "12." becomes "12".
        if (price.getText().length() >= 1) {
            price.setText(price.getText().substring(0, price.getText().length() - 1));
        }
    }

    private void jbtnPointActionPerformed(java.awt.event.ActionEvent evt) {
        // A dot is accepted only after at least one digit, so the amount never starts with a dot,
        // and only once, counting the comma of a prefilled amount, so the amount stays a number.
        if (price.getText().length() >= 1 && !price.getText().replace(',', '.').contains(".")) {
            price.setText(price.getText() + ".");
        }
    }

    private void btnCachActionPerformed(java.awt.event.ActionEvent evt) {
        // Cash starts with an empty amount, so the cashier types or taps the sum handed over.
        typePayment = "cash";
        btnCach.setBackground(new java.awt.Color(162, 222, 208));
        btnCB.setBackground(new java.awt.Color(255, 255, 255));
        btnTicketResto.setBackground(new java.awt.Color(255, 255, 255));
        btnFree.setBackground(new java.awt.Color(255, 255, 255));
        btnCheque.setBackground(new java.awt.Color(255, 255, 255));
        price.setText("");
        jPanel14.removeAll();
        jBarTR.setVisible(false);
        jPanel14.revalidate();
        jPanel14.repaint();
    }

    private void btnCBActionPerformed(java.awt.event.ActionEvent evt) {
        // Card prefills the amount with the balance through Formats.DOUBLE, so one press of add
        // settles it; the add handler turns a comma in that text into a dot.
        typePayment = "cb";
        price.setText(Formats.DOUBLE.formatValue(remaining));
        btnCach.setBackground(new java.awt.Color(255, 255, 255));
        btnCB.setBackground(new java.awt.Color(162, 222, 208));
        btnTicketResto.setBackground(new java.awt.Color(255, 255, 255));
        btnFree.setBackground(new java.awt.Color(255, 255, 255));
        btnCheque.setBackground(new java.awt.Color(255, 255, 255));
        jPanel14.removeAll();
        jBarTR.setVisible(false);
        jPanel14.revalidate();
        jPanel14.repaint();
    }

    private void btnTicketRestoActionPerformed(java.awt.event.ActionEvent evt) {
        // Ticket-resto mode clears the typed amount, since the voucher's amount comes from its
        // parsed barcode.
        typePayment = "ticketresto";
        price.setText("");
        btnCach.setBackground(new java.awt.Color(255, 255, 255));
        btnCB.setBackground(new java.awt.Color(255, 255, 255));
        btnTicketResto.setBackground(new java.awt.Color(162, 222, 208));
        btnFree.setBackground(new java.awt.Color(255, 255, 255));
        btnCheque.setBackground(new java.awt.Color(255, 255, 255));
        jPanel14.removeAll();
        // Puts the barcode field back into its strip and makes it visible; no other handler adds
        // it.
        jPanel14.add(jBarTR);
        jBarTR.setVisible(true);
        jPanel14.revalidate();
        jPanel14.repaint();
        jBarTR.getDocument().putProperty("vkType", 4);
        // Focus moves to the field so typed digits and the Enter key reach its key listener.
        jBarTR.requestFocus();
        jBarTR.getDocument().putProperty("vkType", 4);
    }

    private void btnFreeActionPerformed(java.awt.event.ActionEvent evt) {
        // The "free" mode starts with an empty amount, like cash.
        typePayment = "free";
        price.setText("");
        btnCach.setBackground(new java.awt.Color(255, 255, 255));
        btnCB.setBackground(new java.awt.Color(255, 255, 255));
        btnTicketResto.setBackground(new java.awt.Color(255, 255, 255));
        btnFree.setBackground(new java.awt.Color(162, 222, 208));
        btnCheque.setBackground(new java.awt.Color(255, 255, 255));
        jPanel14.removeAll();
        jBarTR.setVisible(false);
        jPanel14.revalidate();
        jPanel14.repaint();
    }

    private void btnChequeActionPerformed(java.awt.event.ActionEvent evt) {
        // Cheque prefills the balance exactly as the card handler does.
        typePayment = "cheque";
        price.setText(Formats.DOUBLE.formatValue(remaining));
        btnCach.setBackground(new java.awt.Color(255, 255, 255));
        btnCB.setBackground(new java.awt.Color(255, 255, 255));
        btnTicketResto.setBackground(new java.awt.Color(255, 255, 255));
        btnFree.setBackground(new java.awt.Color(255, 255, 255));
        btnCheque.setBackground(new java.awt.Color(162, 222, 208));
        jPanel14.removeAll();
        jBarTR.setVisible(false);
        jPanel14.revalidate();
        jPanel14.repaint();
    }

    private void price5ActionPerformed(java.awt.event.ActionEvent evt) {
        // A preset adds its fixed sum in the current mode, so 20 against 12.50 owed in cash leaves
        // -7.50 and shows change.
        addPayment(5);
    }

    private void price10ActionPerformed(java.awt.event.ActionEvent evt) {
        addPayment(10);
    }

    private void price20ActionPerformed(java.awt.event.ActionEvent evt) {
        addPayment(20);
    }

    private void price50ActionPerformed(java.awt.event.ActionEvent evt) {
        addPayment(50);
    }

    private void price100ActionPerformed(java.awt.event.ActionEvent evt) {
        addPayment(100);
    }

    private void price200ActionPerformed(java.awt.event.ActionEvent evt) {
        addPayment(200);
    }

    private void jbtnTerminerActionPerformed(java.awt.event.ActionEvent evt) {
        // This is the only place that sets the value showDialog returns. A window close or any
        // dispose that does not come through this button leaves acceptedT false, as showDialog set
        // it. accepted is true only once the footer shows "Terminer", change or a credit note, so
        // pressing this button while a balance remains also returns false.
        // The scanned vouchers still listed are recorded only here, once the payment is accepted.
        // If that fails the dialog stays open and nothing is accepted.
        if (accepted) {
            try {
                // Every voucher still in the map is written through dlSales in turn; an exception
                // ends the loop at the failing voucher and jumps to the catch.
                for (TicketResto ticketResto : m_aTicketResto.values()) {
                    dlSales.addTicketResto(ticketResto);
                }
            } catch (BasicException ex) {
                // The error notification is shown on the window found by getWindow, and the early
                // return keeps the dialog open with acceptedT unchanged.
                new NotifyWindow((JFrame) parent, NotifyType.ERROR_NOTIFICATION, "Une erreur est servenu.", 1500, NPosition.BOTTOM_RIGHT);
                return;
            }
        }
        // The flag is copied only after the vouchers were written, so showDialog returns accepted
        // as it stood when the button was pressed.
        acceptedT = accepted;
        dispose();
    }

    private void jBarTRKeyPressed(java.awt.event.KeyEvent evt) {
        // Keys other than Enter are left to the field's normal typing.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            String num = jBarTR.getText();
            // Any character that is not a digit rejects the whole code before parsing or database
            // access.
            for (char c : num.toCharArray()) {
                if (!Character.isDigit(c)) {
                    new NotifyWindow((JFrame) parent, NotifyType.ERROR_NOTIFICATION, "Ticket Restaurant non reconnu.", 1500, NPosition.BOTTOM_RIGHT);
                    return;
                }
            }
            try {
                // The parsed voucher supplies the validity year and the amount used below.
                TicketResto tr = TicketResto.parse(num);
                // Date.getYear counts from 1900, so adding 1900 gives the calendar year.
                int year = (new Date().getYear()) + 1900;
                // A voucher stays valid through its whole validity year: with validity year Y, a
                // scan during Y passes since Y <= Y, and a scan during Y + 1 is refused.
                if (year <= tr.getValidityYear()) {
                    // A code already present in the database, or already scanned in this dialog,
                    // is refused. A new code is stored when the payment is accepted, so the same
                    // voucher cannot be counted again on a later ticket.
                    TicketResto ticketResto = dlSales.getTicketResto(num);
                    // Codes are compared as strings with equals, so a second scan of the same
                    // barcode finds the first scan's entry even though it has not been written
                    // yet.
                    for (TicketResto scanned : m_aTicketResto.values()) {
                        if (scanned.getCode().equals(num)) {
                            ticketResto = scanned;
                        }
                    }
                    // null here means neither the database nor this session knows the code.
                    if (ticketResto == null) {
                        // addPayment ignores the amount once the balance is settled, and then the
                        // voucher is not kept either.
                        if (remaining > 0) {
                            // The voucher's amount goes through addPayment, so a 9 voucher against
                            // 8 owed leaves -1 and shows change or a credit note.
                            addPayment(tr.getAmount());
                            // addPayment has just appended one row for this amount, the list's
                            // last element; keying the map by that row lets the delete button drop
                            // the voucher with its row.
                            m_aTicketResto.put(m_aPaymentInfo.get(m_aPaymentInfo.size() - 1), tr);
                        }
                        // The field is cleared for the next scan, even when the balance was
                        // already settled and nothing was added.
                        jBarTR.setText("");
                    } else {
                        // A known code leaves its text in the field and adds no row.
                        new NotifyWindow((JFrame) parent, NotifyType.ERROR_NOTIFICATION, "Ce ticket restaurant existe déjà dans la base de donnée.", 1500, NPosition.BOTTOM_RIGHT);
                    }
                } else {
                    // A voucher whose validity year is before the current year is refused without
                    // any database lookup.
                    new NotifyWindow((JFrame) parent, NotifyType.ERROR_NOTIFICATION, "Ce ticket restaurant a été expiré.", 1500, NPosition.BOTTOM_RIGHT);
                }
            } catch (BasicException ex) {
                // Failures from parsing or from the database lookup end in this generic message,
                // and the field text is kept.
                new NotifyWindow((JFrame) parent, NotifyType.ERROR_NOTIFICATION, "Une erreur est servenu.", 1500, NPosition.BOTTOM_RIGHT);
            }
        }
    }
}
