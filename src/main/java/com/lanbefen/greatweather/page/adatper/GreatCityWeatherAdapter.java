/*
 * Feeds a RecyclerView with one city's weather page. setPageData stores the page bean, source
 * name, city key and fragment manager, then rebuilds the list of four view-type codes and
 * refreshes the list. onCreateViewHolder turns each code into a card holder, and onBindViewHolder
 * hands the stored bean to whichever holder class it receives. Ad holders are tracked by layout
 * position while they are attached, so onPageShow and onPageHide can re-attach them all or detach
 * them all. Binding does nothing until setPageData has supplied a non-null bean.
 */
package com.lanbefen.greatweather.page.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.branch.databinding.GreatWeather24hourHolderHorizontalLayoutBinding;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.bean.WRealtimeBean;
import com.lanbefen.greatweather.page.holder.Great15DayHolder;
import com.lanbefen.greatweather.page.holder.GreatHomeInsertADHolder;
import com.lanbefen.greatweather.page.holder.GreatRealtimeWeatherHolder;
import com.lanbefen.greatweather.page.holder.GreatWeather24HourHorizontalHolder;
import com.lanbefen.greatweather.page.holder.GreatWeatherLivingHolder;
import com.lanbefen.weather.holder.CommonEmptyHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class GreatCityWeatherAdapter extends RecyclerView.Adapter {

    /**
     * Given to the living and 15-day holders; the realtime and 24-hour holders inflate from the
     * parent's context instead.
     */
    public Context context;

    public FragmentManager fragmentManager;
    /**
     * Passed to realtime binding and new holders, and used as the argument when ad holders attach.
     */
    public String sourceName;
    public String cityKey;

    public WPageDataBean pageData;

    /**
     * View-type codes in display order: row i shows the card for itemTypes.get(i). Only
     * setPageData fills it.
     */
    public List<Integer> itemTypes = new ArrayList<>();

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 matches no case in onCreateViewHolder, so it would produce the blank holder.
        return itemTypes.size() > 0 ? itemTypes.get(position) : -1;
    }

    public GreatCityWeatherAdapter(Context context) {
        this.context = context;
    }

    /**
     * Re-attaches each tracked ad holder with the current sourceName and skips null entries.
     */
    public void updateAdHolderSource() {
        for (Map.Entry<Integer, GreatHomeInsertADHolder> entry : insertAdHolders.entrySet()) {
            GreatHomeInsertADHolder value = entry.getValue();
            if (value != null) {
                value.attach(sourceName);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows stay unbound until setPageData stores a non-null bean.
        if (pageData == null) {
            return;
        }
        if (holder instanceof GreatRealtimeWeatherHolder) {
            WRealtimeBean realTimeWeather = pageData.realTimeWeather;
            // The realtime card is left unbound when the bean has no realtime part.
            if (realTimeWeather != null) {
                GreatRealtimeWeatherHolder realtimeHolder = (GreatRealtimeWeatherHolder) holder;
                realtimeHolder.bindRealtime(realTimeWeather, sourceName, cityKey);
            }
        } else if (holder instanceof GreatWeather24HourHorizontalHolder) {
            ((GreatWeather24HourHorizontalHolder) holder).bindData(pageData);
        } else if (holder instanceof GreatWeatherLivingHolder) {
            GreatWeatherLivingHolder livingHolder = (GreatWeatherLivingHolder) holder;
            livingHolder.bindData(pageData, "");
        } else if (holder instanceof Great15DayHolder) {
            ((Great15DayHolder) holder).bindData(pageData, "");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The cases mirror the codes added in setPageData. Holders read cityKey, sourceName and
        // fragmentManager when they are created, so they get whatever those fields hold at that
        // moment.
        switch (viewType) {
            case 101:
                return new GreatRealtimeWeatherHolder(layoutInflater, parent);
            case 104:
                return new GreatWeatherLivingHolder(context, cityKey, sourceName, fragmentManager, parent);
            case 1031:
                return new GreatWeather24HourHorizontalHolder(GreatWeather24hourHolderHorizontalLayoutBinding.inflate(layoutInflater, parent, false));
            case 1061:
                return new Great15DayHolder(context, cityKey, sourceName, fragmentManager, parent);
        }
        // An unknown code gets an empty View, so this method never returns null.
        View view = new View(parent.getContext());
        return new CommonEmptyHolder(view);
    }


    /**
     * Keyed by layout position at attach time. A second holder attaching at the same position
     * replaces the earlier entry.
     */
    public final Map<Integer, GreatHomeInsertADHolder> insertAdHolders = new HashMap<>();

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof GreatHomeInsertADHolder) {
            GreatHomeInsertADHolder insertAdHolder = (GreatHomeInsertADHolder) holder;
            insertAdHolder.attach(sourceName);
            // Recording the holder lets updateAdHolderSource and destroyAdHolders reach it later.
            insertAdHolders.put(holder.getLayoutPosition(), insertAdHolder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GreatHomeInsertADHolder) {
            ((GreatHomeInsertADHolder) holder).detach();
            // Removes the entry at the holder's current layout position.
            insertAdHolders.remove(holder.getLayoutPosition());
        }
    }

    @Override
    public void onViewRecycled(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof GreatHomeInsertADHolder) {
            ((GreatHomeInsertADHolder) holder).detach();
            insertAdHolders.remove(holder.getLayoutPosition());
        }
    }

    /**
     * Detaches every holder but keeps the map entries, so a later onPageShow re-attaches the same
     * holders.
     */
    public void destroyAdHolders() {
        for (Map.Entry<Integer, GreatHomeInsertADHolder> entry : insertAdHolders.entrySet()) {
            GreatHomeInsertADHolder value = entry.getValue();
            if (value != null) {
                value.detach();
            }
        }
    }

    /** The page is shown: its ad cards show for its source again. */
    public void onPageShow() {
        updateAdHolderSource();
    }

    /** The page is hidden: its ad cards let go of their ads. */
    public void onPageHide() {
        destroyAdHolders();
    }

    /**
     * A null bean leaves every field unchanged, including the fragment manager, source and city.
     */
    public void setPageData(FragmentManager fragmentManager, WPageDataBean pageData, String sourceName, String cityKey, int pageIndex) {
        if (pageData == null){
            return;
        }
        this.fragmentManager = fragmentManager;
        this.sourceName = sourceName;
        this.cityKey = cityKey;
        this.pageData = pageData;
        // Clearing first keeps repeated calls from appending: after two calls the list still holds
        // four codes.
        this.itemTypes.clear();
        // realtime, 24 hours, 15 days, living index
        itemTypes.add(101);
        itemTypes.add(1031);
        itemTypes.add(1061);
        itemTypes.add(104);

        // Rebinds every row with the new bean.
        notifyDataSetChanged();
    }
}
