/*
 * An ImageView whose one addition, canScrollHorizontallyFroyo, passes the given direction straight
 * to the view's own canScrollHorizontally check and returns its answer.
 */
package com.cyvanix.school;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canScrollHorizontallyFroyo(int direction) {
        return canScrollHorizontally(direction);
    }
}
