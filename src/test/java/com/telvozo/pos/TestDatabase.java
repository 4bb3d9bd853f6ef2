/*
 * Opens a separate in-memory H2 database per instance, loads the schema script from the classpath,
 * and wraps the connection in a Session and a DataLogicSales for tests.
 */
package com.telvozo.pos;

import com.telvozo.data.loader.Session;
import com.telvozo.pos.forms.DataLogicSales;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fresh in-memory H2 database with the shipped schema.
 */
public class TestDatabase {

    private static final AtomicInteger COUNT = new AtomicInteger();

    public final Connection connection;
    public final Session session;
    public final DataLogicSales sales;

    public TestDatabase() throws SQLException {
        // The counter gives each instance a new database name, so two instances do not share
        // tables.
        connection = DriverManager.getConnection("jdbc:h2:mem:test" + COUNT.incrementAndGet()
                + ";INIT=RUNSCRIPT FROM 'classpath:com/telvozo/pos/forms/schema.sql'");
        session = new Session(connection);
        sales = new DataLogicSales(session);
    }
}
