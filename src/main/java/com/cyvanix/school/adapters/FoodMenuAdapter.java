/*
 * Shows a list of FoodMenuItem entries in a RecyclerView, one row per item, each inflated from
 * item_foodmenu. The list passed in is stored by reference and read on every count and bind, so it
 * must not be null, and changes to it only show after the adapter is notified.
 */
package com.cyvanix.school.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.FoodMenuItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FoodMenuItem> lstProducts;

    /**
     * Delegates to the three-argument constructor with a type of 0.
     */
    public FoodMenuAdapter(List<FoodMenuItem> lstProducts, Context context) {
        this(lstProducts, context, 0);
    }

    // The int argument is not used.
    public FoodMenuAdapter(List<FoodMenuItem> lstProducts, Context context, int type) {
        this.lstProducts = lstProducts;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FoodMenuItem item = lstProducts.get(position);
        // Data goes to views by the code, not by the view names: tvHwSubject shows the date from
        // Utils.getDate, tvBreakfast shows cSubji, tvPrePrimaryBreakfast shows cBreakfast and
        // tvHwGiven shows cDish.
        holder.tvHwSubject.setText(Utils.getDate(item.Date));
        holder.tvBreakfast.setText(item.cSubji);
        holder.tvPrePrimaryBreakfast.setText(item.cBreakfast);
        holder.tvHwGiven.setText(item.cDish);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once, on the first holder, from the context given at
        // construction.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View itemView = mInflater.inflate(R.layout.item_foodmenu, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHwSubject, tvHwGiven, tvPrePrimaryBreakfast, tvBreakfast;

        public ViewHolder(View itemView) {
            super(itemView);

            tvHwSubject = itemView.findViewById(R.id.tv_hw_subject);
            tvHwGiven = itemView.findViewById(R.id.tv_hw_given);
            tvPrePrimaryBreakfast = itemView.findViewById(R.id.tv_pre_breakfast);
            tvBreakfast = itemView.findViewById(R.id.tv_breakfast);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position. onCreateViewHolder ignores the type and always inflates
        // the same layout.
        return position;
    }
}
