/*
 * Serves ViewPager2 pages straight from the fragments list: the page count is its size, and each
 * position returns the stored instance rather than creating a new one.
 */
package com.lanbefen.greatweather.page.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class GreatDaysFrgAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var fragments: List<Great15DaysFragment> = listOf()
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
