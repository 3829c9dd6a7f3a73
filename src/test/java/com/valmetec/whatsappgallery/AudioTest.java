/*
 * Drives the audio page (pager index 2) through Robolectric. It covers listing Sent and received
 * files, play, pause and switching rows, what happens to the player when the list is rebuilt,
 * seeking, time labels, sharing and long-press deletion. ShadowMediaPlayer knows a duration only
 * for data sources registered with addMediaInfo, so files are registered before the page plays
 * them. The tests click views inside list rows, advance the main looper so that callbacks and
 * progress updates run, and read the player and list from AudioListFragment's static fields.
 */
package com.valmetec.whatsappgallery;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valmetec.whatsappgallery.fragment.AudioListFragment;
import com.valmetec.whatsappgallery.util.Constants;
import com.valmetec.whatsappgallery.util.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioTest extends GalleryTestBase {

    private static final String AUDIO = "WhatsApp Audio";

    /** Makes the files in the Sent audio folder, each playable for durationMs, and opens the Audio page. */
    private File startWithSent(int durationMs, String... names) throws Exception {
        // Each file is registered under its full path, the same string the page gives the player,
        // with a 60 s or other chosen duration.
        File sent = folder(AUDIO + "/Sent", names);
        for (String name : names) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(sent, name).getPath()),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
        startOn(2);
        return sent;
    }

    private <T extends View> T inRow(int row, int id) {
        // getChildAt counts only laid-out children, so row indexes match list positions only while
        // every row is on screen, as with these short lists.
        return ((ListView) find(R.id.lvAudioList)).getChildAt(row).findViewById(id);
    }

    private int iconOf(int row) {
        // Reads which drawable resource the play button was last given, which tells play from
        // pause.
        return shadowOf(((ImageButton) inRow(row, R.id.ivPlay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void browsesSentFirstThenReceivedWithoutMarkers() throws Exception {
        // The empty Sent folder opens first and shows the no-data label. Received then lists
        // a.opus and b.opus only, skipping .nomedia and the Private subfolder.
        folder(AUDIO + "/Sent");
        folder(AUDIO, "a.opus", "b.opus", ".nomedia");
        folder(AUDIO + "/Private");
        startOn(2);
        assertEquals(View.VISIBLE, find(R.id.tvNodata).getVisibility());

        ((BottomNavigationView) find(R.id.navigation_ado)).setSelectedItemId(R.id.navigation_receive);
        idle();
        assertEquals(View.GONE, find(R.id.tvNodata).getVisibility());
        assertEquals(2, ((ListView) find(R.id.lvAudioList)).getAdapter().getCount());
        assertTrue(AudioListFragment.AudioList.get(0).get(Constants.name).endsWith(".opus"));
        assertTrue(AudioListFragment.AudioList.get(1).get(Constants.name).endsWith(".opus"));
    }

    @Test
    public void playPausesAndAnotherRowStopsTheFirst() throws Exception {
        startWithSent(60000, "a.opus", "b.opus");
        // The first click starts row 0, the second pauses it, and the third resumes it before row
        // 1 is clicked.
        inRow(0, R.id.ivPlay).performClick();
        idle();
        assertTrue(AudioListFragment.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, iconOf(0));
        assertEquals(View.VISIBLE, inRow(0, R.id.llytSeekbarMp3).getVisibility());

        inRow(0, R.id.ivPlay).performClick();
        idle();
        assertFalse(AudioListFragment.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, iconOf(0));

        inRow(0, R.id.ivPlay).performClick();
        // Kept so the test can check that starting another row releases this player instead of
        // reusing it; END is the released state.
        MediaPlayer first = AudioListFragment.mediaPlayer;
        inRow(1, R.id.ivPlay).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, iconOf(0));
        assertEquals(R.drawable.ic_pause_black_24dp, iconOf(1));
        // The new player's data source must be row 1's file.
        assertEquals(DataSource.toDataSource(AudioListFragment.AudioList.get(1).get(Constants.path)),
                shadowOf(AudioListFragment.mediaPlayer).getDataSource());
        assertTrue(AudioListFragment.mediaPlayer.isPlaying());
    }

    @Test
    public void aListRebuiltWhileARowPlaysReleasesItsPlayerAndTheNewListPlays() throws Exception {
        File received = folder(AUDIO, "a.opus", "b.opus");
        for (String name : names(received)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(received, name).getPath()),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        startWithSent(60000, "s.opus");
        // The loop runs twice: once leaving through the bottom bar's Sent tab, and once by swiping
        // to page 5 and back to the audio page.
        for (int away = 0; away < 2; away++) {
            ((BottomNavigationView) find(R.id.navigation_ado)).setSelectedItemId(R.id.navigation_receive);
            idle();
            inRow(1, R.id.ivPlay).performClick();
            idle();
            MediaPlayer played = AudioListFragment.mediaPlayer;
            assertTrue(played.isPlaying());
            if (away == 0) {
                ((BottomNavigationView) find(R.id.navigation_ado)).setSelectedItemId(R.id.navigation_sent);
            } else {
                swipeTo(5);
                swipeTo(2);
            }
            // Two seconds passes the 1000 ms that the received files last. END can be reached only
            // by release, not by playback completing.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());

            // Row 0 of the new list must play and show the pause icon, so the page is not left
            // holding the released player.
            inRow(0, R.id.ivPlay).performClick();
            idle();
            assertEquals(R.drawable.ic_pause_black_24dp, iconOf(0));
            assertTrue(AudioListFragment.mediaPlayer.isPlaying());
        }
    }

    @Test
    public void forwardAndBackClampAndDragSeeksToItsPercent() throws Exception {
        startWithSent(60000, "a.opus");
        inRow(0, R.id.ivPlay).performClick();
        // At 57000 of 60000 ms, forward's step of at least 3000 ms would pass the end, so it must
        // stop at 60000.
        AudioListFragment.mediaPlayer.seekTo(57000);
        idle();
        inRow(0, R.id.ivNext).performClick();
        idle();
        assertEquals(60000, AudioListFragment.mediaPlayer.getCurrentPosition());

        // At 3000 ms, back must stop at 0 rather than go negative.
        AudioListFragment.mediaPlayer.seekTo(3000);
        idle();
        inRow(0, R.id.ivPrev).performClick();
        idle();
        assertEquals(0, AudioListFragment.mediaPlayer.getCurrentPosition());

        SeekBar bar = inRow(0, R.id.seekBarRingtone);
        // A user drag to 50 percent of 60000 ms seeks to 50 × 60000 / 100 = 30000, as
        // progressToTimer computes.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        idle();
        assertEquals(30000, AudioListFragment.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void timesFollowPlayback() throws Exception {
        startWithSent(65000, "a.opus");
        inRow(0, R.id.ivPlay).performClick();
        // After 5050 ms of a 65000 ms file, whole seconds give 0:05, the end label shows 65 s as
        // 1:05, and 100 × 5000 / 65000 ≈ 7.7 percent shows as 7.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5050));
        assertEquals("0:05", ((TextView) inRow(0, R.id.tvCurrentTime)).getText().toString());
        assertEquals("1:05", ((TextView) inRow(0, R.id.tvEndTime)).getText().toString());
        assertEquals(7, ((SeekBar) inRow(0, R.id.seekBarRingtone)).getProgress());
    }

    @Test
    public void timerShowsHoursOnlyPastAnHour() {
        // 3599999 ms is 3599 s, one short of an hour, so there is no hours field. 3725000 ms is
        // 3725 s, which is 1 h 2 min 5 s.
        assertEquals("59:59", new Utilities().milliSecondsToTimer(3599999));
        assertEquals("1:02:05", new Utilities().milliSecondsToTimer(3725000));
    }

    @Test
    public void shareOffersTheFileAsAudio() throws Exception {
        File sent = startWithSent(60000, "a.opus");
        inRow(0, R.id.ivShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        // The stream URI's path must be the shared file's absolute path.
        assertEquals(new File(sent, "a.opus").getAbsolutePath(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void longPressTickOneDeleteYesRemovesOnlyThatFileAndEndsPlayback() throws Exception {
        File sent = startWithSent(60000, "a.opus", "b.opus", "c.opus");
        // Row 2 is playing when deletion starts, so the delete must also stop playback.
        inRow(2, R.id.ivPlay).performClick();
        inRow(0, R.id.card_view).performLongClick();
        idle();
        assertTrue(AudioListFragment.mMenuAudio.findItem(R.id.itemDelete).isVisible());
        // The path is read before deleting, because the list shrinks afterwards.
        String ticked = AudioListFragment.AudioList.get(2).get(Constants.path);
        inRow(2, R.id.checkboxAudio).performClick();
        AudioListFragment.mMenuAudio.performIdentifierAction(R.id.itemDelete, 0);
        idle();
        answer(YES);
        assertFalse(AudioListFragment.mediaPlayer.isPlaying());
        // Runs the looper past the whole 60 s file before checking that only the ticked file is
        // gone, both on disk and from the list.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(61000));
        assertEquals(2, names(sent).length);
        assertFalse(new File(ticked).exists());
        assertEquals(2, ((ListView) find(R.id.lvAudioList)).getAdapter().getCount());
    }
}
