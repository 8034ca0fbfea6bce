/*
 * Declares a RecyclerView view holder whose only constructor is protected and takes no arguments.
 */
package com.lanbefen.greatweather.page.holder

import androidx.recyclerview.widget.RecyclerView

class GreatIndicatorHolder protected constructor() :
    RecyclerView.ViewHolder(null!!)
