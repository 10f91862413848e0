/*
 * RecyclerView adapter that shows one item_remark row per RemarkItem. Each row holds the date
 * formatted by Utils.getDate, the remark text and who made it. The adapter holds the list it is
 * given and reads it by position on every bind and count.
 */
package com.cyvanix.school.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.RemarkItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class RemarksAdapter extends RecyclerView.Adapter<RemarksAdapter.ViewHolder> {

    private List<RemarkItem> lstProducts;
    private Context mContext;
    private LayoutInflater mInflater;

    public RemarksAdapter(List<RemarkItem> lstProducts, Context mContext) {
        this.mContext = mContext;
        this.lstProducts = lstProducts;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHold, int position) {
        RemarkItem item = lstProducts.get(position);

        viewHold.tvDate.setText(Utils.getDate(item.Date));
        viewHold.tvRemark.setText(item.Remark);
        viewHold.tvRemarkBy.setText(item.cRemarkBy);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The inflater is made from the constructor's context on the first row and reused for
        // every later row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        // Passing the parent with attach false gives the row the parent's layout params without
        // adding it, which RecyclerView requires.
        View view = mInflater.inflate(R.layout.item_remark, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvRemark;
        private TextView tvRemarkBy;

        public ViewHolder(View mView) {
            super(mView);
            // The ids do not follow the field names: the remark goes to tv_message and its author
            // to tv_title. A layout change must keep these ids.
            tvDate = mView.findViewById(R.id.tv_date);
            tvRemark = mView.findViewById(R.id.tv_message);
            tvRemarkBy = mView.findViewById(R.id.tv_title);
        }
    }

}
