/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room;

import android.arch.persistence.db.FrameworkSQLiteOpenHelperFactory;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

/**
 * Base of every generated database. The file is opened lazily, on the first query or
 * transaction. As in Room, queries, statements and transactions are refused on the main thread.
 */
public abstract class RoomDatabase {
    /** The open database; set by the generated open callback. */
    protected volatile SupportSQLiteDatabase mDatabase;
    /** The callbacks to tell of opening; this project's builder adds none. */
    protected List<Callback> mCallbacks;

    private SupportSQLiteOpenHelper mOpenHelper;
    private InvalidationTracker mInvalidationTracker;

    /** Called once by the builder, right after the generated class is instantiated. */
    public void init(DatabaseConfiguration configuration) {
        mCallbacks = configuration.callbacks;
        mInvalidationTracker = createInvalidationTracker();
        mOpenHelper = createOpenHelper(configuration);
    }

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration);

    protected abstract InvalidationTracker createInvalidationTracker();

    /** Deletes every row of every table of this database. */
    public abstract void clearAllTables();

    public SupportSQLiteOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    protected void internalInitInvalidationTracker(SupportSQLiteDatabase database) {
        mInvalidationTracker.internalInit(database);
    }

    /** Throws if called on the main thread, where blocking disk I/O would freeze the UI. */
    public void assertNotMainThread() {
        // Room skips this check when its builder called allowMainThreadQueries(). This stub's
        // builder has no such switch, so the check always runs.
        final Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null && mainLooper.getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access the database on the main thread, since it may lock the UI for a long time.");
        }
    }

    public Cursor query(SupportSQLiteQuery query) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().query(query);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().compileStatement(sql);
    }

    public void beginTransaction() {
        assertNotMainThread();
        mOpenHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        // Room also asks its invalidation tracker to refresh once the outermost transaction has
        // ended. This stub only ends the transaction.
        mOpenHelper.getWritableDatabase().endTransaction();
    }

    /** Told when the database file is created and each time it is opened. */
    public abstract static class Callback {

        /** Called once, after the tables were created in a new database file. */
        public void onCreate(SupportSQLiteDatabase db) {
        }

        /** Called each time the database is opened. */
        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    /** Configures and builds a database; made by {@link Room#databaseBuilder}. */
    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mDatabaseClass;
        private final String mName;
        private boolean mRequireMigration = true;

        Builder(Context context, Class<T> databaseClass, String name) {
            mContext = context;
            mDatabaseClass = databaseClass;
            mName = name;
        }

        /** On a schema version change, drops and recreates the tables, losing their rows. */
        public Builder<T> fallbackToDestructiveMigration() {
            mRequireMigration = false;
            return this;
        }

        public T build() {
            if (mContext == null) {
                throw new IllegalArgumentException("Cannot build a database without a context");
            }
            if (mDatabaseClass == null) {
                throw new IllegalArgumentException("Cannot build a database without its class");
            }
            final DatabaseConfiguration configuration = new DatabaseConfiguration(
                    mContext,
                    mName,
                    new FrameworkSQLiteOpenHelperFactory(),
                    Collections.<Callback>emptyList(),
                    mRequireMigration);
            final T database = Room.createDatabase(mDatabaseClass);
            database.init(configuration);
            return database;
        }
    }
}
