/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room.util;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The shape of one table. Generated code compares what the entities describe with what
 * {@link #read} finds on disk. This project's tables have no foreign keys and no indices, so only
 * the columns are read and compared.
 */
public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        // Room keeps the foreignKeys and indices it is given. This stub drops both arguments.
        this.columns = Collections.unmodifiableMap(columns);
    }

    /** Reads the table's columns as they are in the database; a missing table has none. */
    public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
        final Map<String, Column> columns = new HashMap<>();
        final Cursor cursor = database.query("PRAGMA table_info(`" + tableName.replace("`", "``") + "`)");
        try {
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int typeIndex = cursor.getColumnIndexOrThrow("type");
            final int notNullIndex = cursor.getColumnIndexOrThrow("notnull");
            final int pkIndex = cursor.getColumnIndexOrThrow("pk");
            while (cursor.moveToNext()) {
                final String name = cursor.getString(nameIndex);
                columns.put(name, new Column(name, cursor.getString(typeIndex),
                        cursor.getInt(notNullIndex) != 0, cursor.getInt(pkIndex)));
            }
        } finally {
            cursor.close();
        }
        return new TableInfo(tableName, columns, Collections.<ForeignKey>emptySet(), Collections.<Index>emptySet());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TableInfo && name.equals(((TableInfo) o).name) && columns.equals(((TableInfo) o).columns);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + "}";
    }

    /** One column. {@code primaryKeyPosition} is 1-based within the primary key, 0 if not in it. */
    public static class Column {
        public final String name;
        /** The declared type, upper-cased. */
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type == null ? null : type.toUpperCase(Locale.US);
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Column)) {
                return false;
            }
            final Column other = (Column) o;
            return notNull == other.notNull && primaryKeyPosition == other.primaryKeyPosition
                    && Objects.equals(name, other.name) && Objects.equals(type, other.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + "}";
        }
    }

    /** A foreign key; this project's tables have none. */
    public static class ForeignKey {
    }

    /** An index made by CREATE INDEX; this project's tables have none. */
    public static class Index {
    }
}
