/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteStatement;

/**
 * Inserts entities with the generated INSERT statement. Each call compiles the statement once,
 * runs it for every entity and closes it; the caller provides the transaction.
 */
public abstract class EntityInsertionAdapter<T> {
    private final RoomDatabase mDatabase;

    public EntityInsertionAdapter(RoomDatabase database) {
        mDatabase = database;
    }

    /** The INSERT statement, with one ? per bound column. */
    protected abstract String createQuery();

    /** Binds the entity's values to the statement's parameters. */
    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void insert(T entity) {
        // Room reuses one cached compiled statement across calls. Here each insert call compiles
        // its own statement and closes it in the finally block.
        final SupportSQLiteStatement statement = mDatabase.compileStatement(createQuery());
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public final void insert(Iterable<? extends T> entities) {
        final SupportSQLiteStatement statement = mDatabase.compileStatement(createQuery());
        try {
            for (T entity : entities) {
                statement.clearBindings();
                bind(statement, entity);
                statement.executeInsert();
            }
        } finally {
            statement.close();
        }
    }
}
