/*
 * Binds attendance records to cards showing the date, a note, and a Present or Absent status with
 * a matching status line. Tapping any card opens HomeworkActivity. The inflater is created on the
 * first onCreateViewHolder call and reused for later rows.
 */
package com.cyvanix.school.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.activities.HomeworkActivity;
import com.cyvanix.school.item.AttendanceItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.ViewHolder> {

    private List<AttendanceItem> lstProducts;
    private Context mContext;
    private LayoutInflater mInflater;

    public AttendanceAdapter(List<AttendanceItem> lstProducts, Context mContext) {
        this(lstProducts, mContext, 0);
    }

    public AttendanceAdapter(List<AttendanceItem> lstProducts, Context mContext, int type) {
        this.lstProducts = lstProducts;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHold, final int position) {

        final AttendanceItem item = lstProducts.get(position);
        viewHold.tvHwSubject.setText(item.Date);
        viewHold.tvHwGiven.setText(item.Note);
        // The literal is the receiver, so a null IsPresend throws nothing. Only exactly "Y" reads
        // Present; null, "N" or any other value reads Absent.
        viewHold.tvHwStatus.setText("Y".equals(item.IsPresend) ? "Present" : "Absent");
        Utils.viewStatusLine(item.IsPresend, viewHold.viewHwStatus);
        Utils.viewStatusLine(item.IsPresend, viewHold.tvHwStatus, true);
        viewHold.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no data about the tapped record, so every card opens the same
                // screen.
                Intent intent = new Intent(mContext, HomeworkActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Creating the inflater lazily means the context is first read only when a row is needed.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_attendance, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never hands a
        // holder made for one position to another.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHwSubject;
        private TextView tvHwStatus;
        private TextView tvHwGiven;

        private View viewHwStatus;

        private CardView mCardView;

        public ViewHolder(View mView) {
            super(mView);
            // Views are looked up once per holder here and reused on every bind.
            tvHwSubject = mView.findViewById(R.id.tv_hw_subject);
            tvHwStatus = mView.findViewById(R.id.tv_hw_status);
            tvHwGiven = mView.findViewById(R.id.tv_hw_given);
            mCardView = mView.findViewById(R.id.card);
            viewHwStatus = mView.findViewById(R.id.view_hw_status);
        }
    }

}
