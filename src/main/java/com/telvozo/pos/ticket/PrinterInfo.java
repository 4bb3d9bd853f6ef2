/*
 * Describes one configured printer as values set in the constructor and exposed by getters;
 * nothing validates the connection type, width or copy count.
 */
package com.telvozo.pos.ticket;

/**
 * A receipt printer: its address, connection type ("USB", "Réseau" or "Serial"), width in columns and number of copies.
 */
public class PrinterInfo {

    private final int id;
    private final String name;
    private final String namePrinter;
    private final String ip;
    /**
     * Any string is accepted here, not only the three types named above.
     */
    private final String type;
    private final int with;
    /**
     * Copy count as passed in; nothing here rules out zero or a negative value.
     */
    private final int number;

    public PrinterInfo(int id, String name, String namePrinter, String ip, String type, int with, int number) {
        this.id = id;
        this.name = name;
        this.namePrinter = namePrinter;
        this.ip = ip;
        this.type = type;
        this.with = with;
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamePrinter() {
        return namePrinter;
    }

    public String getIp() {
        return ip;
    }

    public String getType() {
        return type;
    }

    public int getWith() {
        return with;
    }

    public int getNumber() {
        return number;
    }
}
