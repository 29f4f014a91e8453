/*
 * A small stand-in for Room 1 (android.arch.persistence), which no package registry serves.
 * Written for this project on android.database.sqlite; it holds only what the project uses.
 */
package android.arch.persistence.room.util;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * The shape of one table: its columns, foreign keys and explicitly created indices. Generated code
 * compares what the entities describe with what {@link #read} finds on disk.
 */
public class TableInfo {
    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = Collections.unmodifiableMap(columns);
        this.foreignKeys = Collections.unmodifiableSet(foreignKeys);
        this.indices = Collections.unmodifiableSet(indices);
    }

    /** Reads the table as it is in the database; a missing table has no columns. */
    public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
        return new TableInfo(tableName,
                readColumns(database, tableName),
                readForeignKeys(database, tableName),
                readIndices(database, tableName));
    }

    private static Map<String, Column> readColumns(SupportSQLiteDatabase database, String tableName) {
        final Map<String, Column> columns = new HashMap<>();
        final Cursor cursor = database.query("PRAGMA table_info(" + quote(tableName) + ")");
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
        return columns;
    }

    private static Set<ForeignKey> readForeignKeys(SupportSQLiteDatabase database, String tableName) {
        // One row per column of each key: rows sharing an id form one key, ordered by seq.
        final Map<Integer, ForeignKeyRows> keys = new TreeMap<>();
        final Cursor cursor = database.query("PRAGMA foreign_key_list(" + quote(tableName) + ")");
        try {
            final int idIndex = cursor.getColumnIndexOrThrow("id");
            final int seqIndex = cursor.getColumnIndexOrThrow("seq");
            final int tableIndex = cursor.getColumnIndexOrThrow("table");
            final int fromIndex = cursor.getColumnIndexOrThrow("from");
            final int toIndex = cursor.getColumnIndexOrThrow("to");
            final int onUpdateIndex = cursor.getColumnIndexOrThrow("on_update");
            final int onDeleteIndex = cursor.getColumnIndexOrThrow("on_delete");
            while (cursor.moveToNext()) {
                final int id = cursor.getInt(idIndex);
                ForeignKeyRows rows = keys.get(id);
                if (rows == null) {
                    rows = new ForeignKeyRows(cursor.getString(tableIndex),
                            cursor.getString(onDeleteIndex), cursor.getString(onUpdateIndex));
                    keys.put(id, rows);
                }
                rows.from.put(cursor.getInt(seqIndex), cursor.getString(fromIndex));
                rows.to.put(cursor.getInt(seqIndex), cursor.getString(toIndex));
            }
        } finally {
            cursor.close();
        }
        final Set<ForeignKey> foreignKeys = new HashSet<>();
        for (ForeignKeyRows rows : keys.values()) {
            foreignKeys.add(new ForeignKey(rows.table, rows.onDelete, rows.onUpdate,
                    new ArrayList<>(rows.from.values()), new ArrayList<>(rows.to.values())));
        }
        return foreignKeys;
    }

    private static Set<Index> readIndices(SupportSQLiteDatabase database, String tableName) {
        // Only indices made by CREATE INDEX (origin "c"); those SQLite makes for primary keys and
        // UNIQUE constraints belong to the columns.
        final List<String> names = new ArrayList<>();
        final List<Boolean> unique = new ArrayList<>();
        final Cursor cursor = database.query("PRAGMA index_list(" + quote(tableName) + ")");
        try {
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int uniqueIndex = cursor.getColumnIndexOrThrow("unique");
            final int originIndex = cursor.getColumnIndexOrThrow("origin");
            while (cursor.moveToNext()) {
                if ("c".equals(cursor.getString(originIndex))) {
                    names.add(cursor.getString(nameIndex));
                    unique.add(cursor.getInt(uniqueIndex) != 0);
                }
            }
        } finally {
            cursor.close();
        }
        final Set<Index> indices = new HashSet<>();
        for (int i = 0; i < names.size(); i++) {
            indices.add(new Index(names.get(i), unique.get(i), readIndexColumns(database, names.get(i))));
        }
        return indices;
    }

    private static List<String> readIndexColumns(SupportSQLiteDatabase database, String indexName) {
        final Map<Integer, String> columns = new TreeMap<>();
        final Cursor cursor = database.query("PRAGMA index_info(" + quote(indexName) + ")");
        try {
            final int seqIndex = cursor.getColumnIndexOrThrow("seqno");
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                columns.put(cursor.getInt(seqIndex), cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<>(columns.values());
    }

    private static String quote(String identifier) {
        return "`" + identifier.replace("`", "``") + "`";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TableInfo)) {
            return false;
        }
        final TableInfo other = (TableInfo) o;
        return Objects.equals(name, other.name)
                && columns.equals(other.columns)
                && foreignKeys.equals(other.foreignKeys)
                && indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys, indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns
                + ", foreignKeys=" + foreignKeys + ", indices=" + indices + "}";
    }

    /** The rows of one foreign key while they are read, keyed by seq. */
    private static final class ForeignKeyRows {
        final String table;
        final String onDelete;
        final String onUpdate;
        final Map<Integer, String> from = new TreeMap<>();
        final Map<Integer, String> to = new TreeMap<>();

        ForeignKeyRows(String table, String onDelete, String onUpdate) {
            this.table = table;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
        }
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
            if (this == o) {
                return true;
            }
            if (!(o instanceof Column)) {
                return false;
            }
            final Column other = (Column) o;
            return notNull == other.notNull
                    && primaryKeyPosition == other.primaryKeyPosition
                    && Objects.equals(name, other.name)
                    && Objects.equals(type, other.type);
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

    /** A foreign key: the columns here and the ones they refer to, in key order. */
    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate,
                List<String> columnNames, List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = Collections.unmodifiableList(columnNames);
            this.referenceColumnNames = Collections.unmodifiableList(referenceColumnNames);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ForeignKey)) {
                return false;
            }
            final ForeignKey other = (ForeignKey) o;
            return Objects.equals(referenceTable, other.referenceTable)
                    && Objects.equals(onDelete, other.onDelete)
                    && Objects.equals(onUpdate, other.onUpdate)
                    && columnNames.equals(other.columnNames)
                    && referenceColumnNames.equals(other.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete
                    + "', onUpdate='" + onUpdate + "', columnNames=" + columnNames
                    + ", referenceColumnNames=" + referenceColumnNames + "}";
        }
    }

    /** An index made by CREATE INDEX, with its columns in index order. */
    public static class Index {
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = Collections.unmodifiableList(columns);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Index)) {
                return false;
            }
            final Index other = (Index) o;
            return unique == other.unique
                    && Objects.equals(name, other.name)
                    && columns.equals(other.columns);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + "}";
        }
    }
}
