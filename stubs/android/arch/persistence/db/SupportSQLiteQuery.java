/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.db;

/** A query's SQL together with the values for its ? parameters. */
public interface SupportSQLiteQuery {

    String getSql();

    /** Binds this query's values into the compiled program. */
    void bindTo(SupportSQLiteProgram program);
}
