package com.lanbefen.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A saved city. The located city (location = true) is one row that each new fix rewrites; it lists first. */
@Entity(tableName = "city_info")
public class CityInfo {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String cityCode;
    public String province;
    /** The city's name. */
    public String districtcn;
    /** The area's name within the city. */
    public String namecn;
    public String lat;
    public String lng;
    public boolean location;
}
