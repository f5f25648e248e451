/*
 * Replacement for xUtils' Selector (com.lidroid.xutils.db.sqlite), written for this build from the app's callers:
 * a query on one entity's table with one condition, from(Class).where(column, op, value). DbUtils.findAll(Selector)
 * runs it with the value bound as a parameter (a null value gives IS NULL / IS NOT NULL, as in xUtils).
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private String columnName;
	private String op;
	private Object value;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		this.columnName = columnName;
		this.op = op;
		this.value = value;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The WHERE clause without the keyword, with "?" for the value; null when there is no condition. */
	public String getWhereClause() {
		if (columnName == null) {
			return null;
		}
		String column = "\"" + columnName + "\"";
		if (value == null) {
			if ("=".equals(op)) {
				return column + " IS NULL";
			} else if ("!=".equals(op)) {
				return column + " IS NOT NULL";
			}
		}
		return column + " " + op + " ?";
	}

	/** The bound values of getWhereClause(). */
	public String[] getWhereArgs() {
		if (columnName == null || value == null) {
			return null;
		}
		return new String[] { String.valueOf(value) };
	}
}
