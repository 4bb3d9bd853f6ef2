package com.telvozo.format;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Display formats shared by the dialogs and the tickets, in the default locale.
 */
public class Formats {

    /**
     * Built once, when the class loads, from the default locale. Locale.setDefault must therefore
     * run before this class is first used.
     */
    public static final Formats CURRENCY = new Formats(NumberFormat.getCurrencyInstance());
    public static final Formats DOUBLE = new Formats(new DecimalFormat("#0.00"));
    public static final Formats INT = new Formats(NumberFormat.getIntegerInstance());

    private final NumberFormat format;

    private Formats(NumberFormat format) {
        this.format = format;
    }

    /**
     * Formats a number; null gives an empty string.
     */
    public String formatValue(Object value) {
        if (value == null) {
            return "";
        }
        // NumberFormat is not thread-safe. The lock lets these shared instances serve any thread.
        synchronized (format) {
            return format.format(value);
        }
    }
}
