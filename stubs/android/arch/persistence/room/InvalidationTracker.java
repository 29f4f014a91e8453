/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteDatabase;

/**
 * Holds the tables of a database whose writes would invalidate observed queries. Nothing in this
 * project observes tables, so this holder installs no triggers and notifies no one.
 */
public class InvalidationTracker {
    private final String[] mTableNames;
    private volatile SupportSQLiteDatabase mOpenedDatabase;

    public InvalidationTracker(RoomDatabase database, String... tableNames) {
        // The database argument is ignored here, whereas Room keeps it for the tracker's later
        // work.
        mTableNames = tableNames;
    }

    /** Called once the database file is open, before the user's onOpen callbacks. */
    void internalInit(SupportSQLiteDatabase database) {
        mOpenedDatabase = database;
    }
}
