/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteStatement;

/**
 * Deletes or updates entities with the generated statement, matched by primary key. The caller
 * provides the transaction.
 */
public abstract class EntityDeletionOrUpdateAdapter<T> {
    private final RoomDatabase mDatabase;

    public EntityDeletionOrUpdateAdapter(RoomDatabase database) {
        mDatabase = database;
    }

    /** The DELETE or UPDATE statement. */
    protected abstract String createQuery();

    /** Binds the entity's values to the statement's parameters. */
    protected abstract void bind(SupportSQLiteStatement statement, T entity);

    /** Runs the statement for each entity and returns the number of rows changed in all. */
    public final int handleMultiple(Iterable<? extends T> entities) {
        // Room reuses one compiled statement per adapter across calls. This stub compiles the
        // statement again on every call and closes it at the end.
        final SupportSQLiteStatement statement = mDatabase.compileStatement(createQuery());
        try {
            int total = 0;
            for (T entity : entities) {
                statement.clearBindings();
                bind(statement, entity);
                total += statement.executeUpdateDelete();
            }
            return total;
        } finally {
            statement.close();
        }
    }
}
