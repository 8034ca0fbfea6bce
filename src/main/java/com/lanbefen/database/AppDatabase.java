/*
 * Declares the Room database over three entity tables and exposes its DAOs; Room generates the
 * concrete subclass and the DAO implementations.
 */
package com.lanbefen.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.database.bean.WeatherPush;

import unnamed.CityDao;
import unnamed.PushDao;
import unnamed.PushInfo;
import unnamed.WeatherDao;

/**
 * Any change to an entity's schema needs a higher version; exportSchema false means Room writes no
 * schema JSON files.
 */
@Database(entities = {CityInfo.class, PushInfo.class, WeatherPush.class}, exportSchema = false, version = 4)
public abstract class AppDatabase extends RoomDatabase {

    public abstract CityDao getCityDao();

    public abstract PushDao getPushDao();

    public abstract WeatherDao getWeatherDao();
}
