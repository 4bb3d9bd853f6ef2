/*
 * Models one order line in two forms: a product line priced as price times multiply less discount,
 * with a tax name and rate, and a separator line that only carries its text and printerID.
 * getValue returns 0 for separators, which lets TicketInfo sum every line without checking its
 * kind, and TicketInfo skips separators when grouping taxes. The seven lists start empty and are
 * returned as the same instances, so callers fill them through the getters. printerID is the only
 * field that can change after construction.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of an order: a product with its quantity, price, tax and what the kitchen needs, or a
 * separator line that carries only its text and printer.
 */
public class TicketLineInfo {

    /**
     * True only for lines made by the two-argument constructor.
     */
    private final boolean next;
    private final String nextRetourn;
    /**
     * Not final so setPrinterID can reassign the line after construction.
     */
    private int printerID;
    private final String name;
    /**
     * Unit price including tax, as TicketInfo's class comment states for all prices.
     */
    private final double price;
    private final int multiply;
    private final double discount;
    private final String taxName;
    /**
     * Used as a fraction by TicketInfo.getTaxes in value * rate / (1 + rate), so 0.20 means twenty
     * percent.
     */
    private final double taxRate;
    private final boolean menu;
    private final String sizeProduct;
    private final String note;
    private final String typeUpdate;
    private final boolean hasLabel;
    private final int printerLabel;
    /**
     * These lists are final and handed to callers through getters; they are never copied or
     * replaced.
     */
    private final List<ProductInfoExt> listProducts = new ArrayList<>();
    private final List<ProductInfoExt> listDelete = new ArrayList<>();
    private final List<ProductInfoExt> listNew = new ArrayList<>();
    private final List<ProductInfoExt> listUpdate = new ArrayList<>();
    private final List<ItemOrderInfo> listIngredients = new ArrayList<>();
    private final List<OptionItemOrder> listSupplements = new ArrayList<>();
    private final List<CarteOrder> supplementsMenu = new ArrayList<>();

    /**
     * A product line; its lists start empty and are filled through their getters.
     */
    public TicketLineInfo(String name, double price, int multiply, double discount, String taxName, double taxRate, int printerID,
            boolean menu, String sizeProduct, String note, String typeUpdate, boolean hasLabel, int printerLabel) {
        this.next = false;
        this.nextRetourn = null;
        this.name = name;
        this.price = price;
        this.multiply = multiply;
        this.discount = discount;
        this.taxName = taxName;
        this.taxRate = taxRate;
        this.printerID = printerID;
        this.menu = menu;
        this.sizeProduct = sizeProduct;
        this.note = note;
        this.typeUpdate = typeUpdate;
        this.hasLabel = hasLabel;
        this.printerLabel = printerLabel;
    }

    public TicketLineInfo(String name, double price, int multiply, double discount, String taxName, double taxRate, int printerID) {
        // Short form for a plain product line: no menu, size, note, update type or label, and
        // printerLabel 0.
        this(name, price, multiply, discount, taxName, taxRate, printerID, false, null, null, null, false, 0);
    }

    /**
     * A separator line, worth 0.
     */
    public TicketLineInfo(String nextRetourn, int printerID) {
        this.next = true;
        this.nextRetourn = nextRetourn;
        this.printerID = printerID;
        // name repeats the separator text so printName works for both kinds of line.
        this.name = nextRetourn;
        // Zero price, quantity and discount; getValue also checks next, so the line is worth 0
        // either way.
        this.price = 0;
        this.multiply = 0;
        this.discount = 0;
        this.taxName = null;
        this.taxRate = 0;
        this.menu = false;
        this.sizeProduct = null;
        this.note = null;
        this.typeUpdate = null;
        this.hasLabel = false;
        this.printerLabel = 0;
    }

    public boolean isNext() {
        return next;
    }

    public String getNextRetourn() {
        return nextRetourn;
    }

    public int getPrinterID() {
        return printerID;
    }

    /**
     * Only mutator of the class; it changes the printer ID that getPrinterID returns from then on.
     */
    public void setPrinterID(int printerID) {
        this.printerID = printerID;
    }

    public boolean isMenu() {
        return menu;
    }

    public List<ProductInfoExt> getListProducts() {
        return listProducts;
    }

    public List<ProductInfoExt> getListDelete() {
        return listDelete;
    }

    public List<ProductInfoExt> getListNew() {
        return listNew;
    }

    public List<ProductInfoExt> getListUpdate() {
        return listUpdate;
    }

    public List<ItemOrderInfo> getListIngredients() {
        return listIngredients;
    }

    public List<OptionItemOrder> getListSupplements() {
        return listSupplements;
    }

    public List<CarteOrder> getSupplementsMenu() {
        return supplementsMenu;
    }

    public int getMultiply() {
        return multiply;
    }

    public String printMultiply() {
        return Formats.INT.formatValue(multiply);
    }

    public String printName() {
        return name;
    }

    public String getSizeProduct() {
        return sizeProduct;
    }

    public String getNote() {
        return note;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Price times quantity, less the line discount; a separator is worth 0.
     */
    public double getValue() {
        // Example: price 4.50, multiply 2, discount 1.00 gives 8.00; the discount is taken off
        // once per line, not per unit.
        return next ? 0 : price * multiply - discount;
    }

    public double getDiscount() {
        return discount;
    }

    public String printDiscount() {
        return Formats.CURRENCY.formatValue(discount);
    }

    public String getTaxName() {
        return taxName;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public String getTypeUpdate() {
        return typeUpdate;
    }

    public boolean isHasLabel() {
        return hasLabel;
    }

    public int getPrinterLabel() {
        return printerLabel;
    }
}
