/*
 * Adapts an Android SQLiteDatabase to the DatabaseWrapper interface by forwarding calls to it.
 * Compiled statements come back wrapped in SqliteStatementWrapper, and getDatabase exposes the raw
 * database as an Object. Transactions follow the platform order of beginTransaction,
 * setTransactionSuccessful, then endTransaction.
 */
package com.gj.music;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteDatabaseWrapper implements DatabaseWrapper {
    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase db) {
        database = db;
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public Object getDatabase() {
        return database;
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        return new SqliteStatementWrapper(database.compileStatement(sql));
    }

    @Override
    public void setTransactionSuccessful() {
        // If endTransaction runs without this call, SQLiteDatabase rolls back the transaction's
        // changes.
        database.setTransactionSuccessful();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }
}
