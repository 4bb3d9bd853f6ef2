/*
 * Represents an order with its lines and a ticket-level discount, and derives the printed totals
 * from them. getTotal sums the line values and subtracts the discount; getTaxes extracts, per tax
 * name, the tax already included in those values; printSubTotal takes that tax off the total. Each
 * print method recomputes from the current lines, so changes to the shared list show up on the
 * next call.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;
import com.telvozo.pos.customers.CustomerInfoExt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An order: its lines, its discount and who and where it is for. Prices include tax.
 */
public class TicketInfo {

    private final int numero_order;
    private final TableInfo table;
    private final int bipper;
    private final String type;
    private final UserInfo user;
    private final List<TicketLineInfo> lines;
    /**
     * Ticket-level discount in currency units, subtracted once in getTotal after each line's own
     * discount.
     */
    private final double discount;
    private final CustomerInfoExt customer;
    private final String modePayment;

    public TicketInfo(int numero_order, TableInfo table, int bipper, String type, UserInfo user, List<TicketLineInfo> lines,
            double discount, CustomerInfoExt customer, String modePayment) {
        this.numero_order = numero_order;
        this.table = table;
        this.bipper = bipper;
        this.type = type;
        this.user = user;
        this.lines = lines;
        this.discount = discount;
        this.customer = customer;
        this.modePayment = modePayment;
    }

    public int getNumero_order() {
        return numero_order;
    }

    public TableInfo getTable() {
        return table;
    }

    public int getBipper() {
        return bipper;
    }

    public String getType() {
        return type;
    }

    public UserInfo getUser() {
        return user;
    }

    public List<TicketLineInfo> getLines() {
        return lines;
    }

    public double getDiscount() {
        return discount;
    }

    public CustomerInfoExt getCustomer() {
        return customer;
    }

    public String getModePayment() {
        return modePayment;
    }

    /**
     * Sum of the line values less the ticket discount.
     */
    public double getTotal() {
        double total = 0;
        for (TicketLineInfo line : lines) {
            total += line.getValue();
        }
        // getTaxes works from line values only, so this discount does not change the tax amounts.
        return total - discount;
    }

    /**
     * One line per tax name: the tax included in the values of its lines.
     */
    public List<TaxLineInfo> getTaxes() {
        // LinkedHashMap keeps tax names in first-seen order, so the tax lines come out in the
        // order of the order lines.
        Map<String, Double> amounts = new LinkedHashMap<>();
        for (TicketLineInfo line : lines) {
            // Separator lines are skipped; their taxName is null and they are worth 0.
            if (!line.isNext()) {
                // Extracts tax from a tax-inclusive value: value 12.00 at rate 0.20 gives 12 * 0.2
                // / 1.2 = 2.00.
                double tax = line.getValue() * line.getTaxRate() / (1 + line.getTaxRate());
                // Lines sharing a tax name are summed into one entry.
                amounts.merge(line.getTaxName(), tax, Double::sum);
            }
        }
        List<TaxLineInfo> taxes = new ArrayList<>();
        for (Map.Entry<String, Double> amount : amounts.entrySet()) {
            taxes.add(new TaxLineInfo(amount.getKey(), amount.getValue()));
        }
        return taxes;
    }

    private double getTax() {
        double tax = 0;
        for (TaxLineInfo line : getTaxes()) {
            tax += line.getAmount();
        }
        return tax;
    }

    public String printDiscount() {
        return Formats.CURRENCY.formatValue(discount);
    }

    public String printSubTotal() {
        // Before-tax figure: a total of 12.00 with 2.00 of tax prints 10.00.
        return Formats.CURRENCY.formatValue(getTotal() - getTax());
    }

    public String printTax() {
        return Formats.CURRENCY.formatValue(getTax());
    }

    public String printTotal() {
        return Formats.CURRENCY.formatValue(getTotal());
    }
}
