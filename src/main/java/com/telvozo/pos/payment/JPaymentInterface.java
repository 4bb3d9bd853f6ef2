package com.telvozo.pos.payment;

/**
 * A panel that takes one type of payment.
 */
public interface JPaymentInterface {
}
