/*
 * Records one register session: the users and dates at opening and closing plus the two float
 * amounts, all fixed by the constructor and exposed through getters.
 */
package com.telvozo.pos.ticket;

import java.util.Date;

/**
 * A register session: who opened and closed it, when, and its opening and closing float.
 */
public class CaisseInfo {

    private final UserInfo user_open;
    private final UserInfo user_close;
    private final Date dateOpen;
    private final Date dateClose;
    private final double fond_caisse;
    private final double fond_close;

    /**
     * The two UserInfo and two Date arguments share types, so their order matters; each Date is
     * kept as the instance passed in, so a caller that later changes it changes this session too.
     */
    public CaisseInfo(UserInfo user_open, UserInfo user_close, Date dateOpen, Date dateClose, double fond_caisse, double fond_close) {
        this.user_open = user_open;
        this.user_close = user_close;
        this.dateOpen = dateOpen;
        this.dateClose = dateClose;
        this.fond_caisse = fond_caisse;
        this.fond_close = fond_close;
    }

    public UserInfo getUser_open() {
        return user_open;
    }

    public UserInfo getUser_close() {
        return user_close;
    }

    public Date getDateOpen() {
        return dateOpen;
    }

    public Date getDateClose() {
        return dateClose;
    }

    public double getFond_caisse() {
        return fond_caisse;
    }

    public double getFond_close() {
        return fond_close;
    }
}
