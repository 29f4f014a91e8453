/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.db;

import java.io.Closeable;

/** A compiled SQL program whose ? parameters are bound by 1-based index. */
public interface SupportSQLiteProgram extends Closeable {

    void bindNull(int index);

    void bindString(int index, String value);

    void clearBindings();

    @Override
    void close();
}
