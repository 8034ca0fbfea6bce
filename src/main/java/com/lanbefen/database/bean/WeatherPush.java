package com.lanbefen.database.bean;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** A weather warning kept for its notification: id is the notification id, click = 1 once the user opened it. */
@Entity(tableName = "weather_push", indices = {@Index(value = "alertId", unique = true)})
public class WeatherPush {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String alertId;
    public String code;
    public String level_code;
    public String title;
    public String description;
    public String status;
    public String source;
    public String province;
    public String city;
    public String county;
    public String adcode;
    public String location;
    public long pubtimestamp;
    public int click;
}
