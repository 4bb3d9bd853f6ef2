/*
 * Reads the register and the day's sales figures from the database through a Session; each method
 * is one SQL query with a row mapper written as a lambda. The daily figures bind today's date and
 * compare it with the date part of each order's timestamp. The shared TODAY clause also leaves out
 * cancelled orders. Meal vouchers are looked up and added by code.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;
import com.telvozo.data.loader.Session;
import com.telvozo.pos.ticket.CaisseInfo;
import com.telvozo.pos.ticket.PaymentLine;
import com.telvozo.pos.ticket.TaxeLine;
import com.telvozo.pos.ticket.TicketResto;
import com.telvozo.pos.ticket.UserCaisseInfo;
import com.telvozo.pos.ticket.UserInfo;

import java.util.List;

/**
 * The sales figures of the day and the meal vouchers, read from the database. Cancelled orders
 * count only in getCACanceled.
 */
public class DataLogicSales {

    /** Today's orders that are not cancelled; the date is the parameter. */
    private static final String TODAY = " WHERE CAST(o.date_order AS DATE) = ? AND o.cancelled = FALSE";
    /**
     * Joins each line to its order so that the order's date and cancelled flag can filter the
     * lines.
     */
    private static final String LINES = " FROM order_lines l JOIN orders o ON o.id = l.order_id";

    private final Session session;

    public DataLogicSales(Session session) {
        this.session = session;
    }

    private static java.sql.Date today() {
        // LocalDate.now uses the default time zone, so today means the calendar day of the machine
        // running the register.
        return java.sql.Date.valueOf(java.time.LocalDate.now());
    }

    /**
     * The latest register opened with this token, or null.
     */
    public CaisseInfo getCaisse(String token) throws BasicException {
        // The LEFT JOINs keep a register whose opening or closing user is missing; that user's
        // name then comes back null, and so does the matching UserInfo. Ordering by date and then
        // by id, with LIMIT 1, picks the newest register, with the id breaking ties.
        return session.find("SELECT uo.name, uc.name, r.date_open, r.date_close, r.fond_caisse, r.fond_close"
                + " FROM registers r LEFT JOIN users uo ON uo.id = r.user_open LEFT JOIN users uc ON uc.id = r.user_close"
                + " WHERE r.token = ? ORDER BY r.date_open DESC, r.id DESC LIMIT 1",
                dr -> new CaisseInfo(dr.getString(1) == null ? null : new UserInfo(dr.getString(1)),
                        dr.getString(2) == null ? null : new UserInfo(dr.getString(2)),
                        dr.getTimestamp(3), dr.getTimestamp(4), dr.getDouble(5), dr.getDouble(6)),
                token);
    }

    /**
     * Today's payments, one line per type: type, sum and count.
     */
    public List<PaymentLine> loadPayment() throws BasicException {
        // TODAY starts with WHERE, so it has to come right after the FROM and JOIN parts, and any
        // later condition is appended with AND.
        return session.list("SELECT p.type, SUM(p.amount), COUNT(*) FROM payments p JOIN orders o ON o.id = p.order_id"
                + TODAY + " GROUP BY p.type ORDER BY p.type",
                dr -> new PaymentLine(dr.getString(1), dr.getDouble(2), dr.getInt(3)),
                today());
    }

    public Integer getNbOrder() throws BasicException {
        // COUNT always yields one row, so find returns a number, which is 0 on a day without
        // orders.
        return session.find("SELECT COUNT(*) FROM orders o" + TODAY, dr -> dr.getInt(1), today());
    }

    public double getCACanceled() throws BasicException {
        // Keeps the date filter of TODAY but selects the cancelled orders. COALESCE gives 0
        // instead of NULL when there are none, which the unboxing to double relies on.
        return session.find("SELECT COALESCE(SUM(o.total), 0) FROM orders o WHERE CAST(o.date_order AS DATE) = ? AND o.cancelled = TRUE",
                dr -> dr.getDouble(1), today());
    }

    public Integer getNbProduit() throws BasicException {
        // divers is bound as a parameter, and false counts the product lines; COALESCE gives 0
        // when no line matches.
        return session.find("SELECT COALESCE(SUM(l.quantity), 0)" + LINES + TODAY + " AND l.divers = ?", dr -> dr.getInt(1), today(), false);
    }

    public Integer getNbProduitDivers() throws BasicException {
        return session.find("SELECT COALESCE(SUM(l.quantity), 0)" + LINES + TODAY + " AND l.divers = ?", dr -> dr.getInt(1), today(), true);
    }

    public List<TaxeLine> getTaxeByDate() throws BasicException {
        return getTaxes(false);
    }

    public List<TaxeLine> getTaxeDiversByDate() throws BasicException {
        return getTaxes(true);
    }

    /**
     * Today's product or miscellaneous lines per tax: before tax, tax and total.
     */
    private List<TaxeLine> getTaxes(boolean divers) throws BasicException {
        // Grouping by tax id and name makes one line per tax, sorted by id; the inner join leaves
        // out any line whose tax id has no row in taxes.
        return session.list("SELECT t.id, t.name, SUM(l.amount_ht), SUM(l.amount_tax), SUM(l.amount_total)"
                + LINES + " JOIN taxes t ON t.id = l.tax_id" + TODAY + " AND l.divers = ? GROUP BY t.id, t.name ORDER BY t.id",
                dr -> new TaxeLine(dr.getString(1), dr.getString(2), dr.getDouble(3), dr.getDouble(4), dr.getDouble(5)),
                today(), divers);
    }

    /**
     * Today's turnover per user.
     */
    public List<UserCaisseInfo> getCAbyUser() throws BasicException {
        return session.list("SELECT u.name, SUM(o.total) FROM orders o JOIN users u ON u.id = o.user_id" + TODAY
                + " GROUP BY u.id, u.name ORDER BY u.name",
                dr -> new UserCaisseInfo(dr.getString(1), dr.getDouble(2)),
                today());
    }

    /**
     * The stored voucher with this code, or null.
     */
    public TicketResto getTicketResto(String code) throws BasicException {
        // Looks the voucher up by its exact code; find gives null when no voucher matches.
        return session.find("SELECT code, amount, validity_year FROM tickets_resto WHERE code = ?",
                dr -> new TicketResto(dr.getString(1), dr.getDouble(2), dr.getInt(3)),
                code);
    }

    public void addTicketResto(TicketResto ticket) throws BasicException {
        session.update("INSERT INTO tickets_resto (code, amount, validity_year) VALUES (?, ?, ?)",
                ticket.getCode(), ticket.getAmount(), ticket.getValidityYear());
    }
}
