/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.db;

import android.content.Context;
import android.database.sqlite.SQLiteException;

/** Opens a database file, creating or upgrading it through a {@link Callback}. */
public interface SupportSQLiteOpenHelper {

    /** Opens the database on first use; later calls return the same open database. */
    SupportSQLiteDatabase getWritableDatabase();

    /** Makes open helpers; {@link FrameworkSQLiteOpenHelperFactory} is the one on android.database.sqlite. */
    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }

    /** What to open: the file name (null for an in-memory database) and the callback. */
    final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;

        private Configuration(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            private final Context mContext;
            private String mName;
            private Callback mCallback;

            private Builder(Context context) {
                mContext = context;
            }

            public Builder name(String name) {
                mName = name;
                return this;
            }

            public Builder callback(Callback callback) {
                mCallback = callback;
                return this;
            }

            public Configuration build() {
                if (mContext == null) {
                    throw new IllegalArgumentException("A context is required to open a database");
                }
                if (mCallback == null) {
                    throw new IllegalArgumentException("A callback is required to open a database");
                }
                return new Configuration(mContext, mName, mCallback);
            }
        }
    }

    /** Called while the database is opened. {@link #version} is the schema version the caller expects. */
    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public void onConfigure(SupportSQLiteDatabase db) {
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }
}
