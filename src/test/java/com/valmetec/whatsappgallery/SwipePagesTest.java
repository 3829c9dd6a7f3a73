/*
 * Tests for the swipe pages reached through startOn(4) and startOn(5). These pages have their own
 * grids, gridPhotos_rec and gridPhotos_sent, and a button bar instead of the options menu. The
 * tests check the extras of a tap's intent, check that a long press reveals the bar, and check
 * that delete removes just the ticked files or all of them.
 */
package com.valmetec.whatsappgallery;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.valmetec.whatsappgallery.fragment.ImageListFragment;
import com.valmetec.whatsappgallery.util.Constants;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SwipePagesTest extends GalleryTestBase {

    private static final String IMAGES = "WhatsApp Images";

    /**
     * Reads the full path stored under Constants.path, so the test can check that exact file on
     * disk after a delete.
     */
    private static String pathAt(GridView grid, int position) {
        return ((HashMap<?, ?>) grid.getAdapter().getItem(position)).get(Constants.path).toString();
    }

    @Test
    public void receivedLongPressShowsTheBarAndDeletesOnlyTheTickedFile() throws Exception {
        File received = folder(IMAGES, "a.jpg", "b.jpg", "c.jpg", ".nomedia");
        folder(IMAGES + "/Sent");
        folder(IMAGES + "/Private");
        startOn(4);
        GridView grid = find(R.id.gridPhotos_rec);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        Intent intent = nextStartedActivity();
        // A tap passes the tapped position as "position" and an empty "sentReceive" for the
        // received folder.
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("", intent.getStringExtra("sentReceive"));

        // The delete bar stays hidden until a long press starts selection.
        assertEquals(View.GONE, find(R.id.recive_linear).getVisibility());
        longPress(grid);
        assertEquals(View.VISIBLE, find(R.id.recive_linear).getVisibility());
        String ticked = pathAt(grid, 1);
        grid.getChildAt(1).findViewById(R.id.checkImage).performClick();
        find(R.id.btndelete_rec).performClick();
        answer(YES);

        assertFalse(new File(ticked).exists());
        // The received folder also contains the Sent and Private subfolders, which is why five
        // names remain.
        assertEquals(5, names(received).length); // two images, .nomedia, Sent and Private
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void sentTickWithoutImagesPageThenSelectAllDeleteEmptiesIt() throws Exception {
        File sent = folder(IMAGES + "/Sent", "a.jpg", "b.jpg");
        startOn(5);
        // Clearing the Images page's static list checks that the sent page's selection and delete
        // do not depend on it.
        ImageListFragment.ImageList = null; // as when the Images page was never made
        GridView grid = find(R.id.gridPhotos_sent);
        longPress(grid);
        grid.getChildAt(0).findViewById(R.id.checkImage).performClick();
        // Ticking marks the item by storing the string "true" under Constants.isDelete.
        assertEquals("true", ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get(Constants.isDelete));

        // Select all after a single tick still selects both files, so the delete must empty the
        // folder and the adapter.
        find(R.id.btnselectall_sent).performClick();
        find(R.id.btndelete_sent).performClick();
        answer(YES);
        assertArrayEquals(new String[0], names(sent));
        assertEquals(0, grid.getAdapter().getCount());
    }
}
