/*
 * Shows a fixed set of four day-detail cards for one city. The constructor sets the view-type
 * codes once, and setPageData only swaps the page bean and refreshes. onCreateViewHolder builds
 * each card from the parent's context and the adapter's current city key, source name and fragment
 * manager. onBindViewHolder passes the bean to the card by its holder class. Ad holders are
 * tracked by layout position between attach and detach or recycle, with no page-level show or hide
 * methods here.
 */
package com.lanbefen.greatweather.page.adatper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wedev.tools.bean.WPageDataBean;
import com.lanbefen.greatweather.page.holder.Great15DayTabHeaderHolder;
import com.lanbefen.greatweather.page.holder.GreatHomeInsertADHolder;
import com.lanbefen.greatweather.page.holder.GreatSunMoonHolder;
import com.lanbefen.greatweather.page.holder.GreatWeatherAirHolder;
import com.lanbefen.greatweather.page.holder.GreatWeatherLivingHolderBlack;
import com.lanbefen.weather.holder.CommonEmptyHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class GreatDayAdapter extends RecyclerView.Adapter {

    /**
     * Filled by the constructor, and no method here changes it afterwards, so the list shows four
     * rows.
     */
    public List<Integer> itemTypes = new ArrayList<>();
    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 matches no case in onCreateViewHolder and would give the blank holder.
        return itemTypes.size() > 0 ? itemTypes.get(position) : -1;
    }
    public String cityKey;
    public String sourceName;
    public FragmentManager fragmentManager;
    /**
     * The activity argument is not kept. The card order is set here, not in setPageData.
     */
    public GreatDayAdapter(FragmentManager fragmentManager,Activity activity, String name, String cityKey) {
        this.fragmentManager = fragmentManager;
        this.cityKey = cityKey;
        this.sourceName = name;
        // day header, air quality, living index, sunrise/sunset
        itemTypes.add(106);
        itemTypes.add(107);
        itemTypes.add(104);
        itemTypes.add(109);
    }

    /**
     * cityKey goes into holder constructors, not into binding, so a new key reaches only holders
     * created after this call. The same holds for setSourceName.
     */
    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }
    public void setSourceName(String name) {
        this.sourceName = name;
    }
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Until setPageData has stored a bean, the cards are created but stay unbound.
        if (pageData == null) {
            return;
        }
        if (holder instanceof Great15DayTabHeaderHolder) {
            ((Great15DayTabHeaderHolder) holder).bindData(pageData, "");
        }else if (holder instanceof GreatWeatherLivingHolderBlack) {
            ((GreatWeatherLivingHolderBlack) holder).bindData(pageData, "");
        } else if (holder instanceof GreatWeatherAirHolder) {
            ((GreatWeatherAirHolder) holder).bind(pageData, "");
        }else if (holder instanceof GreatSunMoonHolder) {
            ((GreatSunMoonHolder) holder).bind(pageData, "");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Each case covers one of the four codes added in the constructor. Any other code falls
        // through to an empty View holder.
        switch (viewType) {
            case 106:
                return new Great15DayTabHeaderHolder(parent.getContext(), cityKey, sourceName, fragmentManager, parent);
            case 109:
                return new GreatSunMoonHolder(parent.getContext(),cityKey, sourceName, fragmentManager,parent);
            case 104:
                return new GreatWeatherLivingHolderBlack(parent.getContext(),cityKey, sourceName, fragmentManager,parent);
            case 107:
                return new GreatWeatherAirHolder(parent.getContext(),cityKey, sourceName, fragmentManager,parent);
        }
        View view = new View(parent.getContext());
        return new CommonEmptyHolder(view);
    }

    /**
     * Keyed by the holder's layout position when it attaches. Detach and recycle remove the entry
     * at the holder's current position.
     */
    public final Map<Integer, GreatHomeInsertADHolder> insertAdHolders = new HashMap<>();

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof GreatHomeInsertADHolder) {
            GreatHomeInsertADHolder insertAdHolder = (GreatHomeInsertADHolder) holder;
            // Attaches with the sourceName held at this moment, so a later setSourceName does not
            // reach holders that are already attached.
            insertAdHolder.attach(sourceName);
            insertAdHolders.put(holder.getLayoutPosition(), insertAdHolder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GreatHomeInsertADHolder) {
            ((GreatHomeInsertADHolder) holder).detach();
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

    public WPageDataBean pageData;
    /**
     * A null bean is ignored and the previous bean stays bound. displayMode is not read here.
     */
    public void setPageData(WPageDataBean pageData, int displayMode) {
        if (pageData == null){
            return;
        }
        this.pageData = pageData;
        // The item list is not rebuilt; the same four rows rebind with the new bean.
        notifyDataSetChanged();
    }

}
