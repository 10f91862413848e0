/*
 * Lists HomeworkItem entries in a RecyclerView, each row inflated from item_homework and filled
 * with the item's Subject, Note and cDoneHW text. The adapter holds the caller's list directly and
 * reads it on every count and bind. The list must therefore be non-null, and changes to it need an
 * adapter notification to show.
 */
package com.cyvanix.school.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.HomeworkItem;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeworkItem> lstProducts;

    public HomeworkAdapter(List<HomeworkItem> lstProducts, Context context) {
        // Delegates to the three-argument constructor with a type of 0.
        this(lstProducts, context, 0);
    }

    // The int argument is not used.
    public HomeworkAdapter(List<HomeworkItem> lstProducts, Context context, int type) {
        this.lstProducts = lstProducts;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeworkItem item = lstProducts.get(position);
        holder.tvHwSubject.setText(item.Subject);
        holder.tvHwGiven.setText(item.Note);
        holder.tvHwStatus.setText(item.cDoneHW);

        // The status strip is hidden on every bind, so only the text in tvHwStatus carries the
        // done state.
        holder.viewHwStatus.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, on the first holder, from the stored context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View itemView = mInflater.inflate(R.layout.item_homework, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHwSubject, tvHwGiven, tvHwStatus;
        private CardView mCardView;
        private View viewHwStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            tvHwSubject = itemView.findViewById(R.id.tv_hw_subject);
            tvHwStatus = itemView.findViewById(R.id.tv_hw_status);
            tvHwGiven = itemView.findViewById(R.id.tv_hw_given);
            mCardView = itemView.findViewById(R.id.card);
            viewHwStatus = itemView.findViewById(R.id.view_hw_status);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes one view type per row, so a holder is only reused for the
        // same position.
        return position;
    }
}
