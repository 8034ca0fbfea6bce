// Stand-in for com.wedev.tools.activity.BaseLoadingActivity (the maker's tools SDK, not served): the app's base
// activity, an AppCompatActivity (its loading-dialog helpers are not called by the tree's subclasses).
package com.wedev.tools.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLoadingActivity extends AppCompatActivity {
}
