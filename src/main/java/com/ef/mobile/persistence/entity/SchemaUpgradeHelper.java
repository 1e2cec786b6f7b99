/*
 * Hooks the database upgrade. onUpgrade logs the old and new version and then calls
 * DaoMaster.createAllTables with true, the same flag the DAOs' createTable methods take as
 * ifNotExists.
 */
package com.ef.mobile.persistence.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

/**
 * Open helper that keeps the stored data on a schema upgrade: tables are only added where
 * missing, nothing is dropped.
 */
public class SchemaUpgradeHelper extends DaoMaster.OpenHelper {

    public SchemaUpgradeHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping all data");
        DaoMaster.createAllTables(db, true);
    }
}
