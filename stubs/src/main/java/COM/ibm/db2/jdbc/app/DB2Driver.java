/*
 * Stand-in for the DB2 database and its JDBC driver, which can't be had here.
 * It hands on to H2: jdbc:db2:NAME opens H2's in-memory database NAME in DB2 mode,
 * kept for the life of the JVM, and creates the INVENTORY table from inventory.sql
 * when the database has none yet.
 */
package COM.ibm.db2.jdbc.app;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import org.h2.tools.RunScript;

public class DB2Driver extends org.h2.Driver {

    private static final String PREFIX = "jdbc:db2:";

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public synchronized Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String name = url.substring(PREFIX.length());
        // The first connection to a name fixes the user and password that later connections must
        // give, unlike DB2.
        Connection con = super.connect("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;MODE=DB2", info);
        try (ResultSet tables = con.getMetaData().getTables(null, null, "INVENTORY", null)) {
            if (!tables.next()) {
                RunScript.execute(con, new InputStreamReader(
                        DB2Driver.class.getResourceAsStream("/inventory.sql"), StandardCharsets.UTF_8));
            }
        }
        return con;
    }
}
