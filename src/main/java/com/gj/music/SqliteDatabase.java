/*
 * Declares a closable database handle covering transactions, statement compilation, SQL execution
 * with or without bind arguments, cursor queries (one taking a CancellationSignal) and listing
 * attached databases.
 */
package com.gj.music;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();
    SizedSource compileStatement(String sql);
    void endTransaction();
    void execSQL(String sql);
    void execSQLWithArgs(String sql, Object[] bindArgs);
    String getPath();
    boolean inTransaction();
    boolean isOpen();
    Cursor query(DatabaseQuery query);
    Cursor queryWithSignal(DatabaseQuery query, CancellationSignal cancellationSignal);
    Cursor rawQuery(String sql);
    void setTransactionSuccessful();
    List getAttachedDbs();
}
