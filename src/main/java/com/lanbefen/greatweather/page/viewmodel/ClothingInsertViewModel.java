/*
 * Gives the garment-insert screen the stored garments of one type, read through the DAO of the
 * clothing database instance that the constructor fetches once.
 */
package com.lanbefen.greatweather.page.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.lanbefen.greatweather.page.data.ClothingDatabase;

import java.util.List;

import unnamed.ClothingDao;
import unnamed.ClothingItem;

/** The garment-insert screen's reads of the stored garments. */
public class ClothingInsertViewModel extends AndroidViewModel {

    public ClothingDao clothingDao;

    public ClothingInsertViewModel(@NonNull Application application) {
        super(application);
        clothingDao = ClothingDatabase.getInstance(application.getApplicationContext()).getClothingDao();
    }

    public List<ClothingItem> getClothesByType(String type) {
        // Returns the DAO's result directly, on the calling thread.
        return clothingDao.findItems(type);
    }
}
