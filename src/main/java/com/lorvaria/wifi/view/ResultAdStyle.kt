package com.lorvaria.wifi.view

import android.content.Context
import android.view.ViewGroup

/** How the result page's ad is drawn into its container (there is no ad here, so nothing is ever drawn). */
class ResultAdStyle(val context: Context, val container: ViewGroup)
