/*
 * Saves the rows of an existing database while its schema is rebuilt. migrate copies each listed
 * DAO's table that exists into a temporary "_TEMP" table, then has the callback drop and recreate
 * every table. It then inserts the rows back through the columns the old and new tables share, and
 * drops each copy. Callers must pass every DAO whose rows are to be kept; any other table comes
 * back empty.
 */
package com.gj.music;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings an existing database to the current schema without losing rows: the tables of the given
 * DAOs are copied aside, all tables are dropped and created again through the callback, and the
 * columns both versions share are copied back.
 */
public class DaoHelper {

    /**
     * Called once, after every drop, to build the new schema; ifNotExists is passed as false
     * because the tables were just dropped.
     */
    public interface OpenHelperCallback {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * Runs on the caller's database without opening a transaction of its own, so a failure part
     * way can leave tables dropped while the copies still hold the rows.
     */
    @SuppressWarnings("unchecked")
    public static void migrate(SQLiteDatabase sqLiteDatabase, OpenHelperCallback callback,
                               Class<? extends AbstractDao>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        List<String> saved = new ArrayList<>();
        for (Class daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // A table missing from the old database has nothing to save; it is still created by
            // the callback, empty.
            if (!tableExists(db, table)) {
                continue;
            }
            String temp = table + "_TEMP";
            // Clears a copy left by an earlier run that stopped part way, so the CREATE below
            // cannot fail on the name.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            // A TEMPORARY table lives outside the main schema, so onDropAllTables does not remove
            // it and it survives until dropped below or the connection closes.
            db.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            saved.add(table);
        }
        callback.onDropAllTables(db, true);
        callback.onCreateAllTables(db, false);
        for (String table : saved) {
            String temp = table + "_TEMP";
            List<String> oldColumns = new ArrayList<>();
            // Only column names count; a column whose type changed is still copied and left to
            // SQLite's type affinity.
            for (String[] column : columns(db, temp)) {
                oldColumns.add(column[0]);
            }
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            for (String[] column : columns(db, table)) {
                // Old columns missing from the new table are dropped with their data. New nullable
                // columns are left out and take NULL or their declared default. For example, old
                // (A,B) and new (A, C NOT NULL) gives INSERT INTO t ("A","C") SELECT "A",0 FROM
                // t_TEMP.
                if (oldColumns.contains(column[0])) {
                    into.add("\"" + column[0] + "\"");
                    from.add("\"" + column[0] + "\"");
                } else if ("1".equals(column[1])) {
                    // A new NOT NULL column gets 0, the value of a primitive default.
                    into.add("\"" + column[0] + "\"");
                    from.add("0");
                }
            }
            // With no column in common the new table stays empty, but the copy is still dropped.
            if (!into.isEmpty()) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", into) + ") SELECT "
                        + TextUtils.join(",", from) + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            // COUNT(*) always yields one row; the moveToFirst check only guards an unexpected
            // empty cursor.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /** Name and notnull flag ("1"/"0") of each column of a table. */
    private static List<String[]> columns(Database db, String table) {
        List<String[]> result = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                result.add(new String[]{cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("notnull"))});
            }
        }
        return result;
    }
}
