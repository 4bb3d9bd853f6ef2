package com.telvozo.pos.payment;

import com.telvozo.format.Formats;

/**
 * One payment of a ticket: the amount applied to the ticket and the amount tendered.
 */
public abstract class PaymentInfo {

    private final double total;
    private final double paid;

    protected PaymentInfo(double total, double paid) {
        this.total = total;
        this.paid = paid;
    }

    public abstract String getName();

    /**
     * The amount applied to the ticket.
     */
    public double getTotal() {
        return total;
    }

    /**
     * The amount tendered.
     */
    public double getPaid() {
        return paid;
    }

    /**
     * Only the tendered amount has a print method. The applied amount is read raw through
     * getTotal.
     */
    public String printPaid() {
        return Formats.CURRENCY.formatValue(paid);
    }
}
