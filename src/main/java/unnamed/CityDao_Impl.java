/*
 * Implements CityDao on Room's adapters. Insert, update and delete each run their own SQL in a
 * separate transaction, and one private query helper maps city_info rows to CityInfo objects for
 * both read methods. The eight columns are bound and read by the same names in the same order, so
 * adding a CityInfo field means changing bindCity, all three SQL strings and the cursor mapping
 * together.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanbefen.database.bean.CityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CityDao_Impl implements CityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CityInfo> __insertionAdapterOfCityInfo;

  private final EntityDeletionOrUpdateAdapter<CityInfo> __deletionAdapterOfCityInfo;

  private final EntityDeletionOrUpdateAdapter<CityInfo> __updateAdapterOfCityInfo;

  public CityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityInfo = new EntityInsertionAdapter<CityInfo>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, so a new CityInfo whose id is still 0
        // does not insert a literal 0 key. INSERT OR ABORT makes a constraint conflict fail the
        // statement rather than replace a row.
        return "INSERT OR ABORT INTO `city_info` (`id`,`cityCode`,`province`,`districtcn`,`namecn`,`lat`,`lng`,`location`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CityInfo value) {
        bindCity(stmt, value);
      }
    };
    this.__deletionAdapterOfCityInfo = new EntityDeletionOrUpdateAdapter<CityInfo>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `city_info` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CityInfo value) {
        // Only the id is bound, so a delete matches the row by id alone and the other fields of
        // the given CityInfo do not matter.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCityInfo = new EntityDeletionOrUpdateAdapter<CityInfo>(__db) {
      @Override
      protected String createQuery() {
        // The SET id and the WHERE id both come from value.id, so an update rewrites every column
        // of a row in place. An id with no matching row changes nothing.
        return "UPDATE OR ABORT `city_info` SET `id` = ?,`cityCode` = ?,`province` = ?,`districtcn` = ?,`namecn` = ?,`lat` = ?,`lng` = ?,`location` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CityInfo value) {
        bindCity(stmt, value);
        // Index 9 is the WHERE placeholder, after the eight SET values that bindCity fills.
        stmt.bindLong(9, value.id);
      }
    };
  }

  private static void bindCity(SupportSQLiteStatement stmt, CityInfo value) {
    stmt.bindLong(1, value.id);
    bindText(stmt, 2, value.cityCode);
    bindText(stmt, 3, value.province);
    bindText(stmt, 4, value.districtcn);
    bindText(stmt, 5, value.namecn);
    bindText(stmt, 6, value.lat);
    bindText(stmt, 7, value.lng);
    // SQLite has no boolean type, so location is stored as 1 or 0. The queries filter and sort on
    // that number.
    stmt.bindLong(8, value.location ? 1 : 0);
  }

  // A null string is bound as SQL NULL rather than passed to bindString, and query reads NULL back
  // as null.
  private static void bindText(SupportSQLiteStatement stmt, int index, String text) {
    if (text == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, text);
    }
  }

  @Override
  public long insert(final CityInfo cityInfo) {
    // Each write runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the new row id, which CityInfoLoader stores back into the CityInfo it inserted.
      long _result = __insertionAdapterOfCityInfo.insertAndReturnId(cityInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CityInfo cityInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCityInfo.handle(cityInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CityInfo cityInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCityInfo.handle(cityInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CityInfo> getAll() {
    return query("SELECT * FROM city_info ORDER BY location DESC, id");
  }

  @Override
  public CityInfo findLocated() {
    // The LIMIT 1 list is empty when no city is marked as located, and then the result is null.
    List<CityInfo> _list = query("SELECT * FROM city_info WHERE location = 1 LIMIT 1");
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<CityInfo> query(String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled statement are released in finally, even when getColumnIndexOrThrow
    // fails on a missing column.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCityCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cityCode");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfDistrictcn = CursorUtil.getColumnIndexOrThrow(_cursor, "districtcn");
      final int _cursorIndexOfNamecn = CursorUtil.getColumnIndexOrThrow(_cursor, "namecn");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      // An empty table gives an empty list, never null.
      final List<CityInfo> _result = new ArrayList<CityInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CityInfo _item = new CityInfo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.cityCode = _cursor.isNull(_cursorIndexOfCityCode) ? null : _cursor.getString(_cursorIndexOfCityCode);
        _item.province = _cursor.isNull(_cursorIndexOfProvince) ? null : _cursor.getString(_cursorIndexOfProvince);
        _item.districtcn = _cursor.isNull(_cursorIndexOfDistrictcn) ? null : _cursor.getString(_cursorIndexOfDistrictcn);
        _item.namecn = _cursor.isNull(_cursorIndexOfNamecn) ? null : _cursor.getString(_cursorIndexOfNamecn);
        _item.lat = _cursor.isNull(_cursorIndexOfLat) ? null : _cursor.getString(_cursorIndexOfLat);
        _item.lng = _cursor.isNull(_cursorIndexOfLng) ? null : _cursor.getString(_cursorIndexOfLng);
        _item.location = _cursor.getInt(_cursorIndexOfLocation) != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because each column maps directly to a long, a string or a
  // boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
