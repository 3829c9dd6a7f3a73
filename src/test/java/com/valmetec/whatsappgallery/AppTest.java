/*
 * Runs on GalleryTestBase's Robolectric setup and checks three separate things: the launcher's
 * page count, the last page's title and the Sent image grid; the line that the token-refresh
 * service logs; and that loading a banner twice leaves a single ad view.
 */
package com.valmetec.whatsappgallery;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.valmetec.whatsappgallery.fcm.FcmInstanceIDService;
import com.valmetec.whatsappgallery.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppTest extends GalleryTestBase {

    @Test
    public void startsWithSixPagesAndListsSentImages() throws Exception {
        // Only the Sent folder has files, so a grid count of two shows that the image page lists
        // Sent when it opens.
        folder("WhatsApp Images/Sent", "a.jpg", "b.jpg");
        startOn(0);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Sent", pager.getAdapter().getPageTitle(5));
        assertEquals(2, ((GridView) find(R.id.gridPhotos)).getAdapter().getCount());
    }

    @Test
    public void tokenRefreshLogsThatNoTokenCame() {
        Robolectric.buildService(FcmInstanceIDService.class).create().startCommand(0, 1);
        // The service's first log under this tag must show a null token, which is what the test
        // runtime yields here.
        assertEquals("Refreshed token: null", ShadowLog.getLogsForTag("WhatsApp Gallery").get(0).msg);
    }

    @Test
    public void bannerAdLoadPutsOneAdViewIntoTheContainer() {
        LinearLayout banner = new LinearLayout(RuntimeEnvironment.getApplication());
        Util.BannerAdLoad(0, banner, banner.getContext());
        // The second load into the same container must not add another view beside the first.
        Util.BannerAdLoad(0, banner, banner.getContext());
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
