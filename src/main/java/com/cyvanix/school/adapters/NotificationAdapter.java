/*
 * Shows each NotificationItem as a card with its title, message and formatted date, and opens a
 * screen chosen by the item's MessageType when the card is tapped. The adapter keeps the caller's
 * list and context. onCreateViewHolder inflates item_notification, the ViewHolder caches the
 * card's views, and onBindViewHolder fills them and attaches the click handler.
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
import com.cyvanix.school.activities.AttendanceActivity;
import com.cyvanix.school.activities.DailySessionActivity;
import com.cyvanix.school.activities.DailyTestActivity;
import com.cyvanix.school.activities.HomeworkActivity;
import com.cyvanix.school.activities.NoticeActivity;
import com.cyvanix.school.activities.RemarksActivity;
import com.cyvanix.school.activities.TimeTableActivity;
import com.cyvanix.school.item.NotificationItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stored by reference, not copied, so getItemCount and binding see any later changes the
     * caller makes to this list.
     */
    private List<NotificationItem> lstProducts;

    public NotificationAdapter(List<NotificationItem> lstProducts, Context context) {
        mContext = context;
        this.lstProducts = lstProducts;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotificationItem item = lstProducts.get(position);
        holder.tvTitle.setText(item.Title);
        holder.tvMessage.setText(item.Message);
        holder.tvDate.setText(Utils.getDate(item.Date));
        // The bound item rides on the card as its tag, so the click handler reads the item from
        // the clicked view at tap time.
        holder.mCardView.setTag(item);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Types 3 and 4 both open HomeworkActivity. Any value outside 1 to 8 (say 9)
                // matches no case, leaves intent null, and the tap does nothing.
                switch (((NotificationItem) v.getTag()).MessageType) {
                    case 1:
                        intent = new Intent(mContext, DailyTestActivity.class);
                        break;
                    case 2:
                        intent = new Intent(mContext, AttendanceActivity.class);
                        break;
                    case 3:
                        intent = new Intent(mContext, HomeworkActivity.class);
                        break;
                    case 4:
                        intent = new Intent(mContext, HomeworkActivity.class);
                        break;
                    case 5:
                        intent = new Intent(mContext, NoticeActivity.class);
                        break;
                    case 6:
                        intent = new Intent(mContext, TimeTableActivity.class);
                        break;
                    case 7:
                        intent = new Intent(mContext, DailySessionActivity.class);
                        break;
                    case 8:
                        intent = new Intent(mContext, RemarksActivity.class);
                        break;
                }

                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created on the first call from the stored context, then reused for every later holder.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View itemView = mInflater.inflate(R.layout.item_notification, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvMessage, tvDate;
        private CardView mCardView;

        /**
         * Looks up the views once per holder, so binding only sets text and listeners.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDate = itemView.findViewById(R.id.tv_date);
            mCardView = itemView.findViewById(R.id.card);
        }
    }

    /**
     * Returning the position gives every row its own view type. A holder made for position 5 is
     * only reused for position 5, so each row inflates its own view.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
