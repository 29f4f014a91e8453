/*
 * Backs the two proximity tables, proximity_attachments and proximity_tags, with Room.
 * createOpenHelper wires a RoomOpenHelper callback into the configured SQLite helper factory; that
 * callback creates the tables on a fresh file, checks the table shapes after a migration, and on
 * open stores the connection and starts invalidation tracking before user callbacks run. Each DAO
 * is created lazily once and shared by every later caller. clearAllTables empties both tables in
 * one transaction and then compacts the file.
 */
package com.estimote.proximity_sdk.internals.proximity.repository.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

public class ProximityRoomDatabase_Impl extends ProximityRoomDatabase {
  /**
   * Volatile, together with the double-checked locking in the getters, so another thread never
   * sees a DAO reference before the DAO is built.
   */
  private volatile ProximityAttachmentDao _proximityAttachmentDao;

  private volatile ProximityTagDao _proximityTagDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 3. RoomOpenHelper compares these hashes with the one stored in
    // room_master_table, so a schema that no longer matches these tables is detected on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key covers all three columns, so a device may hold one attachment key with several
        // values; only an exact repeat of device, key and value collides.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `proximity_attachments` (`device_id` TEXT NOT NULL, `attachment_key` TEXT NOT NULL, `attachment_value` TEXT NOT NULL, PRIMARY KEY(`attachment_key`, `attachment_value`, `device_id`))");
        // Keyed by device_id and tag, so a device holds one row for each of its tags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `proximity_tags` (`device_id` TEXT NOT NULL, `tag` TEXT NOT NULL, PRIMARY KEY(`device_id`, `tag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps this a single row even if the statement runs again on an
        // existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"bf1fdbf82af87c4b3a78abf2b6045ea8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `proximity_attachments`");
        _db.execSQL("DROP TABLE IF EXISTS `proximity_tags`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run in list order, and a null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened connection is stored first, so the tracker setup and the callbacks that
        // follow act on this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsProximityAttachments = new HashMap<String, TableInfo.Column>(3);
        // The last argument is the column's position in the primary key, counted from 1; PRIMARY
        // KEY(attachment_key, attachment_value, device_id) gives attachment_key 1,
        // attachment_value 2 and device_id 3, which is why device_id is 3 here.
        _columnsProximityAttachments.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 3));
        _columnsProximityAttachments.put("attachment_key", new TableInfo.Column("attachment_key", "TEXT", true, 1));
        _columnsProximityAttachments.put("attachment_value", new TableInfo.Column("attachment_value", "TEXT", true, 2));
        // Both sets are empty because the tables declare no foreign keys and no indices beyond the
        // primary key.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProximityAttachments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProximityAttachments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProximityAttachments = new TableInfo("proximity_attachments", _columnsProximityAttachments, _foreignKeysProximityAttachments, _indicesProximityAttachments);
        final TableInfo _existingProximityAttachments = TableInfo.read(_db, "proximity_attachments");
        // A difference in any column name, type, NOT NULL flag or key position throws here, so the
        // open stops instead of handing the DAOs a table they do not match.
        if (! _infoProximityAttachments.equals(_existingProximityAttachments)) {
          throw new IllegalStateException("Migration didn't properly handle proximity_attachments(com.estimote.proximity_sdk.proximity.repository.database.ProximityAttachmentEntity).\n"
                  + " Expected:\n" + _infoProximityAttachments + "\n"
                  + " Found:\n" + _existingProximityAttachments);
        }
        final HashMap<String, TableInfo.Column> _columnsProximityTags = new HashMap<String, TableInfo.Column>(2);
        _columnsProximityTags.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 1));
        // PRIMARY KEY(device_id, tag) gives 1 and 2.
        _columnsProximityTags.put("tag", new TableInfo.Column("tag", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProximityTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProximityTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProximityTags = new TableInfo("proximity_tags", _columnsProximityTags, _foreignKeysProximityTags, _indicesProximityTags);
        final TableInfo _existingProximityTags = TableInfo.read(_db, "proximity_tags");
        if (! _infoProximityTags.equals(_existingProximityTags)) {
          throw new IllegalStateException("Migration didn't properly handle proximity_tags(com.estimote.proximity_sdk.proximity.repository.database.ProximityTagEntity).\n"
                  + " Expected:\n" + _infoProximityTags + "\n"
                  + " Found:\n" + _existingProximityTags);
        }
      }
    }, "bf1fdbf82af87c4b3a78abf2b6045ea8", "6897321b7d2cf6ad0a2f208c260ab23f");
    // The factory builds the real helper from the database name and the callback above; the schema
    // work happens when a connection is opened, not here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Listing both tables lets observers be told when a write changes either of them.
    return new InvalidationTracker(this, "proximity_attachments","proximity_tags");
  }

  @Override
  public void clearAllTables() {
    // The deletes and VACUUM are blocking SQL, so a call from the main thread is rejected first.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `proximity_attachments`");
      _db.execSQL("DELETE FROM `proximity_tags`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file,
      // and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it is skipped while
      // a caller still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public @NotNull ProximityAttachmentDao getProximityAttachmentDao() {
    // The unlocked read is the fast path once the DAO exists; the second check inside the lock
    // stops two racing threads from each building one.
    if (_proximityAttachmentDao != null) {
      return _proximityAttachmentDao;
    } else {
      synchronized(this) {
        if(_proximityAttachmentDao == null) {
          _proximityAttachmentDao = new ProximityAttachmentDao_Impl(this);
        }
        return _proximityAttachmentDao;
      }
    }
  }

  @Override
  public @NotNull ProximityTagDao getProximityTagDao() {
    // Same double-checked creation as the attachment DAO, on the same lock.
    if (_proximityTagDao != null) {
      return _proximityTagDao;
    } else {
      synchronized(this) {
        if(_proximityTagDao == null) {
          _proximityTagDao = new ProximityTagDao_Impl(this);
        }
        return _proximityTagDao;
      }
    }
  }
}
