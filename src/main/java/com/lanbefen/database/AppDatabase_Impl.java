/*
 * Implements the Room database for city_info, push_info and weather_push at schema version 4.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates these tables.
 * It also stores IDENTITY_HASH in room_master_table so Room can detect a schema change on open.
 * The invalidation tracker observes the same three tables, and clearAllTables empties them in one
 * transaction. Each DAO getter creates its implementation lazily, once per database instance,
 * using this object as its lock.
 */
package com.lanbefen.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CityDao;
import unnamed.CityDao_Impl;
import unnamed.PushDao;
import unnamed.PushDao_Impl;
import unnamed.WeatherDao;
import unnamed.WeatherDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into room_master_table on create and passed to RoomOpenHelper as both the current and
  // legacy hash. On open, Room compares the stored value against it to decide whether the on-disk
  // schema matches.
  private static final String IDENTITY_HASH = "5f2c1e0b9a7d4c3e8b6a1f0d2e4c6a8b";

  // Volatile so the unlocked first read in getCityDao sees a fully published instance made by
  // another thread.
  public volatile CityDao _cityDao;

  public volatile PushDao _pushDao;

  public volatile WeatherDao _weatherDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version. When the stored version differs, Room runs the configured
    // migrations, or if destructive migration is allowed, drops and recreates the tables through
    // dropAllTables and createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cityCode` TEXT, `province` TEXT, `districtcn` TEXT, `namecn` TEXT, `lat` TEXT, `lng` TEXT, `location` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weather_push` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alertId` TEXT, `code` TEXT, `level_code` TEXT, `title` TEXT, `description` TEXT, `status` TEXT, `source` TEXT, `province` TEXT, `city` TEXT, `county` TEXT, `adcode` TEXT, `location` TEXT, `pubtimestamp` INTEGER NOT NULL, `click` INTEGER NOT NULL)");
        // Under this unique index two rows cannot share a non-null alertId; SQLite still allows
        // several rows with a null alertId.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_weather_push_alertId` ON `weather_push` (`alertId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the same id keeps a single hash row and replaces any earlier one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `city_info`");
        _db.execSQL("DROP TABLE IF EXISTS `push_info`");
        _db.execSQL("DROP TABLE IF EXISTS `weather_push`");
        // Registered callbacks hear of the destructive migration only after the tables are gone.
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
        // The database reference is set before the invalidation tracker starts and before user
        // callbacks run, so those callbacks can already use the database.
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
        // Builds the expected TableInfo for each table and compares it with what TableInfo.read
        // finds on disk. The first mismatch returns a failure naming the table with both
        // descriptions, and later tables go unchecked. Column arguments are name, type, not-null
        // and primary-key position, so id is the only key column.
        final HashMap<String, TableInfo.Column> _columnsCityInfo = new HashMap<String, TableInfo.Column>(8);
        _columnsCityInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityInfo.put("cityCode", new TableInfo.Column("cityCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityInfo.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityInfo.put("districtcn", new TableInfo.Column("districtcn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityInfo.put("namecn", new TableInfo.Column("namecn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityInfo.put("lat", new TableInfo.Column("lat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityInfo.put("lng", new TableInfo.Column("lng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCityInfo.put("location", new TableInfo.Column("location", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCityInfo = new TableInfo("city_info", _columnsCityInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCityInfo = TableInfo.read(_db, "city_info");
        if (! _infoCityInfo.equals(_existingCityInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "city_info(com.lanbefen.database.bean.CityInfo).\n Expected:\n" + _infoCityInfo + "\n Found:\n" + _existingCityInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsPushInfo = new HashMap<String, TableInfo.Column>(1);
        _columnsPushInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoPushInfo = new TableInfo("push_info", _columnsPushInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingPushInfo = TableInfo.read(_db, "push_info");
        if (! _infoPushInfo.equals(_existingPushInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "push_info(unnamed.PushInfo).\n Expected:\n" + _infoPushInfo + "\n Found:\n" + _existingPushInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsWeatherPush = new HashMap<String, TableInfo.Column>(15);
        _columnsWeatherPush.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // These twelve text columns share one nullable TEXT definition. Together with id,
        // pubtimestamp and click they make the 15 columns the map was sized for.
        for (String _text : new String[] {"alertId", "code", "level_code", "title", "description", "status", "source", "province", "city", "county", "adcode", "location"}) {
          _columnsWeatherPush.put(_text, new TableInfo.Column(_text, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        _columnsWeatherPush.put("pubtimestamp", new TableInfo.Column("pubtimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWeatherPush.put("click", new TableInfo.Column("click", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesWeatherPush = new HashSet<TableInfo.Index>(1);
        // The index must also match, unique on alertId ascending, or validation fails even when
        // every column agrees.
        _indicesWeatherPush.add(new TableInfo.Index("index_weather_push_alertId", true, Arrays.asList("alertId"), Arrays.asList("ASC")));
        final TableInfo _infoWeatherPush = new TableInfo("weather_push", _columnsWeatherPush, new HashSet<TableInfo.ForeignKey>(0), _indicesWeatherPush);
        final TableInfo _existingWeatherPush = TableInfo.read(_db, "weather_push");
        if (! _infoWeatherPush.equals(_existingWeatherPush)) {
          return new RoomOpenHelper.ValidationResult(false, "weather_push(com.lanbefen.database.bean.WeatherPush).\n Expected:\n" + _infoWeatherPush + "\n Found:\n" + _existingWeatherPush);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to the tables named here notify observers; a table left out would never trigger
    // invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "city_info", "push_info", "weather_push");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes and the VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `city_info`");
      _db.execSQL("DELETE FROM `push_info`");
      _db.execSQL("DELETE FROM `weather_push`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back unless setTransactionSuccessful was reached, so a failed delete
      // leaves all three tables intact.
      super.endTransaction();
      // The full WAL checkpoint and VACUUM run after the transaction ends so freed pages are
      // written back and reclaimed. VACUUM is skipped while an outer transaction is open, since
      // SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO interface to the type converters its implementation needs, so Room can check
    // that each one is provided.
    _typeConvertersMap.put(CityDao.class, CityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PushDao.class, PushDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeatherDao.class, WeatherDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public CityDao getCityDao() {
    // Double-checked locking: once the field is set, the fast path skips the lock. The recheck
    // inside synchronized(this) ensures only one CityDao_Impl is created when threads race. The
    // other two getters follow the same pattern.
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public PushDao getPushDao() {
    if (_pushDao != null) {
      return _pushDao;
    } else {
      synchronized(this) {
        if(_pushDao == null) {
          _pushDao = new PushDao_Impl(this);
        }
        return _pushDao;
      }
    }
  }

  @Override
  public WeatherDao getWeatherDao() {
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new WeatherDao_Impl(this);
        }
        return _weatherDao;
      }
    }
  }
}
