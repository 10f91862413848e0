/*
 * Follows the whole path through the Events screen. The test clicks an event card, waits for the
 * detail screen's three photos, and opens the middle photo full screen at its own position. The
 * arrow buttons then move the pager while the share button's tag follows the shown photo's URL.
 * Sharing must start a chooser around a SEND intent whose stream points to a non-empty local file.
 */
package com.cyvanix.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;

/** Events, an event's photos, and a photo full screen: moved between and shared */
public class EventsTest extends AppTestCase {

    @Test
    public void eventPhotosOpenFullScreenMoveAndShare() {
        loggedIn();
        Activity events = openFromHome("Events");
        RecyclerView list = listed(events);
        bound(list, find(list, "Annual Day celebrations")).findViewById(R.id.card).performClick();

        Activity detail = start(shadowOf(events).getNextStartedActivity());
        RecyclerView photos = detail.findViewById(R.id.recycler_view);
        // This event is expected to have three photos. Position 1 is the middle one, so both
        // arrows can move from it.
        waitFor(() -> count(photos) == 3);
        ImageView banner = bound(photos, 1).findViewById(R.id.iv_event_banner);
        // Waits until the image loader has set the banner's drawable before clicking the card.
        waitFor(() -> banner.getDrawable() != null);
        bound(photos, 1).findViewById(R.id.card).performClick();

        FullscreenActivity full = start(shadowOf(detail).getNextStartedActivity());
        ExtendedViewPager pager = full.findViewById(R.id.viewpager);
        // The pager opens at the clicked position, and ibShare's tag holds that photo's URL. It
        // must change with each page move.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("http://sw.alpha-host.example/Uploads/annual-day-choir.jpg", full.ibShare.getTag());
        full.findViewById(R.id.ib_right).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("http://sw.alpha-host.example/Uploads/annual-day-prizes.jpg", full.ibShare.getTag());
        full.findViewById(R.id.ib_left).performClick();
        assertEquals(1, pager.getCurrentItem());

        full.ibShare.performClick();
        // The chooser is not started at once on click, so the test polls until an activity has
        // been started.
        waitFor(() -> shadowOf(full).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri photo = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(photo);
        // The shared file's name ends with the URL's path, its slashes turned into dashes, and the
        // file must contain bytes.
        assertTrue(photo.getPath().endsWith("-Uploads-annual-day-choir.jpg"));
        assertTrue(new File(photo.getPath()).length() > 0);
    }
}
