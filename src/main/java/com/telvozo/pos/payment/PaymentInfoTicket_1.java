package com.telvozo.pos.payment;

/**
 * A payment by card or cheque, named by its caller.
 */
public class PaymentInfoTicket_1 extends PaymentInfo {

    private final String name;

    public PaymentInfoTicket_1(double total, String name, double paid) {
        super(total, paid);
        // The caller's name becomes the stored type, so two spellings make two report lines.
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
