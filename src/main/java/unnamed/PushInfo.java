package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A push record of AppDatabase. Nothing reads or writes one yet, so it holds only its key. */
@Entity(tableName = "push_info")
public class PushInfo {
    @PrimaryKey(autoGenerate = true)
    public long id;
}
