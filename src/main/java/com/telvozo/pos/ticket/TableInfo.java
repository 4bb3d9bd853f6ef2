package com.telvozo.pos.ticket;

/**
 * The table an order is served at.
 */
public class TableInfo {

    private final int number;

    /**
     * The number is stored unchecked; zero and negative values are kept.
     */
    public TableInfo(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
