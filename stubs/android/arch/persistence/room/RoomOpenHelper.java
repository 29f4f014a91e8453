/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.database.Cursor;

/**
 * Open callback of a generated database. It creates the tables of a new file, and on every open
 * checks that the schema identity hash stored in room_master_table is the one the code was
 * generated for. A version change is handled only destructively: when the builder allowed it, the
 * tables are dropped and created anew; otherwise opening fails.
 */
public class RoomOpenHelper extends SupportSQLiteOpenHelper.Callback {
    /** The row of room_master_table that the generated createAllTables writes. */
    private static final int MASTER_ROW_ID = 42;

    private final DatabaseConfiguration mConfiguration;
    private final Delegate mDelegate;
    private final String mIdentityHash;

    public RoomOpenHelper(DatabaseConfiguration configuration, Delegate delegate,
            String identityHash, String legacyHash) {
        super(delegate.version);
        mConfiguration = configuration;
        mDelegate = delegate;
        mIdentityHash = identityHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        mDelegate.createAllTables(db);
        mDelegate.onCreate(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        if (mConfiguration.requireMigration) {
            throw new IllegalStateException("No migration from version " + oldVersion + " to " + newVersion
                    + " is known. Call fallbackToDestructiveMigration() on the builder to recreate the tables instead.");
        }
        // Room tries registered migrations before falling back, and its drop-and-create path skips
        // validation. This stub has no migrations and validates after recreating the tables.
        mDelegate.dropAllTables(db);
        mDelegate.createAllTables(db);
        // The recreated tables must be what the entities describe, as after any migration.
        mDelegate.validateMigration(db);
    }

    @Override
    public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        checkIdentity(db);
        mDelegate.onOpen(db);
    }

    private void checkIdentity(SupportSQLiteDatabase db) {
        final String storedHash = readIdentityHash(db);
        // Room also accepts a stored hash equal to legacyHash. This stub ignores that constructor
        // argument, so such a file fails here.
        if (mIdentityHash.equals(storedHash)) {
            return;
        }
        throw new IllegalStateException("Cannot verify the database schema: its identity hash is " + storedHash
                + " but the code expects " + mIdentityHash
                + ". The schema changed without a new version number, or the file was not created by this database.");
    }

    private static String readIdentityHash(SupportSQLiteDatabase db) {
        final Cursor tables = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
        try {
            if (!tables.moveToFirst()) {
                return null;
            }
        } finally {
            tables.close();
        }
        final Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = " + MASTER_ROW_ID);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The generated part: the schema of one database version and the hooks around opening it. */
    public abstract static class Delegate {
        public final int version;

        public Delegate(int version) {
            this.version = version;
        }

        protected abstract void dropAllTables(SupportSQLiteDatabase database);

        /** Creates the tables and writes the identity hash into room_master_table. */
        protected abstract void createAllTables(SupportSQLiteDatabase database);

        protected abstract void onOpen(SupportSQLiteDatabase database);

        protected abstract void onCreate(SupportSQLiteDatabase database);

        /** Throws if the tables on disk differ from what the entities describe. */
        protected abstract void validateMigration(SupportSQLiteDatabase database);
    }
}
