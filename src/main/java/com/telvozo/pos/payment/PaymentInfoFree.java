/*
 * A payment by credit note, with a fixed name and the amounts applied and tendered.
 */
package com.telvozo.pos.payment;

/**
 * A payment by credit note.
 */
public class PaymentInfoFree extends PaymentInfo {

    public PaymentInfoFree(double total, double paid) {
        super(total, paid);
    }

    @Override
    public String getName() {
        return "Avoir";
    }
}
