/*
 * Supplies one page per EventDetail to a ViewPager, each page being an inflated layout with an
 * ImageView and a progress view. Each page builds its image URL from the item's path and a host
 * picked by Config, then Picasso loads it into a Target that switches the progress view and sets
 * the bitmap. A tap on an image is forwarded to FullscreenActivity's main layout, so the context
 * passed in must be that activity.
 */
package com.cyvanix.school;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvanix.school.activities.Config;
import com.cyvanix.school.item.EventDetail;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class ImagesAdapter extends PagerAdapter {
	private List<EventDetail> items;
    private Context mContext;

	public ImagesAdapter(Context mContext, List<EventDetail> items) {
		this.mContext = mContext;
        this.items = items;
	}

	/**
	 * instantiateItem returns the page layout itself as its key, so a plain identity check is
	 * enough.
	 */
	@Override public boolean isViewFromObject(View view, Object object) { return view == object; }

	@Override public Object instantiateItem(ViewGroup container, int position) {
		final EventDetail item = items.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.content_fullscreen, container, false);
		final ImageView mImageView = layout.findViewById(R.id.simple_activity_b_image);

		final View progress = layout.findViewById(R.id.progress1);
		

		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				((FullscreenActivity)mContext).rlMain.performClick();
			}
		});
		// Every "~" is stripped from the path, then one of two hosts is prefixed depending on the
		// Config build check.
		String url = "http://sw.beta-host.example" + item.Path.replace("~", "");
		if (Config.isSnvBuild()) url = "http://sw.alpha-host.example" + item.Path.replace("~", "");
    	Target tar = new Target() {
					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
						progress.setVisibility(View.GONE);
						mImageView.setImageBitmap(bitmap);
					}

					@Override
					public void onBitmapFailed(Drawable errorDrawable) {
						progress.setVisibility(View.GONE);
					}

					@Override
					public void onPrepareLoad(Drawable placeHolderDrawable) {
						progress.setVisibility(View.VISIBLE);
					}
				};
		// Picasso keeps only a weak reference to a Target, so storing it in the view tag stops it
		// being collected before the bitmap arrives.
		mImageView.setTag(tar);
		Picasso.with(mContext).load(url).into(tar);
		container.addView(layout);

		return layout;
	}
	@Override public void destroyItem(ViewGroup container, int position, Object view) {
	        container.removeView((View) view);
	    }

	@Override public int getCount() {
		return items.size();
	}
	
	@Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).Path;
    }
	@Override public int getItemPosition(Object object) {
	    // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, not just
	    // reposition them.
	    return POSITION_NONE;
	}
	public void setViewPager(ViewPager mViewPager){
		
	}
}
