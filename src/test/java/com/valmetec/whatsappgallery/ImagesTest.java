/*
 * Robolectric tests for the image list. Each test lays out folders under "WhatsApp Images", starts
 * the gallery on page 0, and then drives the grid, the bottom navigation, the long-press menu and
 * the delete dialog. It then checks the grid's adapter, the tvNodata label and what is left on
 * disk. The Sent tab is the one shown first. Each tab switch or menu action is followed by idle()
 * so that posted work has run before the asserts. The menu is reached through the static
 * ImageListFragment.mMenu.
 */
package com.valmetec.whatsappgallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.valmetec.whatsappgallery.activity.ImageFullScreenActivity;
import com.valmetec.whatsappgallery.fragment.ImageListFragment;
import com.valmetec.whatsappgallery.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImagesTest extends GalleryTestBase {

    /**
     * Top-level folder under which every test path here is built.
     */
    private static final String IMAGES = "WhatsApp Images";

    @Test
    public void browsesSentFirstThenReceivedWithoutMarkersAndShowsNoData() throws Exception {
        // Sent is empty, so the first tab must show tvNodata. The received folder holds two images
        // plus .nomedia and a Private subfolder, and the count of 2 below shows that neither is
        // listed.
        folder(IMAGES + "/Sent");
        folder(IMAGES, "a.jpg", "b.jpg", ".nomedia");
        folder(IMAGES + "/Private");
        startOn(0);
        GridView grid = find(R.id.gridPhotos);
        assertEquals(View.VISIBLE, find(R.id.tvNodata).getVisibility());

        ((BottomNavigationView) find(R.id.navigation)).setSelectedItemId(R.id.navigation_receive);
        idle();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, find(R.id.tvNodata).getVisibility());
        for (int i = 0; i < 2; i++) {
            // Each adapter item is a HashMap whose Constants.name entry holds the file name, so
            // only the two .jpg files may appear.
            assertTrue(((HashMap<?, ?>) grid.getAdapter().getItem(i)).get(Constants.name).toString().endsWith(".jpg"));
        }

        ((BottomNavigationView) find(R.id.navigation)).setSelectedItemId(R.id.navigation_sent);
        idle();
        // Going back to the empty Sent tab must bring the no-data label back.
        assertEquals(View.VISIBLE, find(R.id.tvNodata).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOpensTheTappedImageFullScreenAndSwipesToTheNext() throws Exception {
        File sent = folder(IMAGES + "/Sent");
        // File i.png is filled with colors[i]; colorOf relies on this digit-to-colour mapping.
        int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(new File(sent, i + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        startOn(0);
        GridView grid = find(R.id.gridPhotos);
        // Tapping position 1 rather than 0 shows that the tapped position, not the first item,
        // reaches the pager.
        grid.performItemClick(grid.getChildAt(1), 1, 0);

        Intent intent = nextStartedActivity();
        assertEquals(ImageFullScreenActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the full-screen
        // activity is built here from the recorded intent.
        ImageFullScreenActivity full = Robolectric.buildActivity(ImageFullScreenActivity.class, intent).setup().get();
        ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // Colours are compared rather than names, so the check holds whatever order the grid lists
        // the files in.
        assertEquals(colorOf(grid, 1), shownColor(pager));

        // Passing false skips the scroll animation, so the page change is complete before the
        // colour is read.
        pager.setCurrentItem(2, false);
        assertEquals(colorOf(grid, 2), shownColor(pager));
    }

    /** The colour written into the file of the grid's cell at position. */
    private static int colorOf(GridView grid, int position) {
        String name = ((HashMap<?, ?>) grid.getAdapter().getItem(position)).get(Constants.name).toString();
        // The name's first character is the digit used when the file was written, so "2.png" gives
        // '2' - '0' = 2 and picks 0xFF0000FF. This only works for names starting with 0, 1 or 2.
        return new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF}[name.charAt(0) - '0'];
    }

    /** The colour at the middle of the pager's current page, once its image has loaded. */
    private static int shownColor(ViewPager pager) throws InterruptedException {
        // The bitmap matches the pager's size. The pager must already be laid out, since
        // createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(pager.getWidth(), pager.getHeight(), Bitmap.Config.ARGB_8888);
        // Polls 20 times with a 50 ms sleep, about one second in all, so an image that loads after
        // the page appears can still be drawn. Only the last drawing is sampled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
            // Clearing to 0 each pass means a page that draws nothing reads as transparent, not as
            // an earlier frame.
            bitmap.eraseColor(0);
            Canvas canvas = new Canvas(bitmap);
            // The current page sits at scrollX inside the pager, so shifting by -scrollX puts it
            // at the canvas origin and its centre at the bitmap's centre.
            canvas.translate(-pager.getScrollX(), 0);
            pager.draw(canvas);
        }
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void longPressTickOneDeleteYesRemovesOnlyThatFile() throws Exception {
        File sent = folder(IMAGES + "/Sent", "a.jpg", "b.jpg", "c.jpg");
        startOn(0);
        // Pausing and resuming before the long press checks that the menu still works after the
        // fragment's resume path has run.
        controller.pause().resume();
        GridView grid = find(R.id.gridPhotos);
        longPress(grid);
        assertTrue(ImageListFragment.mMenu.findItem(R.id.itemDelete).isVisible());
        assertTrue(ImageListFragment.mMenu.findItem(R.id.itemSelectAll).isVisible());
        CheckBox check = grid.getChildAt(1).findViewById(R.id.checkImage);
        assertEquals(View.VISIBLE, check.getVisibility());
        // The name is read before the delete because the adapter's positions shift once the file
        // is removed.
        String ticked = ((HashMap<?, ?>) grid.getAdapter().getItem(1)).get(Constants.name).toString();

        check.performClick();
        ImageListFragment.mMenu.performIdentifierAction(R.id.itemDelete, 0);
        idle();
        // The dialog only exists after the menu action's posted work has run, which is why idle()
        // comes first.
        answer(YES);

        assertEquals(2, names(sent).length);
        assertTrue(!new File(sent, ticked).exists());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void selectAllTogglesAndNoDeletesNothing() throws Exception {
        File sent = folder(IMAGES + "/Sent", "a.jpg", "b.jpg", "c.jpg");
        startOn(0);
        GridView grid = find(R.id.gridPhotos);
        longPress(grid);

        // Select all ticks all three, and answering No must leave every file in place.
        ImageListFragment.mMenu.performIdentifierAction(R.id.itemSelectAll, 0);
        ImageListFragment.mMenu.performIdentifierAction(R.id.itemDelete, 0);
        idle();
        answer(NO);
        assertArrayEquals(new String[]{"a.jpg", "b.jpg", "c.jpg"}, names(sent));

        // A second select all clears the selection, so answering Yes deletes nothing and the
        // adapter keeps all 3 items.
        ImageListFragment.mMenu.performIdentifierAction(R.id.itemSelectAll, 0);
        ImageListFragment.mMenu.performIdentifierAction(R.id.itemDelete, 0);
        idle();
        answer(YES);
        assertArrayEquals(new String[]{"a.jpg", "b.jpg", "c.jpg"}, names(sent));
        assertEquals(3, grid.getAdapter().getCount());
    }
}
