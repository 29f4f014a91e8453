/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Makes open helpers backed by android.database.sqlite.SQLiteOpenHelper. */
public final class FrameworkSQLiteOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkOpenHelper(configuration);
    }

    private static final class FrameworkOpenHelper implements SupportSQLiteOpenHelper {
        private final OpenHelper mDelegate;

        FrameworkOpenHelper(Configuration configuration) {
            mDelegate = new OpenHelper(configuration);
        }

        /**
         * Room's helper also has getReadableDatabase, getDatabaseName and close; this stub offers
         * only getWritableDatabase.
         */
        @Override
        public SupportSQLiteDatabase getWritableDatabase() {
            return mDelegate.wrap(mDelegate.getWritableDatabase());
        }
    }

    /** Passes the framework's open events to the callback, with the database wrapped. */
    private static final class OpenHelper extends SQLiteOpenHelper {
        private final SupportSQLiteOpenHelper.Callback mCallback;
        private FrameworkSQLiteDatabase mWrapped;

        OpenHelper(SupportSQLiteOpenHelper.Configuration configuration) {
            // No DatabaseErrorHandler is passed, so a corrupt file gets the framework's default
            // handling; Room's own helper passes one that reports corruption to the callback's
            // onCorruption.
            super(configuration.context, configuration.name, null, configuration.callback.version);
            mCallback = configuration.callback;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            mCallback.onConfigure(wrap(db));
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            mCallback.onCreate(wrap(db));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            mCallback.onUpgrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            mCallback.onDowngrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            mCallback.onOpen(wrap(db));
        }

        // One wrapper per open SQLiteDatabase, so the callbacks and later callers share it.
        synchronized FrameworkSQLiteDatabase wrap(SQLiteDatabase db) {
            if (mWrapped == null || !mWrapped.wraps(db)) {
                mWrapped = new FrameworkSQLiteDatabase(db);
            }
            return mWrapped;
        }
    }
}
