/*
 * Defines the Room database that holds ClothingItem rows at schema version 1. It gives out one
 * shared instance per process, built lazily on the first call.
 */
package com.lanbefen.greatweather.page.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.ClothingDao;
import unnamed.ClothingItem;
import unnamed.StringDecoder;

@Database(entities = ClothingItem.class, version = 1, exportSchema = false)
public abstract class ClothingDatabase extends RoomDatabase {
    
    public static ClothingDatabase instance;
    
    public abstract ClothingDao getClothingDao();
    
    /**
     * Synchronized, so two threads arriving first at once build only one database. Queries may run
     * on the main thread. A version change drops and recreates the tables instead of migrating
     * them.
     */
    public static synchronized ClothingDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    ClothingDatabase.class, StringDecoder.decode(""))
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
