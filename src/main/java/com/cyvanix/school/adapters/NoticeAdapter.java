/*
 * Lists notices with their date and text, plus two optional buttons. One opens the notice's Link
 * as a full address; the other opens its Path under a fixed base address. Binding stores each
 * button's target in its tag, and the click reads it back from the tag. A button is hidden when
 * Utils.IsNullOrEmpty reports its value empty. A launch with no app to handle it ends in a toast
 * rather than a crash.
 */
package com.cyvanix.school.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.NoticeItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<NoticeItem> lstProducts;

    public NoticeAdapter(List<NoticeItem> lstProducts, Context context) {
        // Delegates to the three-argument constructor with a type of 0.
        this(lstProducts, context, 0);
    }

    // The int argument is not used.
    public NoticeAdapter(List<NoticeItem> lstProducts, Context context, int type) {
        this.lstProducts = lstProducts;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final NoticeItem item = lstProducts.get(position);
        holder.tvHwSubject.setText(Utils.getDate(item.Date));
        holder.tvHwGiven.setText(item.Note);
        // Targets travel through the view tags rather than a captured item, so a click always uses
        // the values from the holder's latest bind.
        holder.tvDownload.setTag(item.Link);
        holder.tvView.setTag(item.Path);
        // Visibility is set on every bind, so a row rebound without a link or path loses the
        // matching button.
        holder.tvDownload.setVisibility(Utils.IsNullOrEmpty(item.Link) ? View.GONE : View.VISIBLE);
        holder.tvView.setVisibility(Utils.IsNullOrEmpty(item.Path) ? View.GONE : View.VISIBLE);
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The Link is parsed as a complete URI with no base prepended, unlike the view
                    // button below.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(view.getTag().toString()));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        holder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // String concatenation turns the tag into text. A Path of "c/12.pdf" opens the
                    // base address followed by c/12.pdf.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://files.example/" + view.getTag()));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the link with ACTION_VIEW only when it is non-null and not blank after trimming, so "
     * " does nothing. Any exception, not only a missing handler, is caught and printed, and unlike
     * the button listeners no toast is shown.
     */
    private void viewLink(String link) {
        try {
            if (link != null && link.trim().length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily on the first holder, from the stored context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View itemView = mInflater.inflate(R.layout.item_notice, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHwSubject, tvHwGiven, tvDownload, tvView;
        private CardView mCardView;
        private View viewHwStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            tvHwSubject = itemView.findViewById(R.id.tv_hw_subject);
            tvHwGiven = itemView.findViewById(R.id.tv_hw_given);
            mCardView = itemView.findViewById(R.id.card);
            viewHwStatus = itemView.findViewById(R.id.view_hw_status);
            tvDownload = itemView.findViewById(R.id.tv_download);
            tvView = itemView.findViewById(R.id.tv_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own holder pool.
        return position;
    }
}
