/*
 * A TextView that sets each line's height from the drawn glyph bounds instead of the font's full
 * ascent and descent. Every constructor turns off includeFontPadding, and every setText goes
 * through buildExcludeFontPaddingText. That method measures the text's bounds once with the view's
 * paint and wraps the text in a LineHeightSpan that rewrites the font metrics. The span keeps
 * those bounds, so they reflect the paint and textSize in effect when setText ran.
 */
package com.lanbefen.greatweather.page.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ExcludeFontPaddingTextView : AppCompatTextView {
    constructor(context: Context): super(context) {
        includeFontPadding = false
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        includeFontPadding = false
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        includeFontPadding = false
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(buildExcludeFontPaddingText(text), type)
    }

    fun buildExcludeFontPaddingText(text: CharSequence?): SpannableStringBuilder? {
        if (text == null) {
            return null
        }
        val bounds = Rect()
        // The bounds are relative to the baseline, so top is negative for glyphs above it.
        paint.getTextBounds(text.toString(), 0, text.length, bounds)
        val builder = SpannableStringBuilder(text)
        builder.setSpan(object : LineHeightSpan {
            override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, v: Int, fm: Paint.FontMetricsInt) {
                val originHeight = fm.descent - fm.ascent
                val textSize = textSize.toInt()
                // The target line height is never less than textSize.
                val actualTextSize = Math.max(textSize, bounds.bottom - bounds.top)
                val topExtra = Math.abs(fm.ascent - bounds.top)
                val bottomExtra = fm.descent - bounds.bottom
                val minExtra = Math.min(topExtra, bottomExtra)
                // Example: ascent -30, descent 8, bounds -22..2, textSize 24 gives actual 24,
                // topExtra 8, bottomExtra 6, min 6 and half 7; since 7 is not below 6 and the top
                // slack is larger, the else branch sets descent 2 and ascent -22.
                val halfDiffToMinify = (originHeight - actualTextSize) / 2
                // Shrinks both sides equally only when neither side would cut into the glyphs.
                if (halfDiffToMinify < minExtra) {
                    fm.ascent += halfDiffToMinify
                    fm.descent -= halfDiffToMinify
                } else if (topExtra < bottomExtra) {
                    fm.ascent = bounds.top
                    fm.descent = fm.ascent + actualTextSize
                } else {
                    fm.descent = bounds.bottom
                    fm.ascent = fm.descent - actualTextSize
                }
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
