/*
 * Shows a vertical list of family weather cards with one trailing card that opens city search, and
 * saves every list change through FamilyWeatherStore. updateFamilies replaces the list, saves it
 * and redraws. A card's close button calls removeFamily, which saves with the context stored by
 * the last updateFamilies call. Each card binds its views and builds its own horizontal forecast
 * list. It then requests weather for its city code and fills the forecast and real-time text when
 * the reply arrives. Taps on a card's name, listen icon or city open other screens, and the name
 * and city taps also record the card's position in GreatFamilyWeatherFragment.holder.
 */
package com.lanbefen.greatweather.page.adatper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.base.ext.gone
import com.telravik.tool.base.ext.onClick
import com.telravik.tool.base.ext.visible
import com.telravik.tool.network.response.IResponse
import com.zallerix.branch.R
import com.zallerix.branch.databinding.GreatFamiyWeatherItemHorizontaLayoutBinding
import com.lanbefen.greatweather.page.activity.GreatCitySearchActivity
import com.lanbefen.greatweather.page.bean.GreatWisdomWeatherFamilyBean
import com.lanbefen.greatweather.page.fragment.GreatFamilyWeatherFragment
import com.lanbefen.greatweather.page.view.NestRecyclerView
import com.lanbefen.weather.model.bean.Forecast15DayBean
import com.lanbefen.weather.model.bean.RealTimeBean
import com.lanbefen.weather.model.bean.WeatherPageDataBean
import java.util.ArrayList
import unnamed.DateUtil
import unnamed.DimenUtil
import unnamed.FamilyWeatherStore
import com.bumptech.glide.Glide
import unnamed.LifeIndexRepository
import unnamed.StringDecoder
import unnamed.WeatherDisplayMapper

/**
 * @note: 全家天气
 */
class GreatFamilyWeatherAdapter(activity: Activity) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Backing list for the cards; the adapter always shows one more row than this list holds.
     */
    var families = ArrayList<GreatWisdomWeatherFamilyBean>()

    var activity: Activity = activity
    /**
     * Set only by updateFamilies and used when removeFamily saves; it stays null until the first
     * update.
     */
    var context: Context? = null


    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up here
     * after the next redraw.
     */
    fun updateFamilies(context: Context, families: ArrayList<GreatWisdomWeatherFamilyBean>) {
        this.families = families
        this.context = context
        FamilyWeatherStore.saveFamilyList(
            this.context,
            families
        )
        notifyDataSetChanged()
    }



    override fun getItemCount(): Int {
        // Three families give four rows: positions 0 to 2 are cards and position 3 is the add
        // button; an empty list still shows the add button.
        return families.size + 1
    }

    // The last position holds the add button
    override fun getItemViewType(position: Int): Int {
        // Type 0 is the add button and type 1 is a family card; onCreateViewHolder must use the
        // same numbers.
        return if (position == families.size) 0 else 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        //如果当前位置小于列表数据的长度的
        if (holder is GreatWisdomWeatherFamilyItemHolder) {
            // Only type 1 rows get this holder, so position is below families.size here.
            val weatherBean = families[position]
            holder.bindData(weatherBean, position, this)
        } else if (holder is GreatWisdomWeatherFamilyAddItemHolder) {
            holder.setupAddButton()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type 1 builds a family card; any other type builds the add card.
        return if (viewType == 1) {
            // Return the family item view holder
            val view = inflater.inflate(
                R.layout.great_wisdom_weather_family_item_layout, parent, false
            )
            // The activity is passed as the holder's context and later starts the city search
            // screen.
            GreatWisdomWeatherFamilyItemHolder(view, activity)
        } else {
            // Return the add item view holder
            val view = inflater.inflate(
                R.layout.great_wisdom_weather_family_add_layout, parent, false
            )
            GreatWisdomWeatherFamilyAddItemHolder(view, activity)
        }
    }

    // 添加删除数据的方法
    fun removeFamily(position: Int) {

        // Throws IndexOutOfBoundsException for a position outside the list; the list is saved only
        // after the removal, so the store matches what is shown.
        families.removeAt(position)
        FamilyWeatherStore.saveFamilyList(
            this.context,
            families
        )

        // A full redraw rebinds every card, so the positions captured by each card's click
        // listeners are refreshed after the shift.
        notifyDataSetChanged()
    }

    class GreatWisdomWeatherFamilyAddItemHolder(itemView: View, var activity: Activity) :
        ViewHolder(itemView) {
        fun setupAddButton() {

            val buttonView = itemView.findViewById<ImageView>(R.id.add_item)
            // The safe call skips the listener when the layout has no add_item view.
            buttonView?.onClick {
                val searchCityIntent = Intent(activity, GreatCitySearchActivity::class.java)
                // The add card passes 1 as this extra, while a card's city tap passes 3.
                searchCityIntent.putExtra(StringDecoder.decode(""), 1)
                activity.startActivity(
                    searchCityIntent
                )
            }
        }


    }

    class GreatWisdomWeatherFamilyItemHolder(itemView: View, var context: Context) :
        ViewHolder(itemView) {
        private lateinit var familyNameText: TextView
        private lateinit var cityNameText: TextView
        private lateinit var closeButton: ImageView
        private lateinit var contentRecyclerView: NestRecyclerView

        private lateinit var profileImage: ImageView
        var forecastAdapter: RVAdapter? = null
        private lateinit var tempMinMaxText: TextView
        private lateinit var nameLayout: ConstraintLayout
        private lateinit var skyDescText: TextView
        private lateinit var aqiText: TextView
        private lateinit var listenButton: ImageView
        /**
         * City code of the latest request; a recycled holder rebound to another city makes earlier
         * replies out of date.
         */
        private var loadingCityCode = ""

        fun loadWeather(cityCode: String) {
            loadingCityCode = cityCode
            LifeIndexRepository.getInstance().requestWeatherPageData(cityCode, 4,
                object : IResponse<WeatherPageDataBean> {
                    override fun onFailure(code: String?, msg: String?) {
                        // On failure only a toast with the server message appears, and the card
                        // keeps its current text.
                        ToastUtils.showShort(StringDecoder.decode("") + msg)
                    }

                    override fun onSuccess(weatherPageDataBean: WeatherPageDataBean?) {
                        // Drops late replies: if the holder asked for city A and then B, A's reply
                        // arrives with A ≠ loadingCityCode and is ignored.
                        if (cityCode != loadingCityCode) return
                        // A null or empty forecast list leaves the forecast row unchanged.
                        if (weatherPageDataBean?.forecast15DayWeathers != null && weatherPageDataBean.forecast15DayWeathers.size > 0) {
                            forecastAdapter?.setForecasts(weatherPageDataBean.forecast15DayWeathers as ArrayList)
                        }
                        if (weatherPageDataBean?.realTimeWeather != null) {
                            val realTimeBean: RealTimeBean? = weatherPageDataBean.realTimeWeather
                            // This view shows only the maximum temperature.
                            tempMinMaxText.text = "${realTimeBean?.maxTemperature}"
                            // For example, a change description of Cloudy, a minimum of 12 and a
                            // maximum of 20 give "Cloudy 12~20°".
                            skyDescText.text = "${weatherPageDataBean.realTimeWeather?.weatherChangeDesc} ${weatherPageDataBean.realTimeWeather?.minTemperature}~${weatherPageDataBean.realTimeWeather?.maxTemperature}°"
                            // A missing AQI is mapped as 0.
                            aqiText.text = WeatherDisplayMapper.getAqiLevel(weatherPageDataBean.realTimeWeather?.aqi ?: 0)
                        }
                    }
                })
        }

        /**
         * Looks up every view on each bind, and each !! throws if the layout lacks that id; the
         * click listeners capture this bind's position and bean.
         */
        fun bindData(
            weatherBean: GreatWisdomWeatherFamilyBean, position: Int, adapter: GreatFamilyWeatherAdapter,
        ) {
            familyNameText = itemView.findViewById(R.id.tv_familyName)!!
            cityNameText = itemView.findViewById(R.id.tv_cityName)!!
            closeButton = itemView.findViewById(R.id.iv_close)!!
            contentRecyclerView = itemView.findViewById(R.id.content_recycler_view)!!
            tempMinMaxText = itemView.findViewById(R.id.tv_tempMinAndMax)!!
            nameLayout = itemView.findViewById(R.id.layout_name)!!
            skyDescText = itemView.findViewById(R.id.tv_skyConDesc)!!
            aqiText = itemView.findViewById(R.id.tv_air_aqi)!!
            profileImage = itemView.findViewById(R.id.iv_profile)!!
            listenButton = itemView.findViewById(R.id.iv_listen)!!
            // Hide the close button for the first item only
            if (position == 0) {
                closeButton.gone()
            } else {
                closeButton.visible()
            }
            //关闭
            closeButton.setOnClickListener {
                // Uses the position from this bind, which stays current because removeFamily
                // redraws and rebinds every card.
                adapter.removeFamily(position)
            }
            contentRecyclerView.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // A new forecast adapter on each bind clears the forecasts of the card that held this
            // view before, until the new request returns.
            forecastAdapter = RVAdapter()
            contentRecyclerView.adapter = forecastAdapter

            familyNameText.text = weatherBean.familyName
            cityNameText.text = weatherBean.cityName

            // Profile image
            Glide.with(profileImage).load(weatherBean.src)
                .into(profileImage)

            // Must run after forecastAdapter is set, because onSuccess writes into it and into the
            // text views found above.
            loadWeather(weatherBean.cityCode)
            // Navigates with the city name, city code, a false flag and the card position, then
            // records that position as selected.
            nameLayout.setOnClickListener {
                ARouter.getInstance().build(
                    Uri.parse(StringDecoder.decode(""))
                ).withString(StringDecoder.decode(""), weatherBean.cityName)
                    .withString(StringDecoder.decode(""), weatherBean.cityCode)
                    .withBoolean(StringDecoder.decode(""), false)
                    .withInt(StringDecoder.decode(""), position).navigation()
                //刷新位置
                GreatFamilyWeatherFragment.holder.setSelectedIndex(position)
            }

            // Opens another route with only the city name and code; the selected index is not
            // changed here.
            listenButton.setOnClickListener {
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), weatherBean.cityName)
                    .withString(StringDecoder.decode(""),weatherBean.cityCode)
                    .navigation()
            }
            cityNameText.setOnClickListener {
                // Records the selected index before the search screen opens, so that screen is
                // started after the index is set.
                GreatFamilyWeatherFragment.holder.setSelectedIndex(position)
                val searchCityIntent = Intent(context, GreatCitySearchActivity::class.java)
                searchCityIntent.putExtra(StringDecoder.decode(""), 3)
                context.startActivity(
                    searchCityIntent
                )
            }
        }

        /**
         * Horizontal forecast adapter for one card, filled only through setForecasts.
         */
        class RVAdapter : RecyclerView.Adapter<RVItemHolder>() {
            private var forecasts = ArrayList<Forecast15DayBean>()
            override fun getItemCount(): Int {
                return forecasts.size
            }

            override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RVItemHolder {
                // Each holder gets the list size at creation time and compares positions against
                // that number.
                return RVItemHolder(
                    GreatFamiyWeatherItemHorizontaLayoutBinding.inflate(LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false),
                    forecasts.size
                )
            }

            override fun onBindViewHolder(viewHolder: RVItemHolder, position: Int) {
                val item =forecasts[position]
                viewHolder.bind(item)
            }



            /**
             * Keeps the given list by reference and redraws every forecast item.
             */
            fun setForecasts(list: ArrayList<Forecast15DayBean>) {
                forecasts = list
                notifyDataSetChanged()
            }
        }

        class RVItemHolder(
            val viewBinding: GreatFamiyWeatherItemHorizontaLayoutBinding, private val dataSize: Int,
        ) :
            ViewHolder(viewBinding.root) {
            /**
             * Resolves base_dp_5 once per holder, using 0 as the fallback value.
             */
            private val padding =
                DimenUtil.getDimension(R.dimen.base_dp_5, 0f).toInt()

            @SuppressLint("")
            fun bind(forecastDayBean: Forecast15DayBean) {
                // With dataSize 15, position 0 gets only right padding, position 14 only left
                // padding, and positions 1 to 13 get both.
                val position = this.adapterPosition
                if (position == 0) {
                    viewBinding.itemContainer.setPadding(0, 0, padding, 0)
                } else if (position == dataSize - 1) {
                    viewBinding.itemContainer.setPadding(padding, 0, 0, 0)
                } else {
                    viewBinding.itemContainer.setPadding(padding, 0, padding, 0)
                }

                // A minimum of 12 and a maximum of 20 show as "12/20".
                viewBinding.temperatureText.text =
                    forecastDayBean.temperature.min.toString() + "/" + forecastDayBean.temperature.max.toString() + ""
                viewBinding.weatherIcon.setImageResource(
                    WeatherDisplayMapper.getWeatherIcon(forecastDayBean.skyconValue, false)
                )
                // The day's date is shown in the form that DateUtil.formatDate returns.
                viewBinding.dateText.text= DateUtil.formatDate(forecastDayBean.date)
            }
        }
    }
}
