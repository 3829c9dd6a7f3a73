/*
 * Each row is a map that is read for its path and isCheck flag and written with isDelete when its
 * box is ticked. Ticks are also recorded by position in a sparse array that the overridable
 * newSelection creates during construction. Because GifAdapter's override assigns GifAdapter's own
 * static, the GIF grid's ticks stay apart from this class's. onLongPress is overridden the same
 * way, so each subclass drives its own fragment's check mode.
 */
package com.valmetec.whatsappgallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.activity.VideoPlayActivity;
import com.valmetec.whatsappgallery.fragment.VideoListFragment;
import com.valmetec.whatsappgallery.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the video grid. A tap plays the row's file in VideoPlayActivity, a long press puts
 * the grid in check mode, and ticking keeps mSelectedItemsIds and the row's isDelete, as
 * ImagesAdapter does.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    /**
     * Static and keyed by row position; a new adapter starts it empty.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    /**
     * This is the instance's own reference to the array that newSelection built. Rows read and
     * write this array, so a later adapter replacing the static leaves this grid's ticks where
     * they are.
     */
    private final SparseBooleanArray selectedItemsIds;
    private Context context;
    private ArrayList<HashMap<String, String>> HashMapList;

    public VideoAdapter(Context context, ArrayList<HashMap<String, String>> myList) {
        this.context = context;
        this.HashMapList = myList;
        // This runs from the constructor, so an override executes before any subclass field
        // initializers. The overrides shown only build, store and return the array.
        selectedItemsIds = newSelection();
    }

    SparseBooleanArray newSelection() {
        return mSelectedItemsIds = new SparseBooleanArray();
    }

    /**
     * Check mode of the fragment that shows this adapter.
     */
    void onLongPress() {
        VideoListFragment.notifyCheckBoxTrue();
        VideoListFragment.menuOpen();
    }

    public void addAll(ArrayList<HashMap<String, String>> result) {
        // The list itself is copied, so later adds or removals in result don't reach the grid, but
        // the row maps are shared. The selection array is not cleared, so ticks stay on whatever
        // rows now sit at those positions.
        HashMapList = new ArrayList<>(result);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return HashMapList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HashMap<String, String> rowData = HashMapList.get(position);
        Glide.with(context).load(rowData.get(Constants.path)).thumbnail(0.5f).override(200, 200).crossFade().placeholder(R.drawable.noimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivVideo);

        // The box shows only when isCheck is exactly "true". A map without the key makes get
        // return null, and the equals call then throws.
        holder.checkVideo.setVisibility(rowData.get(Constants.isCheck).equals("true") ? View.VISIBLE : View.GONE);
        // Holders are recycled, so the old listener is removed first; otherwise setChecked would
        // fire the previous row's listener and write into that row's position and map.
        holder.checkVideo.setOnCheckedChangeListener(null);
        // A position that was never ticked reads false from the sparse array.
        holder.checkVideo.setChecked(selectedItemsIds.get(position));
        holder.checkVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both records change together: the array by position, for rebinding, and the
                // map's isDelete as a "true"/"false" string.
                selectedItemsIds.put(position, isChecked);
                rowData.put(Constants.isDelete, isChecked ? "true" : "false");
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("video_path", rowData.get(Constants.path));
                // NEW_TASK lets the start succeed when context is not an activity, for example an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongPress();
                // Returning true consumes the press, so no click follows the long press.
                return true;
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideo;
        CheckBox checkVideo;

        public MyViewHolder(View item) {
            super(item);
            ivVideo = item.findViewById(R.id.ivVideo);
            checkVideo = item.findViewById(R.id.checkVideo);
        }
    }
}
