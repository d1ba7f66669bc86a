/*
 * Reads and writes the WorkTag table, which pairs tags with work spec ids. setListener inserts one
 * KeyValuePair inside a transaction, using its key as the tag and its value as work_spec_id.
 * parseItems returns the distinct tags for one work spec id.
 */
package com.gj.music;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class WorkTagDao implements ItemParser {
    public final Database __db;
    public final InsertionAdapter __insertionAdapterOfWorkTag;

    public WorkTagDao(Database _db) {
        this.__db = _db;
        this.__insertionAdapterOfWorkTag = new InsertionAdapter<KeyValuePair>(_db) {
            @Override
            public String createQuery() {
                // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing
                // the insert.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SizedSource stmt, KeyValuePair value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                if (value.value == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.value);
                }
            }
        };
    }

    @Override
    public void setListener(KeyValuePair item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // insert back.
        try {
            this.__insertionAdapterOfWorkTag.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<String> parseItems(String workSpecId) {
        SqlQuery query = SqlQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        // A null id binds SQL NULL, and work_spec_id = NULL matches no row, so the result is then
        // empty.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DbUtil.query(this.__db, query, false, null);
        try {
            List<String> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }

            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
