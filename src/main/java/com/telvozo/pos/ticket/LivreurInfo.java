package com.telvozo.pos.ticket;

/**
 * The delivery person of an order.
 */
public class LivreurInfo {

    private final String name;

    /**
     * The name is stored as given and may be null.
     */
    public LivreurInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
