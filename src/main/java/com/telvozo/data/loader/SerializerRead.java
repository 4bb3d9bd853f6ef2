package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Turns one row of a query result into an object.
 */
public interface SerializerRead {

    /**
     * Called once per row, while the result set stands on that row.
     */
    Object readValues(DataRead dr) throws BasicException;
}
