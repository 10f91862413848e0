/*
 * Builds the home screen's menu tiles from HomeItem entries and routes a tap on each tile to its
 * screen. Each bound row stores the item's name as the tag of rlMain. The click listener switches
 * on that tag string to choose the activity, so a tile's label text is also its routing key. The
 * Notifications tile is the only one that can show a badge, read from MySharedPref at bind time.
 * It is also the only one started with startActivityForResult, which needs the context to be an
 * Activity.
 */
package com.cyvanix.school.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.activities.AttendanceActivity;
import com.cyvanix.school.activities.BusViewActivity;
import com.cyvanix.school.activities.Config;
import com.cyvanix.school.activities.DailySessionActivity;
import com.cyvanix.school.activities.DailyTestActivity;
import com.cyvanix.school.activities.EventsActivity;
import com.cyvanix.school.activities.FoodMenuActivity;
import com.cyvanix.school.activities.HomeworkActivity;
import com.cyvanix.school.activities.LeaveRequestActivity;
import com.cyvanix.school.activities.MaterialActivity;
import com.cyvanix.school.activities.MySharedPref;
import com.cyvanix.school.activities.NoticeActivity;
import com.cyvanix.school.activities.NotificationActivity;
import com.cyvanix.school.activities.QueryActivity;
import com.cyvanix.school.activities.RemarksActivity;
import com.cyvanix.school.activities.TimeTableActivity;
import com.cyvanix.school.item.HomeItem;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HomeItem> lstProducts;

    public HomeAdapter(List<HomeItem> lstProducts, Context context) {
        // Delegates to the three-argument constructor with a type of 0.
        this(lstProducts, context, 0);
    }

    // The int argument is not used.
    public HomeAdapter(List<HomeItem> lstProducts, Context context, int type) {
        this.lstProducts = lstProducts;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeItem item = lstProducts.get(position);
        holder.tvName.setText(item.name);
        // The label colour is fixed to the same hex value used for the polygon background below.
        holder.tvName.setTextColor(Color.parseColor("#1C3281"));
        // Only when Config.isSnvBuild is true does a PolygonDrawable in the label colour go behind
        // the icon. Otherwise ivBgPolygons keeps whatever background the layout gives it.
        if (Config.isSnvBuild()) {
            holder.ivBgPolygons.setBackgroundDrawable(new PolygonDrawable(Color.parseColor("#1C3281"), 6));
        }
        // The icon is tinted white whatever colours its drawable has.
        holder.ivIcon.setColorFilter(ContextCompat.getColor(mContext, android.R.color.white));
        holder.ivIcon.setImageResource(item.resIcon);
        // The tag carries the item name into the click listener below. item.name must be non-null,
        // since both the switch and the badge check call methods on it.
        holder.rlMain.setTag(item.name);


        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching is exact and case-sensitive on the label. "HW" and "Homework" both open
                // the homework screen, and "Class Test" and "Daily Test" both open the daily test
                // screen. Any other label, for example "Gallery", falls to the default toast.
                switch (view.getTag().toString()) {
                    case "HW":
                    case "Homework":
                        mContext.startActivity(new Intent(mContext, HomeworkActivity.class));
                        break;
                    case "Attendance":
                        mContext.startActivity(new Intent(mContext, AttendanceActivity.class));
                        break;
                    case "Calendar":
                        mContext.startActivity(new Intent(mContext, TimeTableActivity.class));
                        break;
                    case "Daily Session":
                        mContext.startActivity(new Intent(mContext, DailySessionActivity.class));
                        break;
                    case "Class Test":
                    case "Daily Test":
                        mContext.startActivity(new Intent(mContext, DailyTestActivity.class));
                        break;
                    case "Leave Request":
                        mContext.startActivity(new Intent(mContext, LeaveRequestActivity.class));
                        break;
                    case "Study Material":
                        mContext.startActivity(new Intent(mContext, MaterialActivity.class));
                        break;
                    case "E-Circular":
                        mContext.startActivity(new Intent(mContext, NoticeActivity.class));
                        break;
                    case "E-Note":
                        mContext.startActivity(new Intent(mContext, RemarksActivity.class));
                        break;
                    case "Query":
                        mContext.startActivity(new Intent(mContext, QueryActivity.class));
                        break;
                    // Unlike the other cases, this one casts the context to Activity so it can
                    // call startActivityForResult with request code 1. A context that is not an
                    // Activity would throw ClassCastException here.
                    case "Notifications":
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, NotificationActivity.class), 1);
                        break;
                    case "Food Menu":
                        mContext.startActivity(new Intent(mContext, FoodMenuActivity.class));
                        break;
                    case "Bus Route":
                        mContext.startActivity(new Intent(mContext, BusViewActivity.class));
                        break;
                    case "Events":
                        mContext.startActivity(new Intent(mContext, EventsActivity.class));
                        break;
                    default:
                        Toast.makeText(mContext, "Under development. Check this option later..", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

        // Both outcomes set the visibility explicitly. A rebound Notifications row therefore drops
        // its badge once the shared-preference flag is cleared, and other rows never show it.
        if (item.name.equals("Notifications")) {
            if (new MySharedPref(mContext).getHasNewNotification())
                holder.ivNewNotification.setVisibility(View.VISIBLE);
            else
                holder.ivNewNotification.setVisibility(View.GONE);
        } else
            holder.ivNewNotification.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built lazily from the stored context on the first call.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View itemView = mInflater.inflate(R.layout.item_home, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private FrameLayout mCardView;
        private ImageView ivIcon, ivBgPolygons, ivNewNotification;
        private View viewBg;
        private RelativeLayout rlMain;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_label);
            mCardView = itemView.findViewById(R.id.card);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            viewBg = itemView.findViewById(R.id.view_bg);
            rlMain = itemView.findViewById(R.id.rl_main);
            ivBgPolygons = itemView.findViewById(R.id.iv_bg_polygon);
            ivNewNotification = itemView.findViewById(R.id.iv_new_notification);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same position.
        // The type is not read when holders are created.
        return position;
    }
}
