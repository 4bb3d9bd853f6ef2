package com.telvozo.pos.ticket;

import com.telvozo.basic.BasicException;

/**
 * A scanned meal voucher: its code, face value and validity year.
 */
public class TicketResto {

    private final String code;
    private final double amount;
    private final int validityYear;

    public TicketResto(String code, double amount, int validityYear) {
        this.code = code;
        this.amount = amount;
        this.validityYear = validityYear;
    }

    /**
     * Reads a 24-digit code: characters 10 to 13 are the face value in cents, characters 14 and
     * 15 the validity year after 2000.
     */
    public static TicketResto parse(String code) throws BasicException {
        // matches needs the whole string to be exactly 24 ASCII digits, so the parses below cannot
        // throw NumberFormatException. The message keeps the rejected code, or "null".
        if (code == null || !code.matches("[0-9]{24}")) {
            throw new BasicException("Ticket restaurant non reconnu : " + code);
        }
        // substring(9, 13) is four digits. Example: "0850" gives 8.50, and the highest possible
        // value is 99.99.
        double amount = Integer.parseInt(code.substring(9, 13)) / 100.0;
        // Two digits, so the year always falls in 2000 to 2099. Example: "24" gives 2024.
        int validityYear = 2000 + Integer.parseInt(code.substring(13, 15));
        return new TicketResto(code, amount, validityYear);
    }

    public String getCode() {
        return code;
    }

    public double getAmount() {
        return amount;
    }

    public int getValidityYear() {
        return validityYear;
    }
}
