/*
 * Implements the attachment DAO over Room's RoomDatabase with hand-written SQL. Inserts go through
 * a reusable EntityInsertionAdapter and deletes through a compiled statement. Both wrap their work
 * in begin, setTransactionSuccessful and end, so a thrown exception rolls the work back. The
 * device-id query builds one placeholder per id and binds the ids at once. It returns a Single
 * whose callable reruns that bound query and maps each cursor row to a ProximityAttachmentEntity.
 */
package com.estimote.proximity_sdk.internals.proximity.repository.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

/**
 * Room DAO for proximity_attachments. Each write runs in its own transaction, and reads are
 * deferred until subscription.
 */
public class ProximityAttachmentDao_Impl implements ProximityAttachmentDao {
  private final RoomDatabase __db;

  /**
   * Created once per DAO and reused by every insertList call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProximityAttachmentEntity;

  public ProximityAttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProximityAttachmentEntity = new EntityInsertionAdapter<ProximityAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // All three columns form the primary key, so re-inserting an identical row replaces it
        // instead of failing.
        return "INSERT OR REPLACE INTO `proximity_attachments`(`device_id`,`attachment_key`,`attachment_value`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProximityAttachmentEntity value) {
        // Indexes 1 to 3 follow the column list in createQuery; a null field binds SQL NULL
        // instead of calling bindString with null.
        if (value.getDeviceIdentifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceIdentifier());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
      }
    };
  }

  @Override
  public void insertList(@NotNull List<ProximityAttachmentEntity> proximityAttachmentEntities) {
    // beginTransaction sits before try, so the endTransaction in finally runs only for a
    // transaction that was actually opened.
    __db.beginTransaction();
    try {
      // The whole list is one transaction, so a failing row rolls back the rows inserted before
      // it. An empty list writes nothing.
      __insertionAdapterOfProximityAttachmentEntity.insert(proximityAttachmentEntities);
      // Reached only if every row was inserted without throwing; without this mark, endTransaction
      // rolls the whole transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    // There is no WHERE clause, so every device's attachments are removed.
    final String _sql = "DELETE FROM proximity_attachments";
    __db.beginTransaction();
    try {
      final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
      try {
        // The number of rows deleted, counted by SQLite.
        final int _result = _stmt.executeUpdateDelete();
        // The count is computed before the finally blocks close the statement and commit; if the
        // commit throws, that exception replaces the returned count.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _stmt.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<ProximityAttachmentEntity>> getAllAttachmentsForDeviceIds(@NotNull List<String> deviceIds) {
    // One placeholder per id, so each id is bound as a value. An empty list gives "IN ()", which
    // SQLite accepts and which matches no row.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM proximity_attachments WHERE device_id IN (");
    // For ids [b1, b2] the SQL becomes "... device_id IN (?,?)", with b1 bound at index 1,
    // SQLite's first index, and b2 at index 2.
    final int _inputSize = deviceIds.size();
    for (int _i = 0; _i < _inputSize; _i++) {
      if (_i > 0) {
        _stringBuilder.append(",");
      }
      _stringBuilder.append("?");
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Taken from a shared pool and bound now. It is released in finalize below, not after the
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : deviceIds) {
      // A null id binds NULL, and device_id IN (NULL) matches no row, because comparisons with
      // NULL are never true.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query runs on every subscription, on the subscribing thread. No matching rows yields an
    // empty list.
    return Single.fromCallable(new Callable<List<ProximityAttachmentEntity>>() {
      @Override
      public List<ProximityAttachmentEntity> call() throws Exception {
        // The same statement, with its ids bound once above, is executed on each subscription.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter;
          // a missing column throws IllegalArgumentException.
          final int _cursorIndexOfDeviceIdentifier = _cursor.getColumnIndexOrThrow("device_id");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("attachment_key");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("attachment_value");
          final List<ProximityAttachmentEntity> _result = new ArrayList<ProximityAttachmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpDeviceIdentifier;
            _tmpDeviceIdentifier = _cursor.getString(_cursorIndexOfDeviceIdentifier);
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfKey);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final ProximityAttachmentEntity _item = new ProximityAttachmentEntity(_tmpDeviceIdentifier,_tmpKey,_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when reading a row throws; fromCallable then delivers that exception to
          // the subscriber as onError.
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
