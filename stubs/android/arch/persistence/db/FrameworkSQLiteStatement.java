/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.db;

import android.database.sqlite.SQLiteStatement;

/** A SupportSQLiteStatement over an android.database.sqlite.SQLiteStatement. */
final class FrameworkSQLiteStatement extends FrameworkSQLiteProgram implements SupportSQLiteStatement {
    private final SQLiteStatement mStatement;

    FrameworkSQLiteStatement(SQLiteStatement statement) {
        super(statement);
        mStatement = statement;
    }

    @Override
    public long executeInsert() {
        return mStatement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return mStatement.executeUpdateDelete();
    }
}
