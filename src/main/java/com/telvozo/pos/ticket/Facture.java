/*
 * Holds the customer block of an invoice: its date and the buyer's company, contact, postal and
 * registration fields, all set once and read back through getters.
 */
package com.telvozo.pos.ticket;

import java.util.Date;

/**
 * The customer details of an invoice.
 */
public class Facture {

    /**
     * Kept as the Date instance passed in, so later changes the caller makes to that object show
     * up here.
     */
    private final Date dateFacture;
    private final String company;
    private final String name_contact;
    private final String address;
    private final String zip_code;
    private final String city;
    private final String country;
    private final String siret;
    private final String num_tva;
    private final String code_NAF;

    /**
     * Nine string arguments follow the date in a fixed order; the compiler cannot catch two of
     * them swapped, and none is checked for null.
     */
    public Facture(Date dateFacture, String company, String name_contact, String address, String zip_code, String city, String country, String siret, String num_tva, String code_NAF) {
        this.dateFacture = dateFacture;
        this.company = company;
        this.name_contact = name_contact;
        this.address = address;
        this.zip_code = zip_code;
        this.city = city;
        this.country = country;
        this.siret = siret;
        this.num_tva = num_tva;
        this.code_NAF = code_NAF;
    }

    public Date getDateFacture() {
        return dateFacture;
    }

    public String getCompany() {
        return company;
    }

    public String getName_contact() {
        return name_contact;
    }

    public String getAddress() {
        return address;
    }

    public String getZip_code() {
        return zip_code;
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

    public String getNum_tva() {
        return num_tva;
    }

    public String getCode_NAF() {
        return code_NAF;
    }
}
