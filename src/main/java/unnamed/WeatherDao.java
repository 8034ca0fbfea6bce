package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanbefen.database.bean.WeatherPush;

import java.util.List;

/** Weather warnings kept for their notifications, one row per alertId. */
@Dao
public interface WeatherDao {
    @Query("SELECT * FROM weather_push ORDER BY id")
    List<WeatherPush> getAll();

    /** The warnings not opened yet. */
    @Query("SELECT * FROM weather_push WHERE click = 0 ORDER BY id")
    List<WeatherPush> getActiveAlerts();

    @Query("SELECT * FROM weather_push WHERE alertId = ? LIMIT 1")
    WeatherPush findByAlertId(String alertId);

    @Query("UPDATE weather_push SET click = 1 WHERE alertId = ?")
    void markClicked(String alertId);

    /** Adds a warning, or replaces the stored one with the same alertId. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WeatherPush push);

    @Update
    void update(WeatherPush push);

    @Delete
    void delete(WeatherPush push);
}
