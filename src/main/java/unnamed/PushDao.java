package unnamed;

import androidx.room.Dao;

/** DAO of PushInfo. Nothing calls it yet. */
@Dao
public interface PushDao {
}
