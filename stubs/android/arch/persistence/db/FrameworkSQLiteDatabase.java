/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

/** A SupportSQLiteDatabase over an android.database.sqlite.SQLiteDatabase. */
final class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    /**
     * Unlike Room's SupportSQLiteDatabase, this stub has no insert, update, delete or close; only
     * these few calls are passed on.
     */
    private final SQLiteDatabase mDatabase;

    FrameworkSQLiteDatabase(SQLiteDatabase database) {
        mDatabase = database;
    }

    boolean wraps(SQLiteDatabase database) {
        return mDatabase == database;
    }

    @Override
    public void execSQL(String sql) {
        mDatabase.execSQL(sql);
    }

    @Override
    public Cursor query(String sql) {
        return mDatabase.rawQuery(sql, null);
    }

    @Override
    public Cursor query(final SupportSQLiteQuery query) {
        // The factory runs after the framework compiled the query and before it runs, which is
        // where the query's own values (strings and nulls alike) are bound.
        return mDatabase.rawQueryWithFactory(
                (db, driver, editTable, compiled) -> {
                    query.bindTo(new FrameworkSQLiteProgram(compiled));
                    return new SQLiteCursor(driver, editTable, compiled);
                },
                query.getSql(), null, null);
    }

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(mDatabase.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mDatabase.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        mDatabase.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return mDatabase.inTransaction();
    }
}
