package database;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Wraps one SQLite connection and one shared Statement; running a new query on that Statement
 * closes any ResultSet it returned earlier.
 */
public class SQLite {
	private Connection m_con;
	private Statement m_st;
	
	public SQLite(Path db) throws SQLException, ClassNotFoundException {
		// Create the connection
		m_con = DriverManager.getConnection(String.format("jdbc:sqlite:%1$s", db.toString()));
		// Set the connection to autocommit
		m_con.setAutoCommit(true);
		// Create the statement
		m_st = m_con.createStatement();
	}
	
	public int runSQL(final String sql) throws SQLException {
		// run the SQL passed in and return the number of rows affected
		return m_st.executeUpdate(sql);
	}
	
	/**
	 * Reads column 1 of the first row only; an empty result raises SQLException instead of
	 * returning a default.
	 */
	public int runQueryReturnInt(final String sql) throws SQLException {
		final ResultSet rs = m_st.executeQuery(sql);
		
		if (rs.next()) {
			int result = rs.getInt(1);
			rs.close();
			
			return result;
		} else {
			rs.close();
			throw new SQLException("No data found");
		}
	}
	
	public String runQueryReturnString(final String sql) throws SQLException {
		final ResultSet rs = m_st.executeQuery(sql);
		
		if (rs.next()) {
			String result = "";
			try {
				// Column bytes are decoded as UTF-8; on SQL NULL or an encoding failure the method
				// returns an empty string, not null.
				byte[] bytes = rs.getBytes(1);
				if (bytes != null)
					result = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} finally {
				rs.close();
			}
			
			return result;
		} else {
			rs.close();
			throw new SQLException("No data found");
		}
	}
	
	/**
	 * Runs the query with its values bound to the ? markers in order, and reads column 1 of the
	 * first row as UTF-8; an empty result or SQL NULL raises SQLException.
	 */
	public String runQueryReturnString(final String sql, final String... params) throws SQLException {
		try (PreparedStatement ps = m_con.prepareStatement(sql)) {
			for (int x = 0; x < params.length; x++) {
				ps.setString(x + 1, params[x]);
			}
			
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next() || rs.getBytes(1) == null) {
					throw new SQLException("No data found");
				}
				
				return new String(rs.getBytes(1), StandardCharsets.UTF_8);
			}
		}
	}
	
	/**
	 * The caller must read this ResultSet before the next call on this object, since the shared
	 * Statement will close it.
	 */
	public ResultSet runQueryReturnResultSet(final String sql) throws SQLException {
		return m_st.executeQuery(sql);
	}
	
	/**
	 * Expects a version table holding at least one row; an empty table raises SQLException.
	 */
	public int getDatabaseVersion() throws SQLException {
		return runQueryReturnInt("SELECT db_version FROM version;");
	}
}
