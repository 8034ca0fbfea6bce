package com.lanbefen.weathervoice;

import androidx.appcompat.app.AppCompatActivity;

/** The full-screen voice broadcast page (the city pages only check whether it is in front). */
public class WeatherVoicePlayActivity extends AppCompatActivity {
}
