/*
 * Carries the seller's header lines for a printed receipt together with a print counter; all
 * values are fixed at construction and read through getters.
 */
package com.telvozo.pos.ticket;

/**
 * The company header of a receipt, and how many times the receipt was printed already.
 */
public class EnteteInfo {

    /**
     * Count of earlier prints of this receipt, stored as given with no check that it is zero or
     * more.
     */
    private final int nbPrint;
    private final String company;
    private final String address;
    private final String zipCode;
    private final String city;
    private final String country;
    private final String siret;
    private final String tvaIntra;
    private final String codeNAF;

    /**
     * Eight of the nine arguments are strings in a fixed order (company, address, zipCode, city,
     * country, siret, tvaIntra, codeNAF), so a swapped pair compiles without error.
     */
    public EnteteInfo(int nbPrint, String company, String address, String zipCode, String city, String country, String siret, String tvaIntra, String codeNAF) {
        this.nbPrint = nbPrint;
        this.company = company;
        this.address = address;
        this.zipCode = zipCode;
        this.city = city;
        this.country = country;
        this.siret = siret;
        this.tvaIntra = tvaIntra;
        this.codeNAF = codeNAF;
    }

    public int getNbPrint() {
        return nbPrint;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getSiret() {
        return siret;
    }

    public String getTvaIntra() {
        return tvaIntra;
    }

    public String getCodeNAF() {
        return codeNAF;
    }
}
