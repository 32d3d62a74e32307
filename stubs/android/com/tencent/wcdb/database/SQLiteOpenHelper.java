/*
 * Stand-in for WCDB (com.tencent.wcdb.database), whose native library does not load under
 * Robolectric: opens, creates and upgrades the database through android.database.sqlite's
 * SQLiteOpenHelper, and hands the subclass our SQLiteDatabase. A password and cipher are
 * accepted but not applied (android.database.sqlite does not encrypt).
 */
package com.tencent.wcdb.database;

import android.content.Context;

import com.tencent.wcdb.DatabaseErrorHandler;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public SQLiteOpenHelper(Context context, String name, byte[] password, SQLiteCipherSpec cipher,
                            SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        this(context, name, factory, version, errorHandler);
    }

    public SQLiteOpenHelper(Context context, String name, byte[] password, SQLiteDatabase.CursorFactory factory,
                            int version, DatabaseErrorHandler errorHandler) {
        this(context, name, factory, version, errorHandler);
    }

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                            final DatabaseErrorHandler errorHandler) {
        // The cursor factory is dropped and android.database.sqlite gets null, unlike WCDB, which
        // builds query cursors with the factory passed.
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version,
                errorHandler == null ? null : db -> errorHandler.onCorruption(wrap(db))) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        return wrap(helper.getReadableDatabase());
    }

    public synchronized void close() {
        helper.close();
        database = null;
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (database == null || database.db != db) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }
}
