package com.telvozo.pos.forms;

import com.telvozo.pos.ticket.PrinterInfo;

import java.util.ResourceBundle;

/**
 * Settings of this register, set by the host program, and the messages of the user interface.
 */
public class AppLocal {

    /**
     * Loaded when the class is first used, so a missing bundle makes that first use fail.
     */
    private static final ResourceBundle messages = ResourceBundle.getBundle("com.telvozo.pos.forms.Messages");

    /**
     * Plain static fields with no locking. Set them before other threads read them.
     */
    public static String token;
    public static PrinterInfo printerCaisse;
    public static String nameRestaurant;
    public static String addressRestaurant;
    public static String phoneRestaurant;
    public static String footer;
    public static LicenseText licenseText;

    public static String getIntString(String key) {
        return messages.getString(key);
    }
}
