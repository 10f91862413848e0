/*
 * RecyclerView adapter showing one item_timetable row per TimeTableItem. Each row holds the date
 * formatted by Utils.getDate, followed by the subject, content, type and note. Rows are bound by
 * position from the list passed in, which the adapter holds rather than copies.
 */
package com.cyvanix.school.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.TimeTableItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {

    private List<TimeTableItem> lstProducts;
    private Context mContext;
    private LayoutInflater mInflater;

    public TimeTableAdapter(List<TimeTableItem> lstProducts, Context mContext) {
        this.mContext = mContext;
        this.lstProducts = lstProducts;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHold, int position) {
        // All five texts are set on every bind, so a recycled row never keeps an earlier item's
        // values.
        TimeTableItem item = lstProducts.get(position);

        viewHold.tvDate.setText(Utils.getDate(item.Date));
        viewHold.tvSubject.setText(item.Subject);
        viewHold.tvContent.setText(item.Content);
        viewHold.tvType.setText(item.Type);
        viewHold.tvNote.setText(item.Note);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The inflater is made from the constructor's context on first use and kept for later
        // rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_timetable, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvSubject;
        private TextView tvContent;
        private TextView tvType;
        private TextView tvNote;

        public ViewHolder(View mView) {
            super(mView);
            tvDate = mView.findViewById(R.id.tv_date);
            tvSubject = mView.findViewById(R.id.tv_subject);
            // The ids do not match the field names: content goes to tv_chapter and type to
            // tv_present. The order in which texts appear on screen follows the layout, not these
            // assignments.
            tvContent = mView.findViewById(R.id.tv_chapter);
            tvType = mView.findViewById(R.id.tv_present);
            tvNote = mView.findViewById(R.id.tv_note);
        }
    }

}
