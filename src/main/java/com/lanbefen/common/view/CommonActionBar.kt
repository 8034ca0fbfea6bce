/*
 * Builds a horizontal, vertically centered bar by inflating common_action_bar into itself, then
 * keeps its back icon, title and menu text views. reset returns the bar to back visible, empty
 * title and hidden menu. The setters change the title text and the back click handler.
 */
package com.lanbefen.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welbetix.curb.R

/** A page's top bar: back button, title and a text menu on the right (id menu_text). */
class CommonActionBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val back: ImageView
    private val title: TextView
    val menu: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.common_action_bar, this)
        // The !! makes construction fail at once if the inflated layout lacks one of these ids.
        back = findViewById<ImageView>(R.id.iv_action_back)!!
        title = findViewById<TextView>(R.id.tv_action_title)!!
        menu = findViewById<TextView>(R.id.menu_text)!!
    }

    /** Back shown, no title, menu hidden. */
    fun reset() {
        back.visibility = View.VISIBLE
        title.text = ""
        menu.text = ""
        menu.visibility = View.GONE
    }

    fun setTitle(text: CharSequence) {
        title.text = text
    }

    fun setBackButtonOnClickListener(listener: View.OnClickListener) {
        back.setOnClickListener(listener)
    }
}
