/*
 * Pairs a user name with a turnover amount that is only exposed as formatted currency text; no
 * getter returns the raw total.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

/**
 * A user's turnover for the register report.
 */
public class UserCaisseInfo {

    private final String name;
    private final double total;

    public UserCaisseInfo(String name, double total) {
        this.name = name;
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public String printTotal() {
        return Formats.CURRENCY.formatValue(total);
    }
}
