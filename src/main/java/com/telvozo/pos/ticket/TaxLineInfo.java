/*
 * Holds one tax name with its amount and formats that amount through the shared currency formatter
 * for printing.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * The tax amount of one tax name.
 */
public class TaxLineInfo {

    private final String name;
    private final double amount;

    public TaxLineInfo(String name, double amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Formats the raw double on each call; the stored amount itself is never rounded.
     */
    public String printAmount() {
        return Formats.CURRENCY.formatValue(amount);
    }
}
