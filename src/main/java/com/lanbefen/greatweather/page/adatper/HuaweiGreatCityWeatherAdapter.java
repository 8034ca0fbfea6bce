/*
 * A variant city page that shows a single realtime card. setPageData records the fragment manager,
 * city name, city code and page index even when the bean is null. With a non-null bean it resets
 * the list to type 0, tracks an event, refreshes the list and reports a stat. onCreateViewHolder
 * passes pageIndex to the holders it builds. Each BaseHolder is told its view type, bound with the
 * whole page bean, and notified on attach and detach.
 */
package com.lanbefen.greatweather.page.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wedev.tools.arouter.IModuleVariantService;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.holder.BaseHolder;
import com.lanbefen.greatweather.page.holder.HuaweiGreatWeather24Hour110607Holder;
import com.lanbefen.greatweather.page.holder.HuaweiGreatWeatherRealtimeHolder;
import com.lanbefen.weather.holder.CommonEmptyHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.AnalyticsTracker;
import unnamed.ModuleServiceHolder;
import unnamed.StatReporter;
import unnamed.StringDecoder;

public class HuaweiGreatCityWeatherAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * Fetched once in the constructor from the ModuleServiceHolder singleton.
     */
    public IModuleVariantService variantService;
    public FragmentManager fragmentManager;
    public String cityName;
    public String cityCode;

    public WPageDataBean pageData;

    public List<Integer> itemTypes = new ArrayList<>();

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.size() > 0 ? itemTypes.get(position) : -1;
    }

    public HuaweiGreatCityWeatherAdapter(String nativeBigImg, Context context) {
        this.context = context;
        variantService = ModuleServiceHolder.getInstance().getVariantService();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // pageData needs no check here: itemTypes stays empty until setPageData receives a
        // non-null bean, so rows exist only once pageData is set.
        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).bindData(pageData, "");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // Code 0 builds the realtime card and code 1 the 24-hour card, both with the current city
        // fields and pageIndex. setPageData lists only code 0.
        switch (viewType) {
            case 0:
                holder = new HuaweiGreatWeatherRealtimeHolder(context, cityCode, cityName, fragmentManager, parent, pageIndex);
                break;
            case 1:
                holder = new HuaweiGreatWeather24Hour110607Holder(context, cityCode, cityName, fragmentManager, parent, pageIndex, true);
                break;
            default:
                View view = new View(parent.getContext());
                holder = new CommonEmptyHolder(view);
        }
        // Stores the code on the holder; CommonEmptyHolder gets it too only if it is a BaseHolder.
        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).setViewType(viewType);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attach and detach pass straight to the holder. This adapter keeps no map of its holders.
        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).onAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).onDetach();
        }
    }

    /**
     * Set by setPageData before its null check, and read only when holders are created.
     */
    public int pageIndex;

    public void setPageData(FragmentManager fragmentManager, WPageDataBean pageData, String cityName, String cityCode, int pageIndex) {
        // These four fields change before the null check, so a null bean still updates what later
        // holders receive but keeps the old list and bean.
        this.fragmentManager = fragmentManager;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.pageIndex = pageIndex;

        if (pageData == null) {
            return;
        }
        this.pageData = pageData;
        // Clearing means repeated calls leave exactly one row.
        this.itemTypes.clear();

        itemTypes.add(0);//实况

        // Runs on each non-null update, before notifyDataSetChanged; StatReporter.report follows
        // after the refresh.
        AnalyticsTracker.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

        notifyDataSetChanged();

        StatReporter.report(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
