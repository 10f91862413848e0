/*
 * Static helpers that read the context's display metrics to convert dp to pixels and report screen
 * width and height, and that blend two ARGB colors channel by channel. getNewColor picks a
 * position next to the given one in COLORS and blends the two by the offset.
 */
package com.cyvanix.school.util;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;

public class DisplayUtils {

  static int NTABS = 2;

  public static int dpToPx(Context context, int dp) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3 dp at density 1.5
    // gives 4.5 + 0.5 = 5.0, which becomes 5.
    return (int) ((dp * displayMetrics.density) + 0.5f);
  }

  public static int getDeviceWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getDeviceHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  static int[] COLORS = {
          Color.WHITE,
          Color.WHITE,
  };

  private static int getNewColor(int position, float positionOffset) {
    int otherPosition;
    // A positive offset picks the next position, otherwise the previous one, held at 0 for the
    // first.
    if (positionOffset > 0) {
      otherPosition = position < NTABS ? position+1 : position;
    } else {
      otherPosition = position > 0 ? position-1 : 0;
    }

    return blendColors(COLORS[otherPosition], COLORS[position], positionOffset);
  }

  /**
   * ratio weights color1 and 1 - ratio weights color2; for example, ratio 0.25 on red 200 and red
   * 40 gives 50 + 30 = 80. Each channel is truncated, not rounded.
   */
  public static int blendColors(int color1, int color2, float ratio) {
    final float inverseRatio = 1f - ratio;

    int a = (int) ((Color.alpha(color1)*ratio) + (Color.alpha(color2)*inverseRatio));
    float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
    float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
    float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
    return Color.argb(a, (int) r, (int) g, (int) b);
  }
}
