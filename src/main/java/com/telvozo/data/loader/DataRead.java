package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.util.Date;

/**
 * One row of a query result; columns are numbered from 1.
 */
public interface DataRead {

    /**
     * Columns start at 1, as in JDBC, and 0 is not a valid index.
     */
    String getString(int columnIndex) throws BasicException;

    Integer getInt(int columnIndex) throws BasicException;

    Double getDouble(int columnIndex) throws BasicException;

    Date getTimestamp(int columnIndex) throws BasicException;
}
