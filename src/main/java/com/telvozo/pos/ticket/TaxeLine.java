/*
 * Keeps before-tax, tax and total figures for one tax; id and name are fixed, while the three
 * amounts can be overwritten through setters.
 */
package com.telvozo.pos.ticket;

/**
 * The sales of one tax over a period: before tax, tax and total.
 */
public class TaxeLine {

    private final String id;
    private final String name;
    private double ht;
    private double tax;
    private double total;

    public TaxeLine(String id, String name, double ht, double tax, double total) {
        this.id = id;
        this.name = name;
        this.ht = ht;
        this.tax = tax;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getHt() {
        return ht;
    }

    /**
     * Each setter changes one figure only; nothing keeps ht plus tax equal to total, so a caller
     * updating one must update the others.
     */
    public void setHt(double ht) {
        this.ht = ht;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
