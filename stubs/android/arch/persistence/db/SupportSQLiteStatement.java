/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.db;

/** A compiled statement that writes rows and reports what it did. */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {

    /** Runs an INSERT and returns the new row id, or -1 if nothing was inserted. */
    long executeInsert();

    /** Runs an UPDATE or DELETE and returns the number of rows it changed. */
    int executeUpdateDelete();
}
