/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room;

import android.content.Context;

/** Entry point: builds a database from its abstract class and the generated {@code _Impl}. */
public final class Room {
    private static final String IMPLEMENTATION_SUFFIX = "_Impl";

    private Room() {
    }

    /** Starts building a database stored in the app's database folder under {@code name}. */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(
            Context context, Class<T> databaseClass, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("A database built with databaseBuilder needs a non-empty name");
        }
        return new RoomDatabase.Builder<>(context, databaseClass, name);
    }

    /**
     * Instantiates the generated class that implements {@code databaseClass}: the class named
     * like it plus {@code _Impl}, in the same package; a nested class's dollar signs become
     * underscores.
     */
    static <T extends RoomDatabase> T createDatabase(Class<T> databaseClass) {
        final String fullName = databaseClass.getName();
        final int lastDot = fullName.lastIndexOf('.');
        final String packageName = lastDot < 0 ? "" : fullName.substring(0, lastDot + 1);
        final String simpleName = fullName.substring(lastDot + 1).replace('$', '_');
        final String implementationName = packageName + simpleName + IMPLEMENTATION_SUFFIX;
        try {
            final Class<?> implementation = Class.forName(implementationName, true, databaseClass.getClassLoader());
            return databaseClass.cast(implementation.getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot find implementation " + implementationName + " for " + fullName, e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + implementationName, e);
        }
    }
}
