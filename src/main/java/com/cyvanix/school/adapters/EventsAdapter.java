/*
 * Lists events as cards showing a date, detail text, and a banner image loaded with Picasso from a
 * media host picked by the build checks in Config. Tapping a card opens EventDetailActivity for
 * that event, passing its ID and using its detail text as the title. The inflater is created on
 * the first holder request and reused.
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

import com.cyvanix.school.R;
import com.cyvanix.school.activities.Config;
import com.cyvanix.school.activities.EventDetailActivity;
import com.cyvanix.school.item.Event;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {

    private List<Event> lstProducts;
    private Context mContext;
    private LayoutInflater mInflater;

    public EventsAdapter(List<Event> lstProducts, Context mContext) {
        this.lstProducts = lstProducts;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHold, final int position) {
        final Event item = lstProducts.get(position);
        viewHold.tvHwSubject.setText(item.Date);
        viewHold.tvHwGiven.setText(item.Detail);

        viewHold.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the tapped view's context but started through the
                // adapter's context.
                Intent intent = new Intent(view.getContext(), EventDetailActivity.class);
                // EventID tells the detail screen which event to load, and the detail text also
                // serves as the "Title" extra.
                intent.putExtra("EventID", item.EventID);
                intent.putExtra("Title", item.Detail
                );
                mContext.startActivity(intent);
            }
        });

        // When neither build check is true, no banner image is requested.
        if (Config.isSnvBuild()) {
            Picasso.with(mContext).load("http://media.beta.example" + item.Path)
                    .into(viewHold.ivEventBanner);
        } else if (Config.isMothercareBuild()) {
            Picasso.with(mContext).load("http://media.alpha.example" + item.Path)
                    .into(viewHold.ivEventBanner);
        }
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
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHwSubject;
        private TextView tvHwGiven;

        private CardView mCardView;
        ImageView ivEventBanner;

        /**
         * Views are looked up once when the holder is created and reused for every bind.
         */
        public ViewHolder(View mView) {
            super(mView);
            tvHwSubject = mView.findViewById(R.id.tv_hw_subject);
            tvHwGiven = mView.findViewById(R.id.tv_hw_given);
            mCardView = mView.findViewById(R.id.card);
            ivEventBanner = mView.findViewById(R.id.iv_event_banner);
        }
    }

}
