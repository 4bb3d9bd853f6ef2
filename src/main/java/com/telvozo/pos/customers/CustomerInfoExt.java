/*
 * Holds the name and phone number of an order's customer, both fixed when the object is built.
 */
package com.telvozo.pos.customers;

/**
 * The customer of an order.
 */
public class CustomerInfoExt {

    private final String name;
    private final String phone;

    public CustomerInfoExt(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String printName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
