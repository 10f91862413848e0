/*
 * Draws a filled regular polygon in one colour, centred in the drawable's bounds and as wide as
 * the shorter side allows. setAlpha and setColorFilter change the same Paint that fills the shape.
 */
package com.cyvanix.school.adapters;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class PolygonDrawable extends Drawable {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSides;

    public PolygonDrawable(int color, int sides) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mSides = sides;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Using the shorter side keeps the shape inside non-square bounds. For 200×100 bounds, the
        // radius is 50.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        Path path = new Path();
        for (int i = 0; i < mSides; i++) {
            // Vertices are 2π/mSides apart, starting at angle 0, the point right of centre. With
            // mSides = 4 in 100×100 bounds, they fall at (100,50), (50,100), (0,50) and (50,0),
            // which makes a diamond.
            double angle = 2 * Math.PI * i / mSides;
            float x = bounds.exactCenterX() + (float) (radius * Math.cos(angle));
            float y = bounds.exactCenterY() + (float) (radius * Math.sin(angle));
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
