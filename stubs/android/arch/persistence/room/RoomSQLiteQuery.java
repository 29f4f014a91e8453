/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteProgram;
import android.arch.persistence.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A query with its bound values, kept until it runs. Instances come from a small pool through
 * {@link #acquire} and go back to it through {@link #release}; a released query must not be used.
 */
public final class RoomSQLiteQuery implements SupportSQLiteQuery {
    private static final int POOL_LIMIT = 15;
    private static final List<RoomSQLiteQuery> sPool = new ArrayList<>();

    /** Bound values by parameter index minus one; null binds SQL NULL. */
    private final String[] mValues;
    private volatile String mSql;
    private int mArgCount;

    private RoomSQLiteQuery(int capacity) {
        mValues = new String[capacity];
    }

    /** A query for {@code sql} with {@code argCount} parameters, all bound to NULL until set. */
    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        RoomSQLiteQuery query = null;
        synchronized (sPool) {
            // The smallest pooled query that is large enough.
            for (RoomSQLiteQuery pooled : sPool) {
                if (pooled.mValues.length >= argCount
                        && (query == null || pooled.mValues.length < query.mValues.length)) {
                    query = pooled;
                }
            }
            if (query != null) {
                sPool.remove(query);
            }
        }
        if (query == null) {
            query = new RoomSQLiteQuery(argCount);
        }
        query.mSql = sql;
        query.mArgCount = argCount;
        return query;
    }

    public void bindNull(int index) {
        mValues[checkIndex(index)] = null;
    }

    public void bindString(int index, String value) {
        mValues[checkIndex(index)] = value;
    }

    @Override
    public String getSql() {
        return mSql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int index = 1; index <= mArgCount; index++) {
            final String value = mValues[index - 1];
            if (value == null) {
                program.bindNull(index);
            } else {
                program.bindString(index, value);
            }
        }
    }

    /** Clears the bound values and returns this query to the pool. */
    public void release() {
        Arrays.fill(mValues, null);
        mSql = null;
        mArgCount = 0;
        synchronized (sPool) {
            if (sPool.size() < POOL_LIMIT && !sPool.contains(this)) {
                sPool.add(this);
            }
        }
    }

    private int checkIndex(int index) {
        if (index < 1 || index > mArgCount) {
            throw new IllegalArgumentException("Parameter index " + index + " is outside 1.." + mArgCount);
        }
        return index - 1;
    }
}
