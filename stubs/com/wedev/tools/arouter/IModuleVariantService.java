// Stand-in for the module framework's variant-service contract (com.wedev.tools, not served): hands out the weather
// modules' variant cards (holders, feed renders) and the city pages' wallpaper per weather type.
package com.wedev.tools.arouter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wedev.tools.holder.BaseHolder;
import com.xiang.yun.component.views.style.BaseFeedRender;

import java.util.List;

public interface IModuleVariantService {
    BaseHolder createHolder(Context context, String module, String variant, FragmentManager fragmentManager,
                            ViewGroup parent, int position);

    BaseHolder createHolderForModule(Context context, String module, String variant, FragmentManager fragmentManager,
                                     ViewGroup parent, int position);

    BaseFeedRender createFeedRender(String module, Context context, ViewGroup parent, String variant);

    BaseHolder createVariantHolder(Context context, String module, String variant, FragmentManager fragmentManager,
                                   ViewGroup parent, int position);

    String getModuleName(String module, String variant);

    String getVariantUrl(String module, String variant);

    RecyclerView.ViewHolder createRecyclerViewHolder(Context context, String module, String variant,
                                                     FragmentManager fragmentManager, ViewGroup parent, int position);

    BaseHolder createFallbackHolder(Context context, String module, String variant, FragmentManager fragmentManager,
                                    ViewGroup parent, int position);

    /** The address of the wallpaper picture for this weather type. */
    String getWallpaperUrl(String weatherType, String cityCode);

    /** [0] the background colour (a colour int), [1] the wallpaper drawable (a drawable resource id). */
    List<Integer> getWallpaperColors(String weatherType, String cityCode);
}
