package unnamed;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanbefen.database.bean.CityInfo;

import java.util.List;

/** Saved cities, the located one first, the others in the order they were saved. */
@Dao
public interface CityDao {
    @Query("SELECT * FROM city_info ORDER BY location DESC, id")
    List<CityInfo> getAll();

    @Query("SELECT * FROM city_info WHERE location = 1 LIMIT 1")
    CityInfo findLocated();

    @Insert
    long insert(CityInfo cityInfo);

    @Update
    void update(CityInfo cityInfo);

    @Delete
    void delete(CityInfo cityInfo);
}
