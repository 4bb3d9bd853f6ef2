package com.telvozo.pos.ticket;

/**
 * A tax line of a printed receipt.
 */
public class TaxLineTicket {
}
