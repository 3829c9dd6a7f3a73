/*
 * Feeds image rows to a list view, each row a map of string keys. getView reuses or inflates a
 * row, loads the image at the row's path through Glide, and shows the checkbox only when the row's
 * isCheck value is "true". A checkbox change is recorded twice: by position in the static
 * selection array, which getCheckedItems reads back, and as the row map's isDelete value. addAll
 * replaces the list and redraws.
 */
package com.valmetec.whatsappgallery.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.WhatsAppDataApplication;
import com.valmetec.whatsappgallery.util.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagesAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares one array; each constructor call replaces it with an empty
     * one, which drops all earlier selections.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    private Context context;
    private ArrayList<HashMap<String, String>> HashMapList = new ArrayList<HashMap<String, String>>();
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private WhatsAppDataApplication application;
    private String sentReceiveType = "";


    public ImagesAdapter(Context context, ArrayList<HashMap<String, String>> myList, String sentReceiveType) {
        mSelectedItemsIds = new SparseBooleanArray();
        // The caller's list itself is kept, not a copy, until addAll replaces it.
        this.HashMapList = myList;
        this.context = context;
        this.sentReceiveType = sentReceiveType;


        application = (WhatsAppDataApplication) context.getApplicationContext();
        options = WhatsAppDataApplication.getAdapterImageOptions(R.drawable.noimage);
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * The new list holds the same map objects as result, so edits to a row still reach the
     * caller's maps, while later adds or removals on the caller's list are not seen until addAll
     * runs again. If result is null, addAll throws, the list is left empty and no redraw happens.
     */
    public void addAll(ArrayList<HashMap<String, String>> result) {
        try {
            HashMapList = new ArrayList<>();
            HashMapList.addAll(result);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SparseBooleanArray returns false for positions never set, so only rows explicitly checked
     * are returned, in list order; with three rows and positions 0 and 2 checked, the result holds
     * maps 0 and 2.
     */
    public ArrayList<HashMap<String, String>> getCheckedItems() {
        ArrayList<HashMap<String, String>> ResultArray = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < HashMapList.size(); i++) {
            if (mSelectedItemsIds.get(i)) {
                ResultArray.add(HashMapList.get(i));
            }
        }
        return ResultArray;
    }

    @Override
    public int getCount() {
        return HashMapList.size();
    }

    @Override
    public Object getItem(int i) {
        return HashMapList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_images, viewGroup, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        try {
            HashMap<String, String> rowData = HashMapList.get(position);
            Glide.with(context).load(rowData.get(Constants.path)).thumbnail(0.5f).override(200,200).crossFade().placeholder(R.drawable.noimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivImages);
            // A row without an isCheck value throws here into the catch below, so the checkbox
            // setup that follows is skipped for that row.
            if (rowData.get(Constants.isCheck).equals("true")) {
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkImage.setVisibility(View.GONE);
            }
            // The tag is set before setChecked, so if a listener left on a reused row fires during
            // setChecked, it writes to this row's position and map rather than to the row the view
            // showed before.
            holder.checkImage.setTag(position);
            holder.checkImage.setChecked(
                    mSelectedItemsIds.get(position));
            holder.checkImage.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            mSelectedItemsIds.put((Integer) buttonView.getTag(), isChecked);
                            int Imagepos = (int) buttonView.getTag();
                            Log.e("Imagepos", "==" + Imagepos);
                            // The adapter's rows are the very maps of the fragment that made it,
                            // so the map is changed in place.
                            HashMap<String, String> hashmap = HashMapList.get(Imagepos);

                            if (buttonView.isChecked()) {
                                hashmap.put(Constants.isDelete, "true");

                            } else {
                                hashmap.put(Constants.isDelete, "false");
                            }
                            Log.e("RemovePositionImage", "==" + hashmap);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public static class MyViewHolder {

        @BindView(R.id.ivImages)
        ImageView ivImages;
        @BindView(R.id.checkImage)
        CheckBox checkImage;

        public MyViewHolder(View item) {
            ButterKnife.bind(this, item);
        }
    }
}
