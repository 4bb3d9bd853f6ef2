package com.telvozo.pos.ticket;

/**
 * A user of the register.
 */
public class UserInfo {

    private final String name;

    /**
     * The name is stored as given and may be null.
     */
    public UserInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
