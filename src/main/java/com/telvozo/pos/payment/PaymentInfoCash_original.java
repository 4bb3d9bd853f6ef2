/*
 * A cash payment of a ticket; its fixed getName label is what PaymentExample stores as the payment
 * type.
 */
package com.telvozo.pos.payment;

/**
 * A cash payment.
 */
public class PaymentInfoCash_original extends PaymentInfo {

    public PaymentInfoCash_original(double total, double paid) {
        super(total, paid);
    }

    @Override
    public String getName() {
        return "Espèces";
    }
}
