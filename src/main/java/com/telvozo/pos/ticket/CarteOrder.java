package com.telvozo.pos.ticket;

import java.util.List;

/**
 * A menu step of an order line and the products chosen in it.
 */
public class CarteOrder {

    private final String name;
    private final List<ProductOrder> listProducts;

    /**
     * The list is kept, not copied, so later changes by the caller show through getListProducts.
     */
    public CarteOrder(String name, List<ProductOrder> listProducts) {
        this.name = name;
        this.listProducts = listProducts;
    }

    public String getName() {
        return name;
    }

    public List<ProductOrder> getListProducts() {
        return listProducts;
    }
}
