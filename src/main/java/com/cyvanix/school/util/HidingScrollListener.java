/*
 * Tracks how far a toolbar of up to mToolbarHeight pixels should be hidden, using RecyclerView
 * scroll deltas, and reports that offset to the subclass through onMoved on each scroll.
 */
package com.cyvanix.school.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

  private int mToolbarOffset = 0;
  private int mToolbarHeight = 100;

  public HidingScrollListener(Context context) {
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    // Clamping before reporting keeps the value given to onMoved between 0 and mToolbarHeight; the
    // delta added below is clamped only on the next scroll.
    clipToolbarOffSet();

    onMoved(mToolbarOffset);

    // Downward deltas accumulate only while the toolbar is not fully hidden, and upward ones only
    // while it is not fully shown.
    if ((mToolbarOffset < mToolbarHeight && dy > 0) || (mToolbarOffset > 0 && dy < 0)) {
      mToolbarOffset += dy;
    }
    super.onScrolled(recyclerView, dx, dy);
  }

  public void clipToolbarOffSet() {
    if (mToolbarOffset > mToolbarHeight) {
      mToolbarOffset = mToolbarHeight;
    } else if (mToolbarOffset < 0) {
      mToolbarOffset = 0;
    }
  }

  public abstract void onMoved(int distance);

}
