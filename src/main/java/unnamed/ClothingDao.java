package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/** Reads and stores the user's garment photos. */
@Dao
public interface ClothingDao {
    @Query("SELECT * FROM ClothingItem WHERE type = :type")
    List<ClothingItem> findItems(String type);

    @Insert
    void insert(ClothingItem item);
}
