/*
 * Lists the GIF files in WhatsApp's animated GIF media folder, or in its Sent subfolder, in a
 * two-column grid, and lets the user select and delete them. Each time the bottom navigation
 * switches folder, GifNameGet rebuilds the static GifList of per-file string maps and creates a
 * new GifAdapter over it. The first view creation loads the Sent folder. Select-all and the delete
 * dialog write flags into those maps and into GifAdapter.mSelectedItemsIds, then push the list
 * back into the adapter. The static helpers depend on GifList and adapter from onCreateView, and
 * on mMenuGif from onCreateOptionsMenu.
 */
package com.valmetec.whatsappgallery.fragment;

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
import com.valmetec.whatsappgallery.adapter.GifAdapter;
import com.valmetec.whatsappgallery.util.Constants;
import com.valmetec.whatsappgallery.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GifListFragment extends Fragment  {

    /**
     * Records whether the last selectAll call selected everything, so the next call clears the
     * selection instead. It is reset to false on every folder load and after a delete.
     */
    Boolean isAllSelectFlag = false;

    /**
     * Each map holds the file name, the file path and three flags stored as the strings "true" or
     * "false". Each load replaces the list with a new one rather than clearing it.
     */
    public static ArrayList<HashMap<String, String>> GifList;

    /**
     * Rebuilt by every GifNameGet. The static checkbox helpers push GifList back into it through
     * addAll.
     */
    public static GifAdapter adapter;
    @BindView(R.id.recycler_view_gif)
    RecyclerView recycler_view_gif;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.navigation_gif)
    BottomNavigationView navigation;
    public LinearLayout banner;
    /**
     * Set in onCreateOptionsMenu and read by menuOpen.
     */
    public static Menu mMenuGif;

    /**
     * The Receive item loads the base folder (suffix "") and the Sent item loads "/Sent".
     * Returning true shows the tapped item as selected; any other id returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_receive:
                    GifNameGet("");
                    return true;
                case R.id.navigation_sent:
                    GifNameGet("/Sent");
                    return true;
            }
            return false;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gif, container, false);

        // Binding has to happen before GifNameGet, which uses the bound RecyclerView and tvNodata.
        findViews(rootView);

        banner = rootView.findViewById(R.id.banner);
        Util.BannerAdLoad(0,banner,getActivity());

        // The first listing is the Sent folder. The navigation listener is attached after this
        // call, so this load does not go through it.
        GifNameGet("/Sent");

        // Needed so that onCreateOptionsMenu runs and sets mMenuGif.
        setHasOptionsMenu(true);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        return rootView;
    }

    private void GifNameGet(String SentRecv) {
        GifList = new ArrayList<>();
        isAllSelectFlag = false;
        // The suffix is appended after "/". For example, "" gives ".../WhatsApp Animated Gifs/"
        // and "/Sent" gives ".../WhatsApp Animated Gifs//Sent".
        String directoryDownload = Environment.getExternalStorageDirectory().toString()
                + "/WhatsApp/Media/WhatsApp Animated Gifs" + "/" + SentRecv;
        Log.d("Files", "Path: " + directoryDownload);
        File directory = new File(directoryDownload);
        // listFiles returns null when the path is not a readable directory. The
        // NullPointerException from files.length is then caught below, so the list stays empty and
        // the no-data text is shown.
        File[] files = directory.listFiles();
        try {
            Log.d("Files", "Size: " + files.length);

            // Walks from the last entry to the first, so items appear in the reverse of listFiles
            // order.
            for (int i = files.length - 1; i >= 0; i--) {
                String fileName = files[i].getName().trim();
                // Skips marker files, the Sent subfolder and any other subfolder, so that the
                // received listing does not show them as items.
                if(!(fileName.equals(".nomedia") || fileName.equals("Sent") || fileName.equals(".dthumb")) && files[i].isFile())
                {
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put(Constants.name, fileName);
                    hashmap.put(Constants.path, files[i].getPath());
                    // Every flag starts as "false", and later code tests the flags with
                    // equals("true").
                    hashmap.put(Constants.isCheck, "false");
                    hashmap.put(Constants.isDelete, "false");
                    hashmap.put(Constants.isSelect, "false");
                    GifList.add(hashmap);
                    Log.e("FilesAudio", "FileName:" + files[i].getName());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is built for each load. The static GifAdapter.mSelectedItemsIds is not
        // cleared here.
        adapter = new GifAdapter(getActivity().getApplicationContext(), GifList);
        recycler_view_gif.setAdapter(adapter);
        NodataFoundCheck();
    }

    private void findViews(View rootView) {
        GifList = new ArrayList<>();
        ButterKnife.bind(this, rootView);
        // Two columns, and the decoration below spaces the same two columns evenly.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_view_gif.setLayoutManager(mLayoutManager);
        // Spacing is dpToPx(1), so the gap between items follows the screen density.
        recycler_view_gif.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(1), true));
        recycler_view_gif.setItemAnimator(new DefaultItemAnimator());
        recycler_view_gif.setAdapter(adapter);
    }

    public GifListFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets isCheck to "true" on every entry and hands the list to the adapter. It needs GifList
     * and adapter from a previous load.
     */
    public static void notifyCheckBoxTrue() {

        int totalSize = GifList.size();

        HashMap<String, String> hashmap;
        for (int i = 0; i < totalSize; i++) {
            hashmap = GifList.get(i);
            hashmap.put(Constants.isCheck, "true");
            // The same map goes back in at index i, so the list keeps its size and order and
            // totalSize stays a valid bound.
            GifList.remove(i);
            GifList.add(i, hashmap);
        }
        adapter.addAll(GifList);
    }


    /**
     * Called after each load and each delete, so an empty folder shows tvNodata instead of the
     * grid.
     */
    private void NodataFoundCheck() {
        if (GifList.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            recycler_view_gif.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            recycler_view_gif.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of notifyCheckBoxTrue that sets isCheck to "false". It returns true in every case.
     */
    public static boolean notifyCheckBoxFalse() {

        int totalSize = GifList.size();

        HashMap<String, String> hashmap;
        for (int i = 0; i < totalSize; i++) {
            hashmap = GifList.get(i);
            hashmap.put(Constants.isCheck, "false");
            GifList.remove(i);
            GifList.add(i, hashmap);
        }
        adapter.addAll(GifList);
        return true;
    }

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
            int position = parent.getChildAdapterPosition(view); // item position
            // For example, with 2 columns position 5 falls in column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spacing 3 and 2 columns, integer division gives column 0 a left of 3 and a
                // right of 1, and column 1 a left of 2 and a right of 3. The middle gap is then 1
                // + 2 = 3, the same as the outer edges.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing, while every item gets bottom spacing, so
                // each gap between rows is counted once.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges and with spacing 3, column 0 gets a left of 0 and a right of 2,
                // and column 1 gets a left of 1 and a right of 0. Every row except the first gets
                // top spacing.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        mMenuGif=menu;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.itemDelete:
                Util.Fullscreen(0,getActivity());
                Delete();
                break;
            case R.id.itemSelectAll:
                selectAll();
                break;
        }
        // Both handled and unhandled items still go on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a confirmation that the user cannot cancel by tapping outside it. Only Yes changes
     * files or the list.
     */
    public void Delete()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Delete Video");
        alertDialogBuilder
                .setMessage("Are you sure Delete Checked Video??")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The first pass collects the names whose isDelete is "true". The second
                        // pass takes each name, deletes the file of the first entry with that name
                        // if the file exists, and removes that entry. Indices shift after each
                        // removal.
                        ArrayList<String> removeNameList = new ArrayList<>();
                        for(int i = 0; i< GifList.size(); i++) {
                            HashMap<String, String> DeletedItem = GifList.get(i);

                            if (DeletedItem.get(Constants.isDelete).equals("true")) {
                                removeNameList.add(DeletedItem.get(Constants.name));
                            }

                        }
                        for (int i = 0; i < removeNameList.size(); i++) {
                            Log.e("removeNameList", "==" + removeNameList.get(i));
                            for (int j = 0; j < GifList.size(); j++) {

                                if (removeNameList.get(i).equals(GifList.get(j).get(Constants.name))) {
                                    File file = new File(GifList.get(j).get(Constants.path));
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    GifList.remove(j);
                                    // The scan stops at the first match. If two entries share a
                                    // name, both are flagged, so the name appears twice in
                                    // removeNameList and each occurrence removes one entry.
                                    break;
                                }
                            }
                            // Runs once per flagged name. When nothing is flagged, the loop never
                            // runs and the map is left as it was.
                            GifAdapter.mSelectedItemsIds.clear();
                        }
                        adapter.notifyDataSetChanged();
                        adapter.addAll(GifList);
                        isAllSelectFlag = false;
                        NodataFoundCheck();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Toggles between selecting all and clearing. For example, with 3 entries and the flag false,
     * each entry gets isSelect and isDelete set to "true" and positions 0, 1 and 2 map to true.
     * The next call sets all of them back to false.
     */
    public void selectAll()
    {
        HashMap<String, String> hashmap;
        if(isAllSelectFlag)
        {
            isAllSelectFlag=false;
            int totalSize = GifList.size();
            for (int i = 0; i < totalSize; i++) {
                hashmap = GifList.get(i);
                hashmap.put(Constants.isSelect, "false");
                hashmap.put(Constants.isDelete, "false");

                GifList.remove(i);
                GifList.add(i, hashmap);
                GifAdapter.mSelectedItemsIds.put(i, false);
            }
        }
        else
        {
            isAllSelectFlag=true;
            int totalSize = GifList.size();
            for (int i = 0; i < totalSize; i++) {

                hashmap = GifList.get(i);
                hashmap.put(Constants.isSelect, "true");
                hashmap.put(Constants.isDelete, "true");

                GifList.remove(i);
                GifList.add(i, hashmap);
                GifAdapter.mSelectedItemsIds.put(i, true);
            }
        }

        adapter.addAll(GifList);
    }

    /**
     * Makes the delete and select-all items visible. It needs mMenuGif from onCreateOptionsMenu.
     */
    public static void menuOpen()
    {
        MenuItem itemDelete = mMenuGif.findItem(R.id.itemDelete);
        itemDelete.setVisible(true);
        MenuItem itemSelectAll = mMenuGif.findItem(R.id.itemSelectAll);
        itemSelectAll.setVisible(true);

    }

    /**
     * Multiplies dp by the display density and rounds, so 1dp at density 2.75 gives 3px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
