/*
 * Tests for the video page (startOn(1)) and the animated-gif page (startOn(3)), both listed in
 * RecyclerViews. The video rows are also held in the static VideoListFragment.VideoList, and each
 * page's menu is a static field, mMenuVideo or mMenuGif. The tests cover browsing Sent then
 * received without marker files or subfolders, tapping to open VideoPlayActivity with a
 * "video_path" extra, sharing through a chooser, and deleting through the long-press menu.
 */
package com.valmetec.whatsappgallery;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.valmetec.whatsappgallery.activity.VideoPlayActivity;
import com.valmetec.whatsappgallery.fragment.GifListFragment;
import com.valmetec.whatsappgallery.fragment.VideoListFragment;
import com.valmetec.whatsappgallery.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoGifTest extends GalleryTestBase {

    private static final String VIDEO = "WhatsApp Video";
    private static final String GIFS = "WhatsApp Animated Gifs";

    @Test
    public void videosBrowseSentFirstThenReceivedWithoutMarkers() throws Exception {
        folder(VIDEO + "/Sent", "s.mp4");
        // Both .nomedia and .dthumb must be left out of the received list, along with the Private
        // subfolder.
        folder(VIDEO, "a.mp4", "b.mp4", ".nomedia", ".dthumb");
        folder(VIDEO + "/Private");
        startOn(1);
        RecyclerView grid = find(R.id.recycler_view_video);
        // Sent opens first with its one file, so the no-data label stays gone.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, find(R.id.tvNodata).getVisibility());

        ((BottomNavigationView) find(R.id.navigation_vdo)).setSelectedItemId(R.id.navigation_receive);
        idle();
        // VideoList is static and refilled on the tab switch, so it holds only the two received
        // videos.
        assertEquals(2, VideoListFragment.VideoList.size());
        for (HashMap<String, String> row : VideoListFragment.VideoList) {
            assertTrue(row.get(Constants.name).endsWith(".mp4"));
        }
        assertEquals(2, ((RecyclerView) find(R.id.recycler_view_video)).getAdapter().getItemCount());
    }

    @Test
    public void videoTapPlaysTheFileAndShareOffersIt() throws Exception {
        // folder returns the directory, so the file's own path is built from it for comparison.
        File video = new File(folder(VIDEO + "/Sent", "s.mp4"), "s.mp4");
        startOn(1);
        ((RecyclerView) find(R.id.recycler_view_video)).getChildAt(0).performClick();

        Intent intent = nextStartedActivity();
        assertEquals(video.getPath(), intent.getStringExtra("video_path"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals(video.getAbsolutePath(), shadowOf(player.vvPlay).getVideoURIString());
        // A dialog is showing once the player is set up, and an error reported by the VideoView's
        // listener must dismiss it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(player.vvPlay).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        player.imgShareVideo.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(video.getAbsolutePath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void videoLongPressTickOneDeleteYesRemovesOnlyThatFile() throws Exception {
        File sent = folder(VIDEO + "/Sent", "a.mp4", "b.mp4", "c.mp4");
        startOn(1);
        RecyclerView grid = find(R.id.recycler_view_video);
        grid.getChildAt(0).performLongClick();
        idle();
        assertTrue(VideoListFragment.mMenuVideo.findItem(R.id.itemDelete).isVisible());
        // After a long press on the first row, the other rows' checkboxes must show too.
        CheckBox check = grid.getChildAt(1).findViewById(R.id.checkVideo);
        assertEquals(View.VISIBLE, check.getVisibility());
        // The path is read from the static list before the delete shifts its entries.
        String ticked = VideoListFragment.VideoList.get(1).get(Constants.path);

        check.performClick();
        VideoListFragment.mMenuVideo.performIdentifierAction(R.id.itemDelete, 0);
        idle();
        answer(YES);

        assertEquals(2, names(sent).length);
        assertTrue(!new File(ticked).exists());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void videoSelectAllDeleteAfterResumeLeavesTheImagesPageAlone() throws Exception {
        // Image files sit beside the videos, so the test can show that a video delete after a
        // pause and resume touches only the video folder.
        File images = folder("WhatsApp Images/Sent", "a.jpg", "b.jpg");
        File videos = folder(VIDEO + "/Sent", "a.mp4", "b.mp4");
        startOn(1);
        controller.pause().resume();
        idle();
        ((RecyclerView) find(R.id.recycler_view_video)).getChildAt(0).performLongClick();
        idle();
        VideoListFragment.mMenuVideo.performIdentifierAction(R.id.itemSelectAll, 0);
        VideoListFragment.mMenuVideo.performIdentifierAction(R.id.itemDelete, 0);
        idle();
        answer(YES);

        assertArrayEquals(new String[0], names(videos));
        assertArrayEquals(new String[]{"a.jpg", "b.jpg"}, names(images));
        // Every dialog shown during the flow, including any loading dialog, must be closed by the
        // end.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void gifsBrowseTapPlaysAndSelectAllDeleteEmptiesTheFolder() throws Exception {
        // The gif folders hold .mp4 files, and the page lists those as its items.
        File sent = folder(GIFS + "/Sent", "a.mp4", "b.mp4");
        folder(GIFS, "r.mp4", ".nomedia");
        folder(GIFS + "/Private");
        startOn(3);
        RecyclerView grid = find(R.id.recycler_view_gif);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped gif is played by the video activity from a path inside the Sent folder.
        assertTrue(new File(intent.getStringExtra("video_path")).getParentFile().equals(sent));

        grid.getChildAt(0).performLongClick();
        idle();
        GifListFragment.mMenuGif.performIdentifierAction(R.id.itemSelectAll, 0);
        GifListFragment.mMenuGif.performIdentifierAction(R.id.itemDelete, 0);
        idle();
        answer(YES);
        assertArrayEquals(new String[0], names(sent));
        // Once every sent gif is deleted, the page shows its no-data label.
        assertEquals(View.VISIBLE, find(R.id.tvNodata).getVisibility());

        ((BottomNavigationView) find(R.id.navigation_gif)).setSelectedItemId(R.id.navigation_receive);
        idle();
        // The same RecyclerView is reused after the tab switch and now lists only r.mp4, without
        // .nomedia or Private.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
