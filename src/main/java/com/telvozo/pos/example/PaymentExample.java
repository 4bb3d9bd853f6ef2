/*
 * Runs one complete sale against an H2 database. It adds a cashier and a register when none exist,
 * builds a ticket of three lines and shows the payment dialog. When the payment is accepted, it
 * writes the order, its lines, its taxes and its payments through plain JDBC, then prints the
 * receipt and shows the register report. One connection serves both the Session behind
 * DataLogicSales and the direct inserts, so the report reads the sale just written. The order
 * matters: the register comes first so that getCaisse finds it, then the number, the dialog, the
 * recording and the printing.
 */
package com.telvozo.pos.example;

import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.AppView;
import com.telvozo.pos.forms.DataLogicSales;
import com.telvozo.pos.forms.DataLogicSystem;
import com.telvozo.pos.payment.JPaymentDialog;
import com.telvozo.pos.payment.PaymentInfo;
import com.telvozo.pos.printer.PrinterHelper;
import com.telvozo.pos.sales.JXCaisse;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.ticket.TableInfo;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.ticket.UserInfo;

import java.awt.ComponentOrientation;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JFrame;

/**
 * Example host: opens the database, takes the payment of one ticket, records the sale, prints the
 * receipt on the printer stand-in (127.0.0.1:9100) and shows the register report.
 * Argument: the H2 database path (default ./pos).
 */
public class PaymentExample extends JFrame {

    private static final String TOKEN = "caisse-1";
    private static final String CASHIER = "Caissier";

    public static void main(String[] args) throws Exception {
        // The first argument is the database path; when none is given, ./pos is used.
        String path = args.length > 0 ? args[0] : "./pos";
        // The host's locale: amounts in euros, as in a French restaurant.
        Locale.setDefault(Locale.FRANCE);
        // The INIT setting makes H2 run the schema script from the classpath each time the
        // connection opens, so the tables exist before the first query.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:" + path
                + ";INIT=RUNSCRIPT FROM 'classpath:com/telvozo/pos/forms/schema.sql'")) {
            DataLogicSales dlSales = new DataLogicSales(new Session(connection));
            DataLogicSystem dlSystem = new DataLogicSystem();
            // A lambda is enough because AppView has a single method: the DataLogicSystem class
            // name gets dlSystem, and every other name gets dlSales.
            AppView app = className -> className.equals(DataLogicSystem.class.getName()) ? dlSystem : dlSales;
            // These go into AppLocal's static fields, which the whole program shares, and they are
            // set before the dialog and the printer helper are created.
            AppLocal.token = TOKEN;
            AppLocal.printerCaisse = new PrinterInfo(1, "Caisse", "caisse", "127.0.0.1", "Réseau", 48, 1);

            int userId = openRegister(connection, dlSales);
            // The ticket number is one more than the largest order number already stored.
            TicketInfo ticket = new TicketInfo(nextNumber(connection), new TableInfo(4), 0, "Sur place", new UserInfo(CASHIER),
                    Arrays.asList(new TicketLineInfo("Pizza Margherita", 11.5, 2, 0, "10%", 0.10, 1),
                            new TicketLineInfo("Tiramisu", 6, 1, 1, "10%", 0.10, 1),
                            new TicketLineInfo("Bière pression", 5, 2, 0, "20%", 0.20, 2)),
                    0, null, null);

            PaymentExample frame = new PaymentExample();
            JPaymentDialog dialog = new JPaymentDialog(frame, frame, true, ComponentOrientation.LEFT_TO_RIGHT);
            dialog.init(app);
            // The sale is recorded and printed only when showDialog returns true; the report is
            // shown either way.
            if (dialog.showDialog(ticket, dlSales)) {
                recordSale(connection, ticket, userId, dialog);
                new PrinterHelper().printCaisseTickets(ticket.getNumero_order(), ticket, null, null);
            }
            JXCaisse.showMessage(frame, app);
            frame.dispose();
        }
        // Exits explicitly once the connection is closed, because the AWT event thread started by
        // the windows would otherwise keep the JVM running.
        System.exit(0);
    }

    /**
     * Opens the register for this token when the database has none, and returns the cashier's id.
     */
    private static int openRegister(Connection connection, DataLogicSales dlSales) throws Exception {
        // -1 means not found; looking the cashier up by name reuses the same row on every run
        // instead of adding a new one each time.
        int userId = -1;
        try (PreparedStatement find = connection.prepareStatement("SELECT id FROM users WHERE name = ?")) {
            find.setString(1, CASHIER);
            try (ResultSet rs = find.executeQuery()) {
                if (rs.next()) {
                    userId = rs.getInt(1);
                }
            }
        }
        if (userId == -1) {
            userId = insert(connection, "INSERT INTO users (name) VALUES (?)", CASHIER);
        }
        // A register is added only when getCaisse finds none for the token, with an opening float
        // of 150.0, so later runs keep the first register.
        if (dlSales.getCaisse(TOKEN) == null) {
            insert(connection, "INSERT INTO registers (token, user_open, date_open, fond_caisse) VALUES (?, ?, ?, ?)",
                    TOKEN, userId, new Timestamp(System.currentTimeMillis()), 150.0);
        }
        return userId;
    }

    private static int nextNumber(Connection connection) throws Exception {
        try (Statement statement = connection.createStatement();
                ResultSet rs = statement.executeQuery("SELECT COALESCE(MAX(numero), 0) + 1 FROM orders")) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * What the rest of the program does once a payment is accepted: the order, its lines and its
     * payments.
     */
    private static void recordSale(Connection connection, TicketInfo ticket, int userId, JPaymentDialog dialog) throws Exception {
        int orderId = insert(connection, "INSERT INTO orders (numero, date_order, user_id, total) VALUES (?, ?, ?, ?)",
                ticket.getNumero_order(), new Timestamp(System.currentTimeMillis()), userId, ticket.getTotal());
        for (TicketLineInfo line : ticket.getLines()) {
            // MERGE with KEY (id) inserts a tax the first time its name is seen and overwrites it
            // after that, so all the lines that share a tax leave a single row.
            try (PreparedStatement tax = connection.prepareStatement("MERGE INTO taxes (id, name, rate) KEY (id) VALUES (?, ?, ?)")) {
                tax.setString(1, line.getTaxName());
                tax.setString(2, "TVA " + line.getTaxName());
                tax.setDouble(3, line.getTaxRate());
                tax.executeUpdate();
            }
            // Treats the line value as including tax and splits it: a value of 11 at a rate of
            // 0.10 gives 1.00 of tax and 10.00 before tax.
            double amountTax = line.getValue() * line.getTaxRate() / (1 + line.getTaxRate());
            insert(connection, "INSERT INTO order_lines (order_id, name, quantity, tax_id, amount_ht, amount_tax, amount_total)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?)",
                    orderId, line.printName(), line.getMultiply(), line.getTaxName(), line.getValue() - amountTax, amountTax, line.getValue());
        }
        // Each payment chosen in the dialog becomes one row, holding its getName label as the type
        // and the amount applied to the ticket rather than the amount tendered.
        for (PaymentInfo payment : dialog.getSelectedPayments()) {
            insert(connection, "INSERT INTO payments (order_id, type, amount) VALUES (?, ?, ?)", orderId, payment.getName(), payment.getTotal());
        }
    }

    private static int insert(Connection connection, String sql, Object... params) throws Exception {
        try (PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
            try (ResultSet keys = statement.getGeneratedKeys()) {
                // Returns the first generated key, or 0 when the driver returns none.
                return keys.next() ? keys.getInt(1) : 0;
            }
        }
    }
}
