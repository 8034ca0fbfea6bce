package com.lanbefen.weather.holder

import android.view.View

/** The second style of the news-feed card. */
class MurphyNewsHolder2(view: View) : MurphyNewsHolder(view)
