/*
 * Shows family entries, each with a city, in a RecyclerView and keeps them in step with MessageBus
 * events. On lazy load the list comes from FamilyWeatherStore, or is one default entry when the
 * store has none, and is handed to the adapter. Two bus subscriptions parse JSON into
 * GreatWisdomWeatherFamilyBean: one inserts or replaces an entry at the top, the other changes the
 * city of the selected entry and saves the list. Both share the companion's selectedIndex and
 * lastUpdateTime, which drops events arriving within a second of the last handled one.
 */
package com.lanbefen.greatweather.page.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.base.ext.gone
import com.telravik.tool.base.ext.onClick
import com.telravik.tool.base.ext.hide
import com.zallerix.branch.R
import com.wedev.tools.fragment.LayoutBaseFragment
import com.lanbefen.greatweather.page.activity.GreatCitySearchActivity
import com.lanbefen.greatweather.page.adatper.GreatFamilyWeatherAdapter
import com.lanbefen.greatweather.page.bean.GreatWisdomWeatherFamilyBean

import java.util.Observable
import java.util.Observer

import unnamed.CacheStore
import unnamed.StringDecoder
import unnamed.MessageBus
import unnamed.FamilyWeatherStore

@Route(path = "/page/fragment/FamilyWeatherFragment")
class GreatFamilyWeatherFragment : LayoutBaseFragment()
{
    companion object
    {
        // Lives in the companion, so one value is shared by every instance; the bus handlers use
        // it as the list position to edit and reset it to 0 after each edit.
        private var selectedIndex = 0
        val holder = FamilyStateHolder()
        // These accessors let the anonymous observers in loadFamilyList reach the instance's
        // private fields.
        fun getLastUpdateTime(fragment: GreatFamilyWeatherFragment): Long
        {
            return fragment.lastUpdateTime
        }

        fun setSelectedIndex(value: Int)
        {
            selectedIndex = value
        }

        fun getSelectedIndex(): Int
        {
            return selectedIndex
        }

        fun setLastUpdateTime(fragment: GreatFamilyWeatherFragment, value: Long)
        {
            fragment.lastUpdateTime = value
        }

        fun getAdapter(fragment: GreatFamilyWeatherFragment): GreatFamilyWeatherAdapter?
        {
            return fragment.adapter
        }

        fun getFamilyList(fragment: GreatFamilyWeatherFragment): ArrayList<GreatWisdomWeatherFamilyBean>
        {
            return fragment.familyList
        }
    }

    /**
     * Holds no state itself: both methods forward to the companion, so every holder reads and
     * writes the same index.
     */
    class FamilyStateHolder()
    {
        fun setSelectedIndex(value: Int)
        {
            GreatFamilyWeatherFragment.setSelectedIndex(value)
        }

        fun getSelectedIndex(): Int
        {
            return GreatFamilyWeatherFragment.getSelectedIndex()
        }
    }

    /**
     * Millis of the last accepted bus event, shared by both observers, so an event on one channel
     * within 1000 ms of one on the other is dropped too; starting at 0 lets the first event
     * through.
     */
    private var lastUpdateTime: Long = 0L
    private var adapter: GreatFamilyWeatherAdapter? = null
    /**
     * Mutated in place by the bus handlers, then passed to the adapter again.
     */
    private val familyList = ArrayList<GreatWisdomWeatherFamilyBean>()
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int
    {
        return R.layout.fragment_great_family
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean)
    {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun lazyFetchData()
    {
        super.lazyFetchData()
        // initRecyclerView also loads the list and subscribes to the bus, so all data setup
        // happens on this lazy load.
        this.initRecyclerView()
        this.initListeners()
    }

    private fun initRecyclerView()
    {
        (this.view?.findViewById<View>(R.id.rv_family) as RecyclerView).layoutManager = LinearLayoutManager(this.requireContext())
        // Created before loadFamilyList below, so its adapter check passes and the initial list is
        // shown.
        this.adapter = GreatFamilyWeatherAdapter(this.requireActivity())
        // Change animations are turned off so notifyItemChanged in the city handler redraws the
        // row without a cross-fade.
        val itemAnimator = (this.view?.findViewById<View>(R.id.rv_family) as RecyclerView).itemAnimator
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (this.view?.findViewById<View>(R.id.rv_family) as RecyclerView).adapter = this.adapter
        this.loadFamilyList()
        // The guide overlay stays hidden once its flag has been stored by tapping it in
        // initListeners.
        if (CacheStore.getBoolean(StringDecoder.decode(""), false))
        {
            this.view?.findViewById<View>(R.id.layout_guide).gone()
        }
    }

    private fun loadFamilyList()
    {
        // Clearing first keeps a repeated call from duplicating entries.
        this.familyList.clear()
        // A null or empty store result falls back to one default entry, so the list never starts
        // empty.
        if (FamilyWeatherStore.getFamilyList(this.requireContext()) == null || FamilyWeatherStore.getFamilyList(this.requireContext()).size <= 0)
        {
            val bean = GreatWisdomWeatherFamilyBean()
            bean.familyName = StringDecoder.decode("")
            bean.cityName = StringDecoder.decode("")
            bean.cityCode = StringDecoder.decode("")
            bean.src = R.drawable.profile_mom
            this.familyList.add(bean)
        }
        else
        {
            this.familyList.addAll(FamilyWeatherStore.getFamilyList(this.requireContext()))
        }
        if (this.adapter != null)
        {
            this.adapter!!.updateFamilies(this.requireContext(), this.familyList)
        }
        // This subscription is given the view lifecycle owner, while the one below is given the
        // fragment itself.
        MessageBus.observe(StringDecoder.decode(""), this.viewLifecycleOwner, object : Observer, androidx.lifecycle.Observer<String>
        {
            override fun update(o: Observable?, arg: Any?)
            {
            }

            override fun onChanged(t: String)
            {
                // Ignore events arriving within a second of the previous one
                if (System.currentTimeMillis() - getLastUpdateTime(this@GreatFamilyWeatherFragment) < 1000L)
                {
                    return
                }
                // The stamp is set before parsing, so even an unparsable event opens a new window;
                // e.g. handled at 5000 ms, an event at 5600 is dropped and one at 6000 passes, as
                // 6000 - 5000 is not below 1000.
                setLastUpdateTime(this@GreatFamilyWeatherFragment, System.currentTimeMillis())
                val bean: GreatWisdomWeatherFamilyBean
                try
                {
                    bean = JSON.parseObject(t, GreatWisdomWeatherFamilyBean::class.java)
                }
                catch (e: JSONException)
                {
                    // On bad JSON a toast is shown and the list is left untouched.
                    ToastUtils.showShort(StringDecoder.decode(""))
                    return
                }
                // An edited entry replaces the selected one and moves to the top
                if (bean.newAdd == false)
                {
                    // E.g. [A, B, C] with selectedIndex 2 and edited C2: C is removed, giving [A,
                    // B], then C2 is inserted, giving [C2, A, B]; index 0 now points at C2.
                    getFamilyList(this@GreatFamilyWeatherFragment).removeAt(holder.getSelectedIndex())
                    holder.setSelectedIndex(0)
                    getFamilyList(this@GreatFamilyWeatherFragment).add(0, bean)
                }
                else
                {
                    // A new entry is only prepended, e.g. [A, B] becomes [N, A, B]; this handler
                    // does not save the list to the store.
                    getFamilyList(this@GreatFamilyWeatherFragment).add(0, bean)
                }
                if (getAdapter(this@GreatFamilyWeatherFragment) != null)
                {
                    // The whole list is pushed to the adapter again rather than one row.
                    getAdapter(this@GreatFamilyWeatherFragment)!!.updateFamilies(this@GreatFamilyWeatherFragment.requireContext(), getFamilyList(this@GreatFamilyWeatherFragment))
                }
            }
        })
        MessageBus.observe(StringDecoder.decode(""), this, object : Observer, androidx.lifecycle.Observer<String>
        {
            override fun update(o: Observable?, arg: Any?)
            {
            }

            override fun onChanged(t: String)
            {
                // Ignore events arriving within a second of the previous one
                if (System.currentTimeMillis() - getLastUpdateTime(this@GreatFamilyWeatherFragment) < 1000L)
                {
                    return
                }
                setLastUpdateTime(this@GreatFamilyWeatherFragment, System.currentTimeMillis())
                val bean: GreatWisdomWeatherFamilyBean
                try
                {
                    bean = JSON.parseObject(t, GreatWisdomWeatherFamilyBean::class.java)
                }
                catch (e: JSONException)
                {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    return
                }
                // Only the city of the selected entry changes; the list is then saved
                if (bean.newAdd == false)
                {
                    // Name and picture of the selected entry are kept; only cityCode and cityName
                    // are copied, e.g. index 1 of [A, B] gives B the new city and only row 1
                    // rebinds.
                    getFamilyList(this@GreatFamilyWeatherFragment)[holder.getSelectedIndex()].cityCode = bean.cityCode
                    getFamilyList(this@GreatFamilyWeatherFragment)[holder.getSelectedIndex()].cityName = bean.cityName
                    if (getAdapter(this@GreatFamilyWeatherFragment) != null)
                    {
                        getAdapter(this@GreatFamilyWeatherFragment)!!.notifyItemChanged(holder.getSelectedIndex())
                    }
                    // Saved only on this path; events whose newAdd is not false are ignored by
                    // this handler, though they still reset the one-second window.
                    FamilyWeatherStore.saveFamilyList(this@GreatFamilyWeatherFragment.context, getFamilyList(this@GreatFamilyWeatherFragment))
                    // Resetting after the save makes the next edit target the top entry unless the
                    // index is set again.
                    holder.setSelectedIndex(0)
                }
            }
        })
    }

    private fun initListeners()
    {
        this.view?.findViewById<View>(R.id.iv_add_item).onClick {
            // Opens city search with an int extra of 1 under a decoded key.
            val intent = Intent(this.requireActivity(), GreatCitySearchActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), 1)
            this.startActivity(intent)
        }
        this.view?.findViewById<View>(R.id.layout_guide).onClick {
            view?.findViewById<View>(R.id.layout_guide).hide()
            // The stored flag makes initRecyclerView hide the guide on later loads.
            CacheStore.putBoolean(StringDecoder.decode(""), true)
        }
    }
}
