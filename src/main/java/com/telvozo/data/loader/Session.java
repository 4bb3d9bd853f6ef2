/*
 * Runs SQL with positional parameters over one JDBC connection and turns the result rows into
 * objects. list prepares the statement, binds the parameters, walks the result and hands the
 * SerializerRead a DataRead over the current row, once per row. find reuses list and keeps the
 * first object, and update runs writes. Any SQLException comes back as a BasicException whose
 * message carries the SQL text.
 */
package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Runs queries with parameters over a JDBC connection and turns their rows into objects through
 * a SerializerRead.
 */
public class Session {

    /**
     * Every call shares this connection, and nothing here closes it; the caller owns it.
     */
    private final Connection connection;

    public Session(Connection connection) {
        this.connection = connection;
    }

    /**
     * Every row of the query, in order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> list(String sql, SerializerRead serializer, Object... params) throws BasicException {
        // The statement and the result are both closed when the method leaves, whether it succeeds
        // or fails.
        try (PreparedStatement statement = prepare(sql, params);
                ResultSet resultSet = statement.executeQuery()) {
            List<T> rows = new ArrayList<>();
            // One reader serves all the rows because it always reads the cursor's current row, so
            // the serializer has to read every column it needs inside its own readValues call.
            DataRead dr = new ResultSetDataRead(resultSet);
            while (resultSet.next()) {
                // The cast is unchecked, so a serializer that builds some other type fails only
                // when the caller uses an element as T.
                rows.add((T) serializer.readValues(dr));
            }
            return rows;
        } catch (SQLException ex) {
            throw new BasicException("Erreur de lecture : " + sql, ex);
        }
    }

    /**
     * The first row of the query, or null when there is none.
     */
    public <T> T find(String sql, SerializerRead serializer, Object... params) throws BasicException {
        // Every row of the query is read before the first one is kept, so queries that expect a
        // single row should limit themselves, as with LIMIT 1.
        List<T> rows = list(sql, serializer, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Runs an insert, update or delete and returns the number of rows it changed.
     */
    public int update(String sql, Object... params) throws BasicException {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.executeUpdate();
        } catch (SQLException ex) {
            throw new BasicException("Erreur d'écriture : " + sql, ex);
        }
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        // JDBC parameters count from 1, so params[0] fills the first question mark; setObject
        // leaves the choice of SQL type to the driver.
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /**
     * The current row of a JDBC result; SQL NULL gives null.
     */
    private static class ResultSetDataRead implements DataRead {

        private final ResultSet resultSet;

        ResultSetDataRead(ResultSet resultSet) {
            this.resultSet = resultSet;
        }

        @Override
        public String getString(int columnIndex) throws BasicException {
            try {
                return resultSet.getString(columnIndex);
            } catch (SQLException ex) {
                throw new BasicException("Colonne " + columnIndex, ex);
            }
        }

        @Override
        public Integer getInt(int columnIndex) throws BasicException {
            try {
                int value = resultSet.getInt(columnIndex);
                // wasNull has to follow the read: getInt gives 0 for SQL NULL, and this check
                // turns that case into null so that a real 0 stays distinct.
                return resultSet.wasNull() ? null : value;
            } catch (SQLException ex) {
                throw new BasicException("Colonne " + columnIndex, ex);
            }
        }

        @Override
        public Double getDouble(int columnIndex) throws BasicException {
            try {
                double value = resultSet.getDouble(columnIndex);
                // Works as in getInt: the 0.0 read from a NULL column becomes null.
                return resultSet.wasNull() ? null : value;
            } catch (SQLException ex) {
                throw new BasicException("Colonne " + columnIndex, ex);
            }
        }

        @Override
        public Date getTimestamp(int columnIndex) throws BasicException {
            try {
                java.sql.Timestamp value = resultSet.getTimestamp(columnIndex);
                // Converts to a plain Date at the same millisecond, so any part of the timestamp
                // finer than a millisecond is dropped.
                return value == null ? null : new Date(value.getTime());
            } catch (SQLException ex) {
                throw new BasicException("Colonne " + columnIndex, ex);
            }
        }
    }
}
