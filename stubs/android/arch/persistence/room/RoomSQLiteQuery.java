/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteProgram;
import android.arch.persistence.db.SupportSQLiteQuery;

import java.util.Arrays;

/** A query with its bound values, kept until it runs. */
public final class RoomSQLiteQuery implements SupportSQLiteQuery {
    /** Bound values by parameter index minus one; null binds SQL NULL. */
    private final String[] mValues;
    private final String mSql;

    private RoomSQLiteQuery(String sql, int argCount) {
        mSql = sql;
        mValues = new String[argCount];
    }

    /** A query for {@code sql} with {@code argCount} parameters, all bound to NULL until set. */
    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        // Room takes the instance from a shared pool, and release returns it there. This stub
        // always allocates a new one, and release only clears the values.
        return new RoomSQLiteQuery(sql, argCount);
    }

    public void bindNull(int index) {
        mValues[index - 1] = null;
    }

    public void bindString(int index, String value) {
        mValues[index - 1] = value;
    }

    @Override
    public String getSql() {
        return mSql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int index = 1; index <= mValues.length; index++) {
            final String value = mValues[index - 1];
            if (value == null) {
                program.bindNull(index);
            } else {
                program.bindString(index, value);
            }
        }
    }

    /** Clears the bound values; the query is not used after this. */
    public void release() {
        Arrays.fill(mValues, null);
    }
}
