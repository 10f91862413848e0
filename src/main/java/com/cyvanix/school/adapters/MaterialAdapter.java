/*
 * Lists study material entries, showing each item's description, date and file name, with two
 * buttons that open the file. Both buttons build the same ACTION_VIEW intent from a fixed base
 * address plus the item's cPath and pass it to whichever installed app handles the link. If no app
 * can handle it, the ActivityNotFoundException is caught and a toast is shown instead of the app
 * crashing.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.MaterialItem;

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MaterialItem> lstProducts;

    public MaterialAdapter(List<MaterialItem> lstProducts, Context context) {
        // Delegates to the three-argument constructor with a type of 0.
        this(lstProducts, context, 0);
    }

    // The int argument is not used.
    public MaterialAdapter(List<MaterialItem> lstProducts, Context context, int type) {
        this.lstProducts = lstProducts;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return lstProducts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is final so the anonymous click listeners can capture the item bound at this
        // moment. Each bind replaces both listeners with new ones for the new item.
        final MaterialItem item = lstProducts.get(position);
        // The views carry homework-style names: tvHwSubject shows the description, tvHwGiven the
        // date and tvHwStatus the file name.
        holder.tvHwSubject.setText(item.cDescription);
        holder.tvHwGiven.setText(item.dDate);
        holder.tvHwStatus.setText(item.cFile);
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // cPath is appended as it is. For a cPath of "notes/ch1.pdf", the link becomes
                    // the base address followed by notes/ch1.pdf.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://files.example/" + item.cPath));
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

                    // Uses the same link and the same failure handling as the download button, so
                    // both buttons behave alike.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://files.example/" + item.cPath));
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the stored context.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View itemView = mInflater.inflate(R.layout.item_material, parent, false);

        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHwSubject, tvHwGiven, tvHwStatus, tvDownload, tvView;

        public ViewHolder(View itemView) {
            super(itemView);

            tvHwSubject = itemView.findViewById(R.id.tv_hw_subject);
            tvHwStatus = itemView.findViewById(R.id.tv_hw_status);
            tvHwGiven = itemView.findViewById(R.id.tv_hw_given);
            tvDownload = itemView.findViewById(R.id.tv_download);
            tvView = itemView.findViewById(R.id.tv_view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are never shared
        // between rows.
        return position;
    }
}
