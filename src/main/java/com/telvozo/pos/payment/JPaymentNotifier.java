package com.telvozo.pos.payment;

/**
 * Told by a payment screen whether the payment may go on and whether it is over.
 */
public interface JPaymentNotifier {

    /**
     * Both flags come together, so each call gives the whole status.
     */
    void setStatus(boolean ok, boolean close);
}
