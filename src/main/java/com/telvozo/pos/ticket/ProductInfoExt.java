package com.telvozo.pos.ticket;

/**
 * A product of a menu or of an order change, with the printer it goes to.
 */
public class ProductInfoExt {

    private final int id;
    private final String name;
    private final int printerID;

    /**
     * printerID picks the printer for this product. It is stored as given.
     */
    public ProductInfoExt(int id, String name, int printerID) {
        this.id = id;
        this.name = name;
        this.printerID = printerID;
    }

    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrinterID() {
        return printerID;
    }
}
