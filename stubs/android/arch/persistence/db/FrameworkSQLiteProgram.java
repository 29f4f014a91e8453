/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.db;

import android.database.sqlite.SQLiteProgram;

/** A SupportSQLiteProgram over an android.database.sqlite.SQLiteProgram. */
class FrameworkSQLiteProgram implements SupportSQLiteProgram {
    /**
     * Unlike Room's, no bindLong, bindDouble or bindBlob here: only strings and nulls bind.
     */
    private final SQLiteProgram mProgram;

    FrameworkSQLiteProgram(SQLiteProgram program) {
        mProgram = program;
    }

    @Override
    public void bindNull(int index) {
        mProgram.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        mProgram.bindString(index, value);
    }

    @Override
    public void clearBindings() {
        mProgram.clearBindings();
    }

    @Override
    public void close() {
        mProgram.close();
    }
}
