/*
 * Binds daily session records to rows showing the formatted date, the subject joined with the
 * session detail, the chapter title, and the detail again as a note. Rows are display only, with
 * no click handling. The inflater is created lazily on the first holder and reused.
 */
package com.cyvanix.school.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.DailySessionItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class DailySessionAdapter extends RecyclerView.Adapter<DailySessionAdapter.ViewHolder> {

    private List<DailySessionItem> lstProducts;
    private Context mContext;
    private LayoutInflater mInflater;


    public DailySessionAdapter(List<DailySessionItem> lstProducts, Context mContext) {
        this.mContext = mContext;
        this.lstProducts = lstProducts;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHold, int position) {
        DailySessionItem item = lstProducts.get(position);

        // dDate is passed through Utils.getDate for display rather than shown raw.
        viewHold.tvDate.setText(Utils.getDate(item.dDate));
        // Subject and detail are joined with " - ", so subject "Maths" and detail "Revision" show
        // "Maths - Revision"; a null part prints as the word null.
        viewHold.tvSubject.setText(item.subjectname + " - " + item.sessiondetail);
        viewHold.tvChapter.setText(item.chaptertitle);
        viewHold.tvNote.setText(item.sessiondetail);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_daily_session, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvSubject;
        private TextView tvChapter;
        private TextView tvNote;
        private TextView tvPresent;


        /**
         * Each row's views are looked up once, when the holder is built.
         */
        public ViewHolder(View mView) {
            super(mView);
            tvDate = mView.findViewById(R.id.tv_date);
            tvSubject = mView.findViewById(R.id.tv_subject);
            tvChapter = mView.findViewById(R.id.tv_chapter);
            tvNote = mView.findViewById(R.id.tv_note);
            tvPresent = mView.findViewById(R.id.tv_present);
        }
    }

}
