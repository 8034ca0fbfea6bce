/*
 * Implements the abstract database for Room. It builds the open helper whose delegate creates,
 * drops, validates and opens the schema, sets up the invalidation tracker, clears the table, and
 * lazily creates the one DAO. When a database opens, the delegate stores it and starts the tracker
 * before any user callback runs. The DAO field is volatile and guarded by double-checked locking,
 * so all callers share one instance.
 */
package com.lanbefen.greatweather.page.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ClothingDao;
import unnamed.ClothingDao_Impl;
import unnamed.StringDecoder;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClothingDatabase_Impl extends ClothingDatabase {
  public volatile ClothingDao _clothingDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1, matching the @Database annotation. The two trailing
    // strings are the identity hashes that RoomOpenHelper compares with the one stored in the
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
        _db.execSQL(StringDecoder.decode(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration: after the drop, each registered callback is told in
        // list order.
        _db.execSQL(StringDecoder.decode(""));
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the tracker initialised before callbacks run, so a callback
        // that queries already has both in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the table the entity expects: three columns, the first non-null and primary
        // key position 1, the other two nullable, with no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsClothingItem = new HashMap<String, TableInfo.Column>(3);
        _columnsClothingItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClothingItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClothingItem.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClothingItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClothingItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClothingItem = new TableInfo(StringDecoder.decode(""), _columnsClothingItem, _foreignKeysClothingItem, _indicesClothingItem);
        final TableInfo _existingClothingItem = TableInfo.read(_db, StringDecoder.decode(""));
        // Any difference from what TableInfo.read finds on disk fails validation. The message
        // joins the expected and found descriptions.
        if (! _infoClothingItem.equals(_existingClothingItem)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("")
                  + _infoClothingItem + StringDecoder.decode("") + _existingClothingItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode(""), StringDecoder.decode(""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory picks the concrete SQLite helper, and the configuration's name
    // selects the database file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views are registered, so the tracker watches only the one entity table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread. Because the last steps sit in finally, the query and
    // the closing statement run even if the delete fails. The closing statement runs only when no
    // transaction is still open.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL(StringDecoder.decode(""));
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query(StringDecoder.decode("")).close();
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode(""));
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ClothingDao.class, ClothingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ClothingDao getClothingDao() {
    // The unlocked read serves the common case. The second check inside the lock stops two racing
    // threads from each creating a DAO.
    if (_clothingDao != null) {
      return _clothingDao;
    } else {
      synchronized(this) {
        if(_clothingDao == null) {
          _clothingDao = new ClothingDao_Impl(this);
        }
        return _clothingDao;
      }
    }
  }
}
