package com.lanbefen.weather

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The vertical list manager of a city page's cards. */
class NewsLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
