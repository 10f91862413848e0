/*
 * Shows the images of one event as cards, each loading its picture with Picasso from a media host
 * chosen by the build checks in Config. Tapping a card opens FullscreenActivity with the tapped
 * position and the whole list, so the full-screen view can start at that image. Both text fields
 * are blanked on every bind, leaving the image as the only content.
 */
package com.cyvanix.school.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.FullscreenActivity;
import com.cyvanix.school.R;
import com.cyvanix.school.activities.Config;
import com.cyvanix.school.item.EventDetail;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class EventDetailAdapter extends RecyclerView.Adapter<EventDetailAdapter.ViewHolder> {

    private List<EventDetail> lstProducts;
    private Context mContext;
    private LayoutInflater mInflater;

    public EventDetailAdapter(List<EventDetail> lstProducts, Context mContext) {
        this.lstProducts = lstProducts;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHold, final int position) {
        final EventDetail item = lstProducts.get(position);
        // Clears both text views, because the row layout item_event is the same one EventsAdapter
        // fills with a date and detail.
        viewHold.tvHwGiven.setText("");
        viewHold.tvHwSubject.setText("");
        // Drop the leading "~" from the server-relative image path
        if (item.Path != null)
            item.Path = item.Path.replace("~","");

        // When neither build check is true, no image is requested for the banner.
        if (Config.isMothercareBuild()) {
            Picasso.with(mContext).load("http://media.alpha.example" + item.Path)
                    .into(viewHold.ivEventBanner);
        } else if (Config.isSnvBuild()) {
            Picasso.with(mContext).load("http://media.beta.example" + item.Path)
                    .into(viewHold.ivEventBanner);
        }
        viewHold.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FullscreenActivity.class);
                // Position and list are sent together so the receiving screen can index into the
                // same list.
                intent.putExtra("position", position);
                // The cast needs the list instance to be Serializable, as ArrayList is; any other
                // List implementation throws ClassCastException here on click. Every element is
                // written into the intent.
                intent.putExtra("list", (Serializable) lstProducts);

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.item_event, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not shared between positions.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHwSubject;
        private TextView tvHwGiven;

        private View viewHwStatus;

        private CardView mCardView;
        ImageView ivEventBanner;

        public ViewHolder(View mView) {
            super(mView);
            tvHwSubject = mView.findViewById(R.id.tv_hw_subject);
            tvHwGiven = mView.findViewById(R.id.tv_hw_given);
            mCardView = mView.findViewById(R.id.card);
            viewHwStatus = mView.findViewById(R.id.view_hw_status);
            ivEventBanner = mView.findViewById(R.id.iv_event_banner);
        }
    }

}
