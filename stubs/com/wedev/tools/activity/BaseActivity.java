// Stand-in for the module framework's base activity (com.wedev.tools, not served): a plain AppCompatActivity.
package com.wedev.tools.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
