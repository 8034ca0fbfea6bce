package unnamed;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A garment photo the user stored: the image's path and the category chosen for it. */
@Entity
public class ClothingItem {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String imagePath;
    private String type;

    public ClothingItem(String imagePath, String type) {
        this.imagePath = imagePath;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getType() {
        return type;
    }
}
