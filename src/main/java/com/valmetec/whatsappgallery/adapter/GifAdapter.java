package com.valmetec.whatsappgallery.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.valmetec.whatsappgallery.fragment.GifListFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the GIF grid. The folder holds short videos, so its cells work as the video grid's
 * do, with their own selection and the GIF page's check mode.
 */
public class GifAdapter extends VideoAdapter {
    public static SparseBooleanArray mSelectedItemsIds;

    public GifAdapter(Context context, ArrayList<HashMap<String, String>> myList) {
        super(context, myList);
    }

    @Override
    SparseBooleanArray newSelection() {
        return mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    void onLongPress() {
        GifListFragment.notifyCheckBoxTrue();
        GifListFragment.menuOpen();
    }
}
