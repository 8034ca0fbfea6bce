/*
 * Builds the feed page anew each time its view is created. It parses a JSON array from the app's
 * assets and, for each object, adds a large title and a summary beneath it to one vertical list
 * inside a ScrollView.
 */
package com.lorvaria.cleaner.content.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.json.JSONArray

/** The content feed: the articles of the feed file (assets/content_feed.json), title over summary. */
class ContentFeedFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // The file is read whole on the main thread; a missing asset, or text that is not a JSON
        // array, throws here and fails the view's creation.
        val articles = requireContext().assets.open(FEED_FILE).bufferedReader().use { JSONArray(it.readText()) }
        for (i in 0 until articles.length()) {
            val article = articles.getJSONObject(i)
            list.addView(TextView(requireContext()).apply {
                // getString throws if an article has no "title" or no "summary".
                text = article.getString("title")
                textSize = 18f
                setPadding(32, 24, 32, 4)
            })
            list.addView(TextView(requireContext()).apply {
                text = article.getString("summary")
                setPadding(32, 0, 32, 24)
            })
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    companion object {
        const val FEED_FILE = "content_feed.json"
    }
}
