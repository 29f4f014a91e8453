/*
 * Stores and reads the links between device identifiers and tags in proximity_tags. The
 * constructor builds the insert and delete statements once, and each write method wraps its
 * adapter call in its own transaction, so a list is written or deleted as a whole. The read
 * returns an RxJava Single whose query runs only on subscription, on the subscriber's thread.
 */
package com.estimote.proximity_sdk.internals.proximity.repository.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class ProximityTagDao_Impl implements ProximityTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProximityTagEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProximityTagEntity;

  public ProximityTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProximityTagEntity = new EntityInsertionAdapter<ProximityTagEntity>(__db) {
      @Override
      public String createQuery() {
        // device_id and tag are the primary key, so inserting a known pair again replaces its
        // row instead of adding a second one.
        return "INSERT OR REPLACE INTO `proximity_tags`(`device_id`,`tag`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProximityTagEntity value) {
        // Nulls bind as SQL NULL, but both columns are NOT NULL with no default, so SQLite rejects
        // such a row and the insert throws instead of storing it.
        if (value.getDeviceIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceIdentifier());
        }
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
      }
    };
    this.__deletionAdapterOfProximityTagEntity = new EntityDeletionOrUpdateAdapter<ProximityTagEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on the whole key, so the device's rows for other tags stay.
        return "DELETE FROM `proximity_tags` WHERE `device_id` = ? AND `tag` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProximityTagEntity value) {
        // Parameters follow the WHERE order, device_id first and then tag. A null field binds
        // NULL, and = never matches NULL, so that entity deletes nothing.
        if (value.getDeviceIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceIdentifier());
        }
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
      }
    };
  }

  @Override
  public void insert(@NotNull ProximityTagEntity proximityTagEntity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProximityTagEntity.insert(proximityTagEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertList(@NotNull List<ProximityTagEntity> proximityTagEntity) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure on any entity rolls back every row
      // from this call; an empty list writes nothing.
      __insertionAdapterOfProximityTagEntity.insert(proximityTagEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@NotNull List<ProximityTagEntity> proximityTagEntities) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed delete once per entity inside this transaction; an entity
      // with no matching row is passed over without an error.
      __deletionAdapterOfProximityTagEntity.handleMultiple(proximityTagEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ProximityTagEntity>> getDeviceIdsForTag(@NotNull String tag) {
    // Whole rows come back, one for each device holding the tag; a tag with no rows yields an
    // empty list.
    final String _sql = "SELECT * FROM proximity_tags WHERE tag = ?";
    // The tag is bound now, when the method is called, so a later subscription queries that value
    // and each subscription reuses the same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    return Single.fromCallable(new Callable<List<ProximityTagEntity>>() {
      @Override
      public List<ProximityTagEntity> call() throws Exception {
        // Runs each time the Single is subscribed, and the finally block closes the cursor even
        // when reading a row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by name once, before the loop, because SELECT * fixes no column
          // order in this code.
          final int _cursorIndexOfDeviceIdentifier = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          // getCount only sizes the list; for example, two devices tagged with the same tag give a
          // list of two entities in cursor order.
          final List<ProximityTagEntity> _result = new ArrayList<ProximityTagEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpDeviceIdentifier;
            _tmpDeviceIdentifier = _cursor.getString(_cursorIndexOfDeviceIdentifier);
            final String _tmpTag;
            _tmpTag = _cursor.getString(_cursorIndexOfTag);
            final ProximityTagEntity _item = new ProximityTagEntity(_tmpDeviceIdentifier,_tmpTag);
            _result.add(_item);
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released once the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
