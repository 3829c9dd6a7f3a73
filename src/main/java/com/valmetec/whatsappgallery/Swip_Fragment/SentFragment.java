/*
 * Shows the image files of the Sent subfolder of WhatsApp Images in a grid, with opening,
 * checking, select-all and deleting. onCreateView binds the views through findViews and then runs
 * ImageNameGet with the suffix "/Sent". ImageNameGet fills ImageList, attaches a new adapter and
 * sets the grid's click and long-press handlers, so the views must already be bound. ImageList and
 * adapter are static fields of this class, separate from the received-images fragment's fields,
 * while ImagesAdapter.mSelectedItemsIds is shared. The Delete and Select all buttons both go
 * through onClick.
 */
package com.valmetec.whatsappgallery.Swip_Fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.activity.ImageFullScreenActivity;
import com.valmetec.whatsappgallery.adapter.ImagesAdapter;
import com.valmetec.whatsappgallery.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class SentFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = SentFragment.class.getSimpleName();
    private TextView tvNodata;
    private GridView gridPhotos;
    private RecyclerView recycler_view;
    /**
     * Static for the static notifyCheckBoxTrue; replaced by every ImageNameGet call.
     */
    public static ImagesAdapter adapter;
    /**
     * Holds the Delete and Select all buttons; it starts hidden and appears on a long press.
     */
    public static LinearLayout llyt;
    private Button btndelete;
    private Button btnselectall;

    /**
     * Each entry is a map of file name, path and three string flags, "true" or "false": isCheck,
     * isDelete and isSelect. List index equals grid position.
     */
    public static ArrayList<HashMap<String, String>> ImageList ;

    /**
     * False means the next Select all press selects everything, and true means it clears.
     * ImageNameGet and a finished delete both set it back to false.
     */
    Boolean isAllSelectFlag = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sent, container, false);

        findViews(view);

        // The suffix "/Sent" makes ImageNameGet list the Sent subfolder instead of the base
        // folder.
        ImageNameGet("/Sent");

        llyt.setVisibility(View.GONE);
        return view;
    }

    private void ImageNameGet(String sentReceive) {
        ImageList = new ArrayList<>();
        isAllSelectFlag = false;
        // For this fragment, the folder is the external storage root plus
        // "/WhatsApp/Media/WhatsApp Images/" plus "/Sent".
        final String  path = Environment.getExternalStorageDirectory().toString()+"/WhatsApp/Media/WhatsApp Images/"+sentReceive;
        File listFile[];
        File directory = new File(path);
        // When the folder does not exist or cannot be read, listFiles gives null. The length read
        // in the try then throws, the catch prints it, and the code below runs with an empty list.
        listFile = directory.listFiles();
        try {
            Log.d("Files", "Size: " + listFile.length);
            // Walking from the last index down stores the files in reverse of listFiles' order.
            for (int i = listFile.length-1; i >= 0 ; i--) {
                String fileName = listFile[i].getName().trim();

                // Inside Sent, the "Sent" check matches only a nested folder of that name; no
                // subfolder is listed.
                if (!fileName.equals(".nomedia") && !fileName.equals("Sent") && listFile[i].isFile()) {

                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put(Constants.name, fileName);
                    hashmap.put(Constants.path, listFile[i].getPath());
                    hashmap.put(Constants.isCheck, "false");
                    hashmap.put(Constants.isDelete,   "false");
                    // Every scanned entry gets all three flags as "false", so the later reads of
                    // isDelete find a value.
                    hashmap.put(Constants.isSelect,  "false");
                    ImageList.add(hashmap);
                    Log.e("FilesAudio", "FileName:" + listFile[i].getPath());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is created outside the try, so it exists even when the scan threw.
        adapter = new ImagesAdapter(getActivity().getApplicationContext(), ImageList,  sentReceive);
        gridPhotos.setAdapter(adapter);

        //setOnClickListener on gridview
        gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity().getApplicationContext(), ImageFullScreenActivity.class);
                // Sends the tapped index into ImageList together with the "/Sent" suffix.
                intent.putExtra("position", position);
                intent.putExtra("sentReceive", sentReceive);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

        // A long press puts the grid in check mode and shows the Delete / Select all bar.
        gridPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                notifyCheckBoxTrue();
                llyt.setVisibility(View.VISIBLE);
                // Consuming the long press keeps the normal item click from firing as well.
                return true;
            }
        });

        NodataFoundCheck();
    }

    /**
     * Finds the sent-tab views by their _sent ids and makes this fragment the click listener of
     * both buttons.
     */
    private void findViews(View rootView) {

        // Reset here; ImageNameGet replaces the list again right after.
        ImageList = new ArrayList<>();

        tvNodata = rootView.findViewById(R.id.tvNodata_sent);
        gridPhotos = rootView.findViewById(R.id.gridPhotos_sent);
        llyt = rootView.findViewById(R.id.sent_linear);
        btndelete = rootView.findViewById(R.id.btndelete_sent);
        btnselectall = rootView.findViewById(R.id.btnselectall_sent);

        btndelete.setOnClickListener(this);
        btnselectall.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Nothing is deleted unless the user presses Yes in the dialog.
        if (v == btndelete){

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Delete Image");
            alertDialogBuilder.setMessage("Are you sure Delete Checked Image??")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            HashMap<String, String> DeletedItem;
                            // Names of entries whose isDelete is "true" are gathered first, before
                            // any entry is removed.
                            ArrayList<String> removeNameList = new ArrayList<>();
                            for (int i = 0; i < ImageList.size(); i++) {
                                DeletedItem = ImageList.get(i);
                                if (DeletedItem.get(Constants.isDelete).equals("true")) {
                                    removeNameList.add(DeletedItem.get(Constants.name));
                                }
                            }
                            // Each gathered name removes one entry, the first with that name, and
                            // deletes its file on disk when present. A missing file still drops
                            // the entry. Example: from [x, y(true), z(true)], names [y, z] leave
                            // [x].
                            for (int i = 0; i < removeNameList.size(); i++) {
                                Log.e("removeNameList", "==" + removeNameList.get(i));
                                for (int j = 0; j < ImageList.size(); j++) {
                                    if (removeNameList.get(i).equals(ImageList.get(j).get(Constants.name))) {
                                        File fdelete = new File(ImageList.get(j).get(Constants.path));
                                        if (fdelete.exists()) {
                                            fdelete.delete();
                                        }
                                        ImageList.remove(j);
                                        break;
                                    }
                                }
                                ImagesAdapter.mSelectedItemsIds.clear();
                            }
                           // The grid is refreshed over what remains, and the no-data check runs
                           // again.
                           adapter.notifyDataSetChanged();
                           adapter.addAll(ImageList);
                           NodataFoundCheck();
                           isAllSelectFlag = false;
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();

        } else if (v == btnselectall){
            // When isAllSelectFlag is true, every entry's isSelect and isDelete become "false";
            // otherwise both become "true". Each position is stored in mSelectedItemsIds with the
            // same value.
            if (isAllSelectFlag) {
                isAllSelectFlag = false;
                int TotalSize = ImageList.size();
                for (int i = 0; i < TotalSize; i++) {
                    HashMap<String, String> hashmap = ImageList.get(i);
                    hashmap.put(Constants.isSelect, "false");
                    hashmap.put(Constants.isDelete, "false");
                    // The same map object is put back at index i, so positions stay as they were.
                    ImageList.remove(i);
                    ImageList.add(i, hashmap);
                    ImagesAdapter.mSelectedItemsIds.put(i , false);
                }
            } else {
                isAllSelectFlag = true;
                int TotalSize = ImageList.size();
                for (int i = 0; i < TotalSize; i++) {
                    HashMap<String, String> hashmap = ImageList.get(i);
                    hashmap.put(Constants.isSelect, "true");
                    hashmap.put(Constants.isDelete, "true");
                    ImageList.remove(i);
                    ImageList.add(i, hashmap);
                    ImagesAdapter.mSelectedItemsIds.put(i , true);
                }
            }
            // The adapter gets the list after the flags change, in both branches.
            adapter.addAll(ImageList);
        }
    }
    /**
     * Turns isCheck to "true" for all entries, then hands the list to the adapter. It depends on
     * the static ImageList and adapter, which exist only once onCreateView has run.
     */
    public static void notifyCheckBoxTrue(){

        int TotalSize = ImageList.size();
        HashMap<String, String> hashmap;
        for (int i = 0; i < TotalSize; i++){
            hashmap = ImageList.get(i);
            hashmap.put(Constants.isCheck,   "true");
            ImageList.remove(i);
            ImageList.add(i, hashmap);
        }
        adapter.addAll(ImageList);
    }

    /**
     * Loops over every grid position and counts those marked true in getCheckedItemPositions;
     * unset positions count as false.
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
     * Zero entries show the no-data text in place of the grid; one or more show the grid.
     */
    private void NodataFoundCheck(){
        if(ImageList.size() == 0){
            tvNodata.setVisibility(View.VISIBLE);
            gridPhotos.setVisibility(View.GONE);
        }else {
            tvNodata.setVisibility(View.GONE);
            gridPhotos.setVisibility(View.VISIBLE);
        }
    }
}
