/*
 * Replacement for xUtils' DbUtils (com.lidroid.xutils), written for this build from the app's callers, over
 * android.database.sqlite. One table per entity class, named after the class (its full name, '.' and '$' as '_');
 * a column per non-static, non-transient field of type String, int, long, boolean, double or float (or their
 * wrappers), named as the field; other fields (such as child lists) are not stored. The key is the field named
 * "id" (or "_id"); a class without one is keyed by its first declared stored field. Values are always bound as
 * parameters. As in xUtils, a find on a table that does not exist yet gives null, a delete there does nothing,
 * and saveOrUpdate creates the table first; a find on an existing table gives an empty list when nothing matches.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	private static final String DEFAULT_DB_NAME = "xUtils.db";

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return create(context, DEFAULT_DB_NAME);
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		Table table = Table.of(entityType);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
		for (int i = 0; i < table.columns.size(); i++) {
			Field column = table.columns.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(quote(column.getName())).append(' ').append(sqlType(column.getType()));
			if (column == table.id) {
				sql.append(" PRIMARY KEY");
			}
		}
		sql.append(')');
		try {
			database.execSQL(sql.toString());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdate(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		replace(Table.of(entity.getClass()), entity);
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			database.beginTransaction();
			for (Object entity : entities) {
				createTableIfNotExist(entity.getClass());
				replace(Table.of(entity.getClass()), entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		Table table = Table.of(entityType);
		if (!tableIsExist(table)) {
			return null;
		}
		List<T> list = query(entityType, table, quote(table.id.getName()) + " = ?",
				new String[] { String.valueOf(idValue) }, " LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		Table table = Table.of(entityType);
		if (!tableIsExist(table)) {
			return null;
		}
		return query(entityType, table, null, null, "");
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> entityType = (Class<T>) selector.getEntityType();
		Table table = Table.of(entityType);
		if (!tableIsExist(table)) {
			return null;
		}
		return query(entityType, table, selector.getWhereClause(), selector.getWhereArgs(), "");
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		Table table = Table.of(entityType);
		if (!tableIsExist(table)) {
			return;
		}
		try {
			database.delete(quote(table.name), quote(table.id.getName()) + " = ?",
					new String[] { String.valueOf(idValue) });
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private boolean tableIsExist(Table table) throws DbException {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { table.name });
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void replace(Table table, Object entity) throws DbException {
		ContentValues values = new ContentValues();
		try {
			for (Field column : table.columns) {
				putValue(values, column.getName(), column.get(entity));
			}
			database.insertWithOnConflict(quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> query(Class<T> entityType, Table table, String where, String[] whereArgs, String limit)
			throws DbException {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		sql.append(limit);
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql.toString(), whereArgs);
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field column : table.columns) {
					int index = cursor.getColumnIndex(column.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						column.set(entity, readValue(cursor, index, column.getType()));
					}
				}
				result.add(entity);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private static String quote(String identifier) {
		return "\"" + identifier + "\"";
	}

	private static boolean isStored(Class<?> type) {
		return type == String.class || type == int.class || type == Integer.class || type == long.class
				|| type == Long.class || type == boolean.class || type == Boolean.class || type == double.class
				|| type == Double.class || type == float.class || type == Float.class;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		} else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	private static void putValue(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof String) {
			values.put(key, (String) value);
		} else if (value instanceof Integer) {
			values.put(key, (Integer) value);
		} else if (value instanceof Long) {
			values.put(key, (Long) value);
		} else if (value instanceof Boolean) {
			values.put(key, (Boolean) value ? 1 : 0);
		} else if (value instanceof Double) {
			values.put(key, (Double) value);
		} else if (value instanceof Float) {
			values.put(key, (Float) value);
		}
	}

	private static Object readValue(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getFloat(index);
	}

	/** The table of an entity class: its name, its stored fields (the class's own first) and its key. */
	private static class Table {
		final String name;
		final List<Field> columns = new ArrayList<Field>();
		Field id;

		private Table(Class<?> entityType) throws DbException {
			name = entityType.getName().replace('.', '_').replace('$', '_');
			for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| !isStored(field.getType())) {
						continue;
					}
					field.setAccessible(true);
					columns.add(field);
					if (id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
						id = field;
					}
				}
			}
			if (columns.isEmpty()) {
				throw new DbException("no stored field in " + entityType.getName());
			}
			if (id == null) {
				id = columns.get(0);
			}
		}

		static Table of(Class<?> entityType) throws DbException {
			return new Table(entityType);
		}
	}
}
