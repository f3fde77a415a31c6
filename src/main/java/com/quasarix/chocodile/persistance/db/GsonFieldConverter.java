/*
 * Lets Cupboard store a field of any type as a JSON string in a TEXT column, using Gson. Writing
 * serializes the value with toJson under the column key. Reading parses the column's string back
 * with the Type given at construction, so that Type must describe the field's full type for values
 * to round-trip.
 */
package com.quasarix.chocodile.persistance.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import nl.qbusict.cupboard.convert.EntityConverter;
import nl.qbusict.cupboard.convert.FieldConverter;

public class GsonFieldConverter<T> implements FieldConverter<T> {
	private final Type type;
	private final Gson gson;

	public GsonFieldConverter(Type type, Gson gson) {
		this.type = type;
		this.gson = gson;
	}

	@Override
	public T fromCursorValue(Cursor cursor, int index) {
		return gson.fromJson(cursor.getString(index), type);
	}

	@Override
	public void toContentValue(T value, String key, ContentValues values) {
		values.put(key, gson.toJson(value));
	}

	@Override
	public EntityConverter.ColumnType getColumnType() {
		return EntityConverter.ColumnType.TEXT;
	}
}
