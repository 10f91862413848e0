/*
 * A ViewPager that, before treating a horizontal drag as a page swipe, asks any TouchImageView it
 * meets whether that image can still scroll itself, so a zoomed image pans before the pager
 * changes page.
 */
package com.cyvanix.school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public boolean canScrollHorizontallyFroyo(int direction) {
	    return canScrollHorizontally(direction);
	}
	
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {

	    // ViewPager's dx is the drag distance, so the image is asked about the opposite scroll
	    // direction; true means the child takes the drag.
	    if (v instanceof TouchImageView) {
	        return ((TouchImageView) v).canScrollHorizontallyFroyo(-dx);
	    }

	    return super.canScroll(v, checkV, dx, x, y);
	}
	
	
}
