/*
 * Immutable row pairing a payment type with a double total and an int count; getters return the
 * values exactly as passed in, with no rounding.
 */
package com.telvozo.pos.ticket;

/**
 * The payments of one type over a period: type, sum and count.
 */
public class PaymentLine {

    private final String m_PaymentType;
    private final double m_PaymentValue;
    /**
     * Number of payments in the sum, as given by the caller.
     */
    private final int nombre;

    public PaymentLine(String m_PaymentType, double m_PaymentValue, int nombre) {
        this.m_PaymentType = m_PaymentType;
        this.m_PaymentValue = m_PaymentValue;
        this.nombre = nombre;
    }

    public String getM_PaymentType() {
        return m_PaymentType;
    }

    public double getM_PaymentValue() {
        return m_PaymentValue;
    }

    public int getNombre() {
        return nombre;
    }
}
