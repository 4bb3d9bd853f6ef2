package com.telvozo.pos.forms;

/**
 * The licence that the host program hands in through AppLocal.licenseText.
 */
public interface LicenseText {

    /**
     * Read through AppLocal.licenseText, which stays null until the host sets it.
     */
    int getLicenseValidityPeriod();
}
