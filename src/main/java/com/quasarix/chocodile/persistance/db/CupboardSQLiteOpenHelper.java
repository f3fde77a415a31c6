/*
 * Sets up the SQLite database that backs the app's Cupboard entity storage. A static block runs
 * once, when the class loads. It configures the process-wide Cupboard instance with JSON
 * converters for two Pin field types and registers the User, Pin and PageHolder entities, so later
 * CupboardFactory.cupboard() calls see them. SQLiteOpenHelper then calls onCreate on a fresh
 * database, or onUpgrade when the stored version differs, and both build the tables from that
 * registration.
 */
package com.quasarix.chocodile.persistance.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasarix.chocodile.model.PageHolder;
import com.quasarix.chocodile.model.Pin;
import com.quasarix.chocodile.model.User;

import java.lang.reflect.Type;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.convert.FieldConverter;

public class CupboardSQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "chocodile.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * the tables and every row stored in them.
     */
    private static final int DB_VERSION = 31;


    static {
        // Register custom field converters
        Type mediumsArrayType = new TypeToken<Pin.MediumHolder[]>() {
        }.getType();
        Type participantArrayType = new TypeToken<Pin.Participant>() {
        }.getType();
        FieldConverter<Pin.MediumHolder[]> mediumsConverter = new GsonFieldConverter<Pin.MediumHolder[]>(mediumsArrayType, new Gson());
        FieldConverter<Pin.Participant> participantConverter = new GsonFieldConverter<Pin.Participant>(participantArrayType, new Gson());
        // Converters are added to the builder before build(), so the built Cupboard stores Pin's
        // MediumHolder[] and Participant fields as JSON text columns instead of mapping them
        // itself.
        CupboardBuilder build = new CupboardBuilder().registerFieldConverter(Pin.MediumHolder[].class, mediumsConverter);
        build.registerFieldConverter(Pin.Participant.class, participantConverter);
        Cupboard cupboard = build.build();
        CupboardFactory.setCupboard(cupboard);
        // Registration goes to the global instance set on the line above, so it must come after
        // setCupboard or it would land on a different Cupboard.
        CupboardFactory.cupboard().register(User.class);
        CupboardFactory.cupboard().register(Pin.class);
        CupboardFactory.cupboard().register(PageHolder.class);
    }

    public CupboardSQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        CupboardFactory.cupboard().withDatabase(db).createTables();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop all tables and recreate them from the registered entities
        db.execSQL("DROP TABLE IF EXISTS Pin;");
        db.execSQL("DROP TABLE IF EXISTS User;");
        db.execSQL("DROP TABLE IF EXISTS PageHolder;");
        CupboardFactory.cupboard().withDatabase(db).createTables();
    }
}
