/*
 * A meal voucher payment, with a fixed name and the amounts applied and tendered.
 */
package com.telvozo.pos.payment;

/**
 * A meal voucher payment.
 */
public class PaymentInfoTicket extends PaymentInfo {

    public PaymentInfoTicket(double total, double paid) {
        super(total, paid);
    }

    @Override
    public String getName() {
        return "Ticket Resto";
    }
}
