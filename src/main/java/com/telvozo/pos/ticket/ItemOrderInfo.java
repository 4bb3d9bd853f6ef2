package com.telvozo.pos.ticket;

/**
 * An ingredient of an order line, with the product it belongs to.
 */
public class ItemOrderInfo {

    private final int idProduct;
    private final String nameSupplement;

    /**
     * idProduct ties the ingredient to its product; nothing here checks that the product exists.
     */
    public ItemOrderInfo(int idProduct, String nameSupplement) {
        this.idProduct = idProduct;
        this.nameSupplement = nameSupplement;
    }

    public int getIdProduct() {
        return idProduct;
    }

    public String getNameSupplement() {
        return nameSupplement;
    }
}
