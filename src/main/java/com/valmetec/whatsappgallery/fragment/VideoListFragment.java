/*
 * Lists the video files in WhatsApp's video folder on external storage in a two-column grid,
 * showing either the Sent subfolder or the received folder itself, and handles select-all and
 * deleting the marked files. Each video is a HashMap of string fields keyed by Constants. These
 * maps live in the static VideoList, which the static adapter displays and which the select, check
 * and delete routines edit in place. onCreateView binds the views through findViews and loads the
 * Sent folder first; the bottom navigation then reloads either folder by rebuilding VideoList and
 * the adapter. Delete and Select All come from the options menu, whose Menu is stored so menuOpen
 * can reveal both items.
 */
package com.valmetec.whatsappgallery.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.adapter.VideoAdapter;
import com.valmetec.whatsappgallery.util.Constants;
import com.valmetec.whatsappgallery.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class VideoListFragment extends Fragment {

    @BindView(R.id.navigation_vdo)
    BottomNavigationView navigation;

    @BindView(R.id.recycler_view_video)
    RecyclerView recycler_view_video;

    @BindView(R.id.tvNodata)
    TextView tvNodata;

    /**
     * Static so the static methods notifyCheckBoxTrue, notifyCheckBoxFalse and menuOpen can reach
     * the list and adapter without an instance; both are replaced on every folder load.
     */
    public static ArrayList<HashMap<String, String>> VideoList;
    public static VideoAdapter adapter;
    public LinearLayout banner;
    /**
     * Set only in onCreateOptionsMenu, so menuOpen must not run before the menu has been created.
     */
    public static Menu mMenuVideo;
    /**
     * Tracks whether the last Select All selected every item, so the next call deselects them; any
     * folder reload or delete resets it to false.
     */
    Boolean isAllSelectFlag = false;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            boolean value = false;
            // Returning true only for the two known items lets the bottom navigation mark them as
            // selected; any other id returns false and leaves the current list in place.
            switch (item.getItemId()) {
                case R.id.navigation_receive:
                    // An empty suffix lists the base video folder, which holds the received
                    // videos.
                    VideoNameGet("");
                    value = true;
                    break;
                case R.id.navigation_sent:
                    VideoNameGet("/Sent");
                    value = true;
                    break;
            }
            return value;
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Must run before VideoNameGet, which uses the RecyclerView and empty-state TextView that
        // findViews binds.
        findViews(view);
        banner = view.findViewById(R.id.banner);
        Util.BannerAdLoad(0, banner, getActivity());

        // The Sent folder is the list shown when the view is first created.
        VideoNameGet("/Sent");

        setHasOptionsMenu(true);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        return view;
    }

    /**
     * Rebuilds VideoList from one folder, replaces the adapter and toggles the empty-state view;
     * sentReceive is appended to the base path.
     */
    private void VideoNameGet(String sentReceive) {

        VideoList = new ArrayList<>();
        // A new list has nothing selected, so the select-all toggle starts over.
        isAllSelectFlag = false;
        String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Video/" + sentReceive;
        Log.d("Files", "Path: " + path);
        File directory = new File(path);

        // listFiles returns null when the folder does not exist, so reading files.length below
        // throws; the catch leaves VideoList empty and the "no data" text is shown.
        File[] files = directory.listFiles();
        try {
            Log.d("Files", "Size: " + files.length);

            // Walks the array backwards, so items appear in the reverse of the order listFiles
            // returns.
            for (int i = files.length - 1; i >= 0; i--) {

                String fileName = files[i].getName().trim();

                // Skips marker files and, when listing the received folder, the Sent subfolder
                // itself and any other subfolder.
                if (!fileName.equals(".nomedia") && !fileName.equals("Sent") && !fileName.equals(".dthumb") && files[i].isFile()) {

                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put(Constants.name, fileName);
                    hashmap.put(Constants.path, files[i].getPath());
                    // Every flag starts as the string "false"; the other methods read and write
                    // these flags as strings, not booleans.
                    hashmap.put(Constants.isCheck, "false");
                    hashmap.put(Constants.isDelete, "false");
                    hashmap.put(Constants.isSelect, "false");
                    VideoList.add(hashmap);

                    Log.e("FilesAudio", "FileName:" + files[i].getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh adapter is made for every load, so selection state held in the old adapter's
        // list is dropped with it.
        adapter = new VideoAdapter(getActivity().getApplicationContext(), VideoList);
        recycler_view_video.setAdapter(adapter);
        NodataFoundCheck();

    }

    private void findViews(View rootView) {

        // Starts with an empty list so the static methods do not see the previous folder's items
        // before VideoNameGet runs.
        VideoList = new ArrayList<>();
        ButterKnife.bind(this, rootView);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_view_video.setLayoutManager(mLayoutManager);
        // Adds 1dp of spacing around the items of the two columns.
        recycler_view_video.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(1), true));
        recycler_view_video.setItemAnimator(new DefaultItemAnimator());
        recycler_view_video.setHasFixedSize(true);
        // The static adapter may still be null or left over from an earlier load here;
        // VideoNameGet installs the current one afterwards.
        recycler_view_video.setAdapter(adapter);
    }

    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets isCheck to "true" on every item and passes the list to the adapter. Removing and
     * re-adding the same map at index j keeps the list's size and order unchanged, so the loop
     * over the original size stays within bounds.
     */
    public static void notifyCheckBoxTrue() {

        int totalSize = VideoList.size();
        HashMap<String, String> editing;

        for (int j = 0; j < totalSize; j++) {
            editing = VideoList.get(j);
            editing.put(Constants.isCheck, "true");
            VideoList.remove(j);
            VideoList.add(j, editing);
        }
        adapter.addAll(VideoList);
    }

    private void NodataFoundCheck() {
        // Shows the "no data" text in place of the grid when the folder yielded no videos,
        // including when it was missing.
        if (VideoList.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            recycler_view_video.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            recycler_view_video.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of notifyCheckBoxTrue that sets every item's isCheck to "false"; it always returns
     * true.
     */
    public static boolean notifyCheckBoxFalse() {

        int totalSize = VideoList.size();
        HashMap<String, String> editing;

        for (int j = 0; j < totalSize; j++) {
            editing = VideoList.get(j);
            editing.put(Constants.isCheck, "false");
            VideoList.remove(j);
            VideoList.add(j, editing);
        }

        adapter.addAll(VideoList);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);

        // Stored for menuOpen, which makes the Delete and Select All items visible.
        mMenuVideo = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.itemDelete:
                // Starts loading an interstitial ad before the delete confirmation is shown.
                Util.Fullscreen(0, getActivity());
                Delete();
                break;
            case R.id.itemSelectAll:
                selectAll();
                break;
        }
        // The result comes from the superclass, so handling these items does not by itself report
        // them as consumed.
        return super.onOptionsItemSelected(item);
    }

    public void Delete() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Delete Video");
        alertDialogBuilder
                .setMessage("Are you sure Delete Checked Video??")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        HashMap<String, String> DeletedItem;
                        ArrayList<String> removeNameList = new ArrayList<>();

                        // First pass collects the names of items marked isDelete, so no index
                        // shifts while scanning.
                        for (int i = 0; i < VideoList.size(); i++) {

                            DeletedItem = VideoList.get(i);
                            if (DeletedItem.get(Constants.isDelete).equals("true")) {
                                removeNameList.add(DeletedItem.get(Constants.name));
                            }
                        }

                        for (int i = 0; i < removeNameList.size(); i++) {
                            Log.e("removeNameList", "==" + removeNameList.get(i));
                            // Second pass removes the first entry with each collected name and
                            // deletes its file if it still exists. One load lists a single folder,
                            // so names are unique and the first match is the marked item.
                            for (int j = 0; j < VideoList.size(); j++) {
                                if (removeNameList.get(i).equals(VideoList.get(j).get(Constants.name))) {

                                    final File file = new File(VideoList.get(j).get(Constants.path));
                                    if (file.exists()) file.delete();
                                    VideoList.remove(j);
                                    break;
                                }
                            }
                            // Clears the adapter's position-keyed selection map once per removed
                            // name; when nothing was marked, the map is left unchanged.
                            VideoAdapter.mSelectedItemsIds.clear();
                        }
                        adapter.notifyDataSetChanged();
                        adapter.addAll(VideoList);
                        // Deleting the last item switches the screen to the empty-state text.
                        NodataFoundCheck();
                        isAllSelectFlag = false;
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Toggles between marking every item selected and marked for deletion, and clearing both
     * flags. Each position's state is mirrored into VideoAdapter.mSelectedItemsIds, so a later
     * Delete removes exactly the items selected here.
     */
    public void selectAll() {

        if (isAllSelectFlag) {
            isAllSelectFlag = false;
            int totalSize = VideoList.size();
            HashMap<String, String> editing;

            for (int j = 0; j < totalSize; j++) {
                editing = VideoList.get(j);
                editing.put(Constants.isSelect, "false");
                editing.put(Constants.isDelete, "false");
                VideoList.remove(j);
                VideoList.add(j, editing);
                VideoAdapter.mSelectedItemsIds.put(j, false);
            }
        } else {
            isAllSelectFlag = true;
            int totalSize = VideoList.size();
            HashMap<String, String> editing;

            for (int j = 0; j < totalSize; j++) {
                editing = VideoList.get(j);
                editing.put(Constants.isSelect, "true");
                editing.put(Constants.isDelete, "true");
                VideoList.remove(j);
                VideoList.add(j, editing);
                VideoAdapter.mSelectedItemsIds.put(j, true);
            }
        }
        adapter.addAll(VideoList);
    }

    public static void menuOpen() {
        mMenuVideo.findItem(R.id.itemDelete).setVisible(true);
        mMenuVideo.findItem(R.id.itemSelectAll).setVisible(true);
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are based on the adapter position, so column = position % spanCount assumes
            // every item spans one column.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2, spacing 10 and includeEdge true: column 0 gets left 10 and
                // right 5, column 1 gets left 5 and right 10. Outer edges therefore get 10 and the
                // gap between columns also gets 5+5=10. Integer division rounds the shares down.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every row gets bottom spacing, so rows are
                // separated by one spacing each.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 2 and spacing 10 give column 0 left 0 and right 5, and
                // column 1 left 5 and right 0. Only inner gaps are spaced, and top spacing goes
                // only to rows after the first.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting DP to PX
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Scales dp by the screen density and rounds to the nearest whole pixel; for example, 1dp
        // on a density-2 screen gives 2px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
