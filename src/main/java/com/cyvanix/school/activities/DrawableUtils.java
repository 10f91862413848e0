/*
 * Builds drawables for calendar day markers: a white text label stacked over a circle, and a dot
 * inset horizontally; the private constructor keeps the class from being instantiated.
 */
package com.cyvanix.school.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import com.applandeo.materialcalendarview.CalendarUtils;
import com.cyvanix.school.R;

public final class DrawableUtils {

    public static Drawable getCircleDrawableWithText(Context context, String  text) {
        Drawable[] layers = new Drawable[2];
        layers[0] = ContextCompat.getDrawable(context, R.drawable.sample_circle);
        // A LayerDrawable draws later layers over earlier ones, so this text, white at size 12,
        // appears on top of the circle.
        layers[1] = CalendarUtils.getDrawableText(context, text, null, android.R.color.white, 12);
        return new LayerDrawable(layers);
    }
    /**
     * The dot is inset 100 pixels on the left and on the right and not at all at the top or
     * bottom.
     */
    public static Drawable getThreeDots(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.dot);
        // Set padding to draw drawable with desired size
        return new InsetDrawable(drawable, 100, 0, 100, 0);

    }

    private DrawableUtils() {}
}
