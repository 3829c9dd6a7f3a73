package com.valmetec.whatsappgallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import com.valmetec.whatsappgallery.activity.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: media files in the device's storage, the launcher opened on a page,
 * the delete dialog's answer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GalleryTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected View page;

    /** Makes the named files in WhatsApp/Media/kind of the device's storage. */
    protected static File folder(String kind, String... names) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + kind);
        dir.mkdirs();
        for (String name : names) {
            new File(dir, name).createNewFile();
        }
        return dir;
    }

    protected static String[] names(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    /** Starts the launcher and swipes to the page at index. */
    protected void startOn(int index) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        swipeTo(index);
    }

    /** Swipes the launcher's pager to the page at index and makes it the page that find() reads. */
    protected void swipeTo(int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(index, false);
        idle();
        page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        return (T) page.findViewById(id);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A long press on the grid's first cell, as the grid reports it. */
    protected static void longPress(GridView grid) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        idle();
    }

    /** Presses Yes (DialogInterface.BUTTON_POSITIVE) or No on the dialog shown last. */
    protected static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static final int YES = DialogInterface.BUTTON_POSITIVE;
    protected static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
