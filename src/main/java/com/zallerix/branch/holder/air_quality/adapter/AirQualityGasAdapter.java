/*
 * Lists gas readings. Each row shows the symbol and value of a WGasBean in a row inflated from a
 * layout. The row count comes from the public itemCount field, not from gasList. Callers must
 * therefore set both and keep itemCount no larger than the list, or get throws
 * IndexOutOfBoundsException. Rows at positions 0 to 2 show a divider, and later rows hide it.
 */
package com.zallerix.branch.holder.air_quality.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallerix.branch.R;
import com.wedev.tools.bean.WGasBean;

import java.util.ArrayList;
import java.util.List;

public class AirQualityGasAdapter extends RecyclerView.Adapter<AirQualityGasAdapter.GasViewHolder> {
    public List<WGasBean> gasList = new ArrayList<>();
    public int itemCount;

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @NonNull
    @Override
    public GasViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GasViewHolder(inflater.inflate(R.layout.air_quality_gas_item_layout2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AirQualityGasAdapter.GasViewHolder holder, int position) {
        holder.bind(gasList.get(position));
        if (position >= 3) {
            holder.hideDivider();
        } else {
            // Restores the divider explicitly because holders are recycled. A holder hidden at
            // position 4 may later be bound at position 1.
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    public static class GasViewHolder extends RecyclerView.ViewHolder {
        public TextView valueView;
        public TextView symbolView;
        public View dividerView;

        public GasViewHolder(View itemView) {
            super(itemView);
            // The views are found here in the constructor, so they are set before any bind call.
            initViews();
            initListeners();
        }

        public void bind(WGasBean data) {
            symbolView.setText(data.symbol);
            valueView.setText(data.value);
        }

        public void hideDivider() {
            dividerView.setVisibility(View.GONE);
        }

        public final void initListeners() {
        }

        public final void initViews() {
            symbolView = itemView.findViewById(R.id.tv_title);
            valueView = itemView.findViewById(R.id.tv_gas_num);
            dividerView = itemView.findViewById(R.id.view_divider_2);
        }
    }
}
