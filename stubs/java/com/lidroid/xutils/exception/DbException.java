/*
 * Replacement for xUtils' DbException (com.lidroid.xutils.exception), written for this build from the app's callers:
 * the checked exception the DbUtils replacement throws when the database or an entity class fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
