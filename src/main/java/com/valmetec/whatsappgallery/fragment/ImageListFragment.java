/*
 * Shows the images in WhatsApp's image folder, or in its Sent subfolder, in a GridView. Tapping an
 * image opens ImageFullScreenActivity at that position, and a long press turns on checkbox mode
 * and reveals the delete and select-all menu items. ImageNameGet rebuilds the static ImageList and
 * a new ImagesAdapter on each folder switch. selectAll and the delete dialog set flags in the list
 * maps and in ImagesAdapter.mSelectedItemsIds, and Delete removes the flagged files from storage
 * and from the list. The static helpers and the long press depend on ImageList and adapter from
 * onCreateView, and on mMenu from onCreateOptionsMenu.
 */
package com.valmetec.whatsappgallery.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.activity.ImageFullScreenActivity;
import com.valmetec.whatsappgallery.adapter.ImagesAdapter;
import com.valmetec.whatsappgallery.util.Constants;
import com.valmetec.whatsappgallery.util.Util;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ImageListFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.gridPhotos)
    GridView gridPhotos;

    /**
     * Remembers whether the last selectAll call selected everything. It is reset on every load and
     * after a delete.
     */
    Boolean isAllSelectFlag = false;
    public LinearLayout banner;
    /**
     * Each map holds the name, the path and the flags isCheck, isDelete and isSelect as the
     * strings "true" or "false".
     */
    public static ArrayList<HashMap<String, String>> ImageList;
    /**
     * Replaced on every ImageNameGet. The static helpers push ImageList into it through addAll.
     */
    public static ImagesAdapter adapter;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.tvNodata)
    TextView tvNodata;

    /**
     * Set in onCreateOptionsMenu. The long-press handler reads it to reveal the menu items.
     */
    public static Menu mMenu;

    /**
     * Receive loads the base folder and Sent loads "/Sent". Any other id returns false and leaves
     * the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.navigation_receive:
                    ImageNameGet("");
                    return true;
                case R.id.navigation_sent:
                    ImageNameGet("/Sent");
                    return true;
            }
            return false;
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);

        setHasOptionsMenu(true);

        banner = rootView.findViewById(R.id.banner);
        // The banner is looked up directly rather than bound by ButterKnife, so it can run before
        // findViews.
        Util.BannerAdLoad(0,banner,getActivity());

        findViews(rootView);

        // The first listing is the Sent folder, and the navigation listener is attached
        // afterwards.
        ImageNameGet("/Sent");
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        return rootView;
    }

    /**
     * SentRecv is final because the click listener captures it. For example, "/Sent" yields
     * ".../WhatsApp Images//Sent".
     */
    private void ImageNameGet(final String SentRecv) {
        ImageList = new ArrayList<>();
        isAllSelectFlag = false;
        String directoryDownload = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images" + "/" + SentRecv;
        File directory = new File(directoryDownload);
        File[] files = directory.listFiles();
        try {
            // A missing directory makes listFiles return null. The exception from files.length is
            // caught below, leaving the list empty and showing tvNodata.
            Log.d("Files", "Size: " + files.length);

            // Files appear in reverse of listing order.
            for (int i = files.length - 1; i >= 0; i--) {
                String fileName = files[i].getName().trim();
                // Skips the .nomedia marker, the Sent subfolder and any other subfolder, so the
                // received listing does not show them.
                if (!(fileName.equals(".nomedia") || fileName.equals("Sent")) && files[i].isFile()) {

                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put(Constants.name, fileName);
                    hashmap.put(Constants.path, files[i].getPath());
                    hashmap.put(Constants.isCheck, "false");
                    hashmap.put(Constants.isDelete, "false");
                    hashmap.put(Constants.isSelect, "false");
                    ImageList.add(hashmap);
                    Log.e("FilesAudio", "FileName:" + files[i].getPath());
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The adapter also receives the folder suffix, unlike the GIF adapter.
        adapter = new ImagesAdapter(getActivity().getApplicationContext(), ImageList,SentRecv);
        gridPhotos.setAdapter(adapter);
        gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                // on selecting grid view image
                // launch full screen activity
                Intent i = new Intent(getActivity().getApplicationContext(), ImageFullScreenActivity.class);
                // The viewer gets the tapped position and the folder suffix so it can locate the
                // same entry.
                i.putExtra("position", position);
                i.putExtra("sentReceive", SentRecv);
                // addFlags keeps FLAG_ACTIVITY_CLEAR_TOP next to FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        gridPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sets every entry's isCheck to "true" before the menu items are shown. Returning
                // true consumes the long press, so the normal item click does not also fire.
                notifyCheckBoxTrue();

                MenuItem itemDelete = mMenu.findItem(R.id.itemDelete);
                itemDelete.setVisible(true);
                MenuItem itemSelectAll = mMenu.findItem(R.id.itemSelectAll);
                itemSelectAll.setVisible(true);

                return true;
            }
        });

        NodataFoundCheck();
    }

    /**
     * Only binds the views. ImageNameGet replaces the empty list created here straight after.
     */
    private void findViews(View rootView) {
        ImageList = new ArrayList<>();
        ButterKnife.bind(this, rootView);
    }

    public ImageListFragment() {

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
     * Sets isCheck to "true" on every entry and refreshes the adapter. It always returns true.
     */
    public static boolean notifyCheckBoxTrue() {

        int totalSize = ImageList.size();

        HashMap<String, String> hashmap;
        for (int i = 0; i < totalSize; i++) {

            hashmap = ImageList.get(i);
            hashmap.put(Constants.isCheck, "true");

            // Removing and reinserting the same map at i keeps the size and order, so totalSize
            // stays valid.
            ImageList.remove(i);
            ImageList.add(i, hashmap);
        }
        adapter.addAll(ImageList);
        return true;
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Counts the positions marked true in the GridView's checked-item array, up to the grid's item
     * count.
     */
    private int getCheckedItemCount() {
        int cnt = 0;
        SparseBooleanArray positions = gridPhotos.getCheckedItemPositions();
        int itemCount = gridPhotos.getCount();
        for (int i = 0; i < itemCount; i++) {
            if (positions.get(i)) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Shows tvNodata and hides the grid when the list is empty, and does the reverse otherwise.
     */
    private void NodataFoundCheck() {
        if (ImageList.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            gridPhotos.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            gridPhotos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dialog without showing it. Its Delete button always acts on entry 0: it deletes
     * that file if it exists, removes the entry and notifies the adapter.
     */
    private AlertDialog AskOption() {
        AlertDialog deleteDialog =
                new AlertDialog.Builder(getActivity())
                        // set message, title, and icon
                        .setTitle("Delete")
                        .setMessage("Do you want to Delete")
                        .setIcon(R.mipmap.gallery_icon)
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                File file = new File(ImageList.get(0).get(Constants.path));
                                if (file.exists()) {
                                    file.delete();
                                }
                                ImageList.remove(0);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        })
                        .create();
        return deleteDialog;

    }

    /**
     * Sets isCheck to "false" on every entry and refreshes the adapter. It always returns true.
     */
    public static boolean notifyCheckBoxFalse() {

        int totalSize = ImageList.size();

        HashMap<String, String> hashmap;
        for (int i = 0; i < totalSize; i++) {

            hashmap = ImageList.get(i);
            hashmap.put(Constants.isCheck, "false");

            ImageList.remove(i);
            ImageList.add(i, hashmap);
        }
        adapter.addAll(ImageList);
        return true;
    }

    /**
     * Orders maps by their "date" value, parsed as year-month-day hour:minute:second, earliest
     * first. A value that fails to parse makes compare throw an IllegalArgumentException that
     * wraps the ParseException.
     */
    class myMapComparator implements Comparator<Map<String, String>> {
        public int compare(Map<String, String> lhs, Map<String, String> rhs) {

            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                return f.parse(lhs.get("date")).compareTo(f.parse(rhs.get("date")));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        // Kept static so that the long-press handler can reach the menu items.
        mMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.itemDelete:
                Util.Fullscreen(0, getActivity());
                Delete();
                break;
            case R.id.itemSelectAll:
                selectAll();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a confirmation that cannot be dismissed by tapping outside it. Only Yes deletes
     * anything.
     */
    public void Delete() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Delete Image");
        alertDialogBuilder
                .setMessage("Are you sure Delete Checked Image??")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The first pass collects the names whose isDelete is "true". The second
                        // pass deletes the first matching entry's file, if it exists, and removes
                        // that entry for each name.
                        ArrayList<String> removeNameList = new ArrayList<>();
                        for (int i = 0; i< ImageList.size(); i++) {
                            HashMap<String, String> DeletedItem = ImageList.get(i);
                            if (DeletedItem.get(Constants.isDelete).equals("true")) {
                                removeNameList.add(DeletedItem.get(Constants.name));
                            }
                        }
                        for (int i = 0; i < removeNameList.size(); i++) {
                            Log.e("removeNameList", "==" + removeNameList.get(i));
                            for (int j = 0; j < ImageList.size(); j++) {

                                if (removeNameList.get(i).equals(ImageList.get(j).get(Constants.name))) {
                                    File file = new File(ImageList.get(j).get(Constants.path));
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    ImageList.remove(j);
                                    // Stops at the first match for this name, so the shift caused
                                    // by the removal does not disturb the scan.
                                    break;
                                }
                            }
                            // Runs once per flagged name. When nothing is flagged it does not run.
                            ImagesAdapter.mSelectedItemsIds.clear();
                        }
                        adapter.notifyDataSetChanged();
                        adapter.addAll(ImageList);
                        NodataFoundCheck();
                        // After a delete, the next selectAll call selects everything again.
                        isAllSelectFlag = false;
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Toggles between setting every entry's isSelect and isDelete to "true" and setting them all
     * to "false". For example, with 2 images the first call maps positions 0 and 1 to true, and
     * the second call maps them to false.
     */
    public void selectAll() {
        HashMap<String, String> hashmap;
        if (isAllSelectFlag) {
            isAllSelectFlag = false;
            int totalSize = ImageList.size();
            for (int i = 0; i < totalSize; i++) {
                hashmap = ImageList.get(i);
                hashmap.put(Constants.isSelect, "false");
                hashmap.put(Constants.isDelete, "false");

                ImageList.remove(i);
                ImageList.add(i, hashmap);
                // The selection is stored by position, so it lines up with the list only until the
                // list changes order or size.
                ImagesAdapter.mSelectedItemsIds.put(i, false);
            }
        } else {
            isAllSelectFlag = true;
            int totalSize = ImageList.size();
            for (int i = 0; i < totalSize; i++) {

                hashmap = ImageList.get(i);
                hashmap.put(Constants.isSelect, "true");
                hashmap.put(Constants.isDelete, "true");

                ImageList.remove(i);
                ImageList.add(i, hashmap);
                ImagesAdapter.mSelectedItemsIds.put(i, true);
            }
        }

        adapter.addAll(ImageList);
    }
}
