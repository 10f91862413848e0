/*
 * Binds test results to rows showing the exam date, test type, the student's mark, a class average
 * and the highest mark. No click handling is attached. The inflater is created on first use and
 * reused.
 */
package com.cyvanix.school.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.DailyTestItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class DailyTestAdapter extends RecyclerView.Adapter<DailyTestAdapter.ViewHolder> {

    private List<DailyTestItem> lstProducts;
    private Context mContext;
    private LayoutInflater mInflater;


    public DailyTestAdapter(List<DailyTestItem> lstProducts, Context mContext) {
        this.lstProducts = lstProducts;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHold, final int position) {
        DailyTestItem item = lstProducts.get(position);
        // Despite its name, tvHwSubject holds the formatted exam date in this layout.
        viewHold.tvHwSubject.setText(Utils.getDate(item.dExamDate));
        viewHold.tvSubject.setText(item.cType);
        viewHold.tvHwGiven.setText("Score : " + item.nMarks);
        // The average is the midpoint of the high and low marks: high 90 and low 40 give 65.
        // Division binds tighter than string concatenation, so the sum is halved before it is
        // joined to the label.
        viewHold.tvMarks.setText("Class Avg : " + (item.nHigh + item.nLow) / 2);
        viewHold.tvHighestScore.setText("Highest Score : " + item.nHigh);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_daily_test, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so no holder is reused across positions.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHwSubject;
        private TextView tvHwGiven;
        private TextView tvMarks;
        private TextView tvSubject;
        private TextView tvHighestScore;


        /**
         * Lookups happen once per holder, not on each bind.
         */
        public ViewHolder(View mView) {
            super(mView);
            tvHwSubject = mView.findViewById(R.id.tv_hw_subject);
            tvHwGiven = mView.findViewById(R.id.tv_hw_given);
            tvMarks = mView.findViewById(R.id.tv_marks);
            tvSubject = mView.findViewById(R.id.tv_subject);
            tvHighestScore = mView.findViewById(R.id.tv_highest_score);
        }
    }

}
