/*
 * Lets the user search the weather service's cities as they type and pick one for a family member,
 * then posts the pick as JSON on the message bus and closes. onCreate reads the mode from the
 * launching intent, and only in add mode fills and shows the role strip. It then ties the city
 * list to a shared list and runs a first search with empty text. Each text change sends a new
 * request, and its answer replaces the shared list only if the field still holds that request's
 * text. Tapping a city runs pick, which builds the member bean from the city and the selected role
 * and posts it under the key for the mode.
 */
package com.lanbefen.greatweather.page.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.lanbefen.database.bean.CityInfo
import com.lanbefen.greatweather.page.adatper.FamilyAdapter
import com.lanbefen.greatweather.page.bean.FamilyBean
import com.lanbefen.greatweather.page.bean.GreatWisdomWeatherFamilyBean
import com.telravik.tool.base.ext.visible
import com.telravik.tool.network.response.IResponse
import com.zallerix.branch.R
import unnamed.HttpClient
import unnamed.MessageBus
import unnamed.RequestFactory
import unnamed.StringDecoder

/**
 * Picks a family member's city among those the weather service knows. Mode [MODE_ADD] (with a role to pick) hands a
 * new member back, mode [MODE_CITY] the new city of the selected member, as JSON on the message bus, then closes.
 */
class GreatCitySearchActivity : AppCompatActivity() {
    companion object {
        const val MODE_ADD = 1
        const val MODE_CITY = 3

        /** The callers put the mode under this hidden key (GreatFamilyWeatherFragment.kt:227, GreatFamilyWeatherAdapter.kt:121, 226). */
        private val EXTRA_MODE = StringDecoder.decode("")

        /** GreatFamilyWeatherFragment hears new and edited members on this hidden key (GreatFamilyWeatherFragment.kt:142). */
        private val KEY_MEMBER = StringDecoder.decode("")

        /** ... and a selected member's new city on this one (GreatFamilyWeatherFragment.kt:183). */
        private val KEY_CITY = StringDecoder.decode("")
    }

    /**
     * onCreate overwrites this from the intent, and a missing extra also gives MODE_ADD; pick
     * treats any value other than MODE_ADD like MODE_CITY.
     */
    private var mode = MODE_ADD
    /**
     * Filled only in add mode, so in any other mode it stays empty and pick finds no role.
     */
    private val roles = ArrayList<FamilyBean>()
    /**
     * Holds the last accepted search answer; CityAdapter reads it directly, so each change to it
     * is followed by notifyDataSetChanged.
     */
    private val cities = ArrayList<CityInfo>()
    private val cityAdapter = CityAdapter()
    /**
     * Set in onCreate before the first search, whose answer compares its text against this field.
     */
    private lateinit var searchText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_great_city_search)
        mode = intent.getIntExtra(EXTRA_MODE, MODE_ADD)
        if (mode == MODE_ADD) {
            roles += FamilyBean(R.drawable.profile_mom, getString(R.string.family_role_mom))
            roles += FamilyBean(R.drawable.profile_dad, getString(R.string.family_role_dad))
            roles += FamilyBean(R.drawable.profile_grandpa, getString(R.string.family_role_grandpa))
            roles += FamilyBean(R.drawable.profile_grandma, getString(R.string.family_role_grandma))
            // The first role starts selected, so an add made without touching the strip still
            // carries a role.
            roles[0].isSelect = 1
            val roleList = findViewById<RecyclerView>(R.id.rv_roles)!!
            roleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            roleList.adapter = FamilyAdapter(object : FamilyAdapter.OnItemClickListener {
                override fun onItemClick(pos: Int) {
                    // Keeps exactly one role at isSelect = 1: tapping position 2 marks the third
                    // role added above and clears the other three, then the list goes back to the
                    // adapter to redraw.
                    roles.forEachIndexed { i, role -> role.isSelect = if (i == pos) 1 else 0 }
                    (roleList.adapter as FamilyAdapter).setItems(roles)
                }
            }).apply { setItems(roles) }
            roleList.visible()
        }
        val cityList = findViewById<RecyclerView>(R.id.rv_cities)!!
        cityList.layoutManager = LinearLayoutManager(this)
        cityList.adapter = cityAdapter
        searchText = findViewById<EditText>(R.id.et_search)!!
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = search(s.toString())
        })
        // Fills the list before anything is typed; adding the watcher does not fire it, so this
        // call is the only first load.
        search("")
    }

    private fun search(text: String) {
        // Each request carries its own text, and answers may arrive in any order.
        HttpClient.newCall(RequestFactory.build("/city/search").param("q", text))
            .enqueue(object : IResponse<MutableList<CityInfo>> {
                // Example: typing "ab" sends "a" and then "ab"; if "a" answers last, the field
                // reads "ab" and that answer is dropped. A null answer becomes an empty list
                // through orEmpty.
                override fun onSuccess(found: MutableList<CityInfo>?) {
                    if (text != searchText.text.toString()) return // an older search answered late
                    cities.clear()
                    cities.addAll(found.orEmpty())
                    cityAdapter.notifyDataSetChanged()
                }

                // A failure keeps the previous results on screen and only shows the message.
                override fun onFailure(code: String?, msg: String?) {
                    ToastUtils.showShort(msg)
                }
            })
    }

    /**
     * The bean takes the area name namecn as its city name, and newAdd tells the receiver whether
     * to add a member or change the selected one's city.
     */
    private fun pick(city: CityInfo) {
        val bean = GreatWisdomWeatherFamilyBean()
        bean.cityName = city.namecn
        bean.cityCode = city.cityCode
        bean.newAdd = mode == MODE_ADD
        // In city mode roles is empty, so role is null and the bean's familyName and src keep
        // their defaults.
        val role = roles.firstOrNull { it.isSelect != 0 }
        if (role != null) {
            bean.familyName = role.familyName
            bean.src = role.thumbSrc
        }
        // The key follows the mode: new members go under one key and city changes under the other,
        // both as a fastjson string of the bean.
        MessageBus.post(if (mode == MODE_ADD) KEY_MEMBER else KEY_CITY, JSON.toJSONString(bean))
        finish()
    }

    private inner class CityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = cities.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val city = cities[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1)!!.text = city.namecn
            holder.itemView.findViewById<TextView>(android.R.id.text2)!!.text = city.province + " " + city.districtcn
            // The listener captures this row's city at bind time, so a rebind after the list
            // changes installs the new city.
            holder.itemView.setOnClickListener(View.OnClickListener { pick(city) })
        }
    }
}
