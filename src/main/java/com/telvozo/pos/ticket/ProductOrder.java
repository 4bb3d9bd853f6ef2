/*
 * Pairs a product name with two string lists, ingredients and options; the lists are stored and
 * returned as the same instances, so edits made through a getter change this object.
 */
package com.telvozo.pos.ticket;

import java.util.List;

/**
 * A product chosen in a menu, with its ingredients and options.
 */
public class ProductOrder {

    private final String name;
    private final List<String> listIngredient;
    private final List<String> listOptions;

    public ProductOrder(String name, List<String> listIngredient, List<String> listOptions) {
        this.name = name;
        this.listIngredient = listIngredient;
        this.listOptions = listOptions;
    }

    public String getName() {
        return name;
    }

    public List<String> getListIngredient() {
        return listIngredient;
    }

    public List<String> getListOptions() {
        return listOptions;
    }
}
