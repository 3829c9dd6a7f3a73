/*
 * Supplies the rows of an audio list, one per string map that holds a file's name, path,
 * play/pause status and check flags. getView reuses rows through MyViewHolder, shows the name and
 * wires play, share, 5-second skip, seek-bar drag, the checkbox and long press. Playback itself
 * lives outside the adapter: play hands the row's views and path to
 * DownloadPlayInterface.playInterface, while skip and drag act on the static
 * AudioListFragment.mediaPlayer. Selection is kept by row position in the static
 * mSelectedItemsIds. A checkbox change also rewrites isDelete in AudioListFragment.AudioList and
 * reloads the adapter from that list.
 */
package com.valmetec.whatsappgallery.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.fragment.AudioListFragment;
import com.valmetec.whatsappgallery.util.Constants;
import com.valmetec.whatsappgallery.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioAdapter extends BaseAdapter {
    /**
     * Static, so all instances share it, and each new adapter replaces it, clearing earlier
     * selections. Keys are row positions.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * The constructor keeps the caller's list itself, while addAll switches to a private copy.
     */
    private ArrayList<HashMap<String, String>> HashMapList = new ArrayList<>();
    private AudioListFragment.DownloadPlayInterface downloadMp3Interface;

    public AudioAdapter(Activity context, ArrayList<HashMap<String, String>> myList,
                        AudioListFragment.DownloadPlayInterface downloadInterface) {
        mSelectedItemsIds = new SparseBooleanArray();
        this.HashMapList = myList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.downloadMp3Interface = downloadInterface;
    }

    /**
     * Copies result into a new list, so later changes to result only show after another addAll.
     * notifyDataSetChanged then rebuilds the visible rows.
     */
    public void addAll(ArrayList<HashMap<String, String>> result) {
        try {
            HashMapList = new ArrayList<HashMap<String, String>>();
            HashMapList.addAll(result);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return HashMapList.size();
    }

    @Override
    public Object getItem(int position) {
        return HashMapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;

        // A new row is inflated only when there is no view to recycle, and the holder is stored in
        // its tag so recycled views skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_audio, parent, false);
            holder = new MyViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        final HashMap<String, String> rowData = HashMapList.get(position);

        try {
            holder.tvAudioName.setText(rowData.get(Constants.name));

            // Listeners are attached again on every call, replacing those left on a recycled view
            // by the row that used it before.
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {

                    // The status is read at click time. "0" shows the play icon and hides the seek
                    // bar, "1" shows the pause icon and the seek bar, and any other value leaves
                    // both unchanged.
                    if (HashMapList.get(position).get(Constants.playPauseStatus).equals("0")) {
                        holder.ivPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                        holder.llytSeekbarMp3.setVisibility(View.INVISIBLE);
                    } else if (HashMapList.get(position).get(Constants.playPauseStatus).equals("1")) {
                        holder.ivPlay.setImageResource(R.drawable.ic_pause_black_24dp);
                        holder.llytSeekbarMp3.setVisibility(View.VISIBLE);
                    }


                    String audioPath = HashMapList.get(position).get(Constants.path);
                    // An empty path skips playback, but the icon change above has already
                    // happened.
                    if (!audioPath.isEmpty()) {
                        downloadMp3Interface.playInterface(position, holder.tvCurrentTime,
                                holder.tvEndTime, holder.llytSeekbarMp3,
                                holder.seekBarRingtone, holder.ivPlay, audioPath);
                    }


                }
            });


            holder.ivShare.setOnClickListener
                    (new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            File f = new File(HashMapList.get(position).get(Constants.path));
                            Uri uri = Uri.parse("file://" + f.getAbsolutePath());

                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("audio/*");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            context.startActivity(Intent.createChooser(share, "Share audio File"));

                        }
                    });

            // Steps back 5000 ms and stops at zero. For example, 12000 ms seeks to 7000, while
            // 3200 ms would give -1800 and seeks to 0 instead.
            holder.ivPrev.setOnClickListener
                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // get current song position
                            int currentPosition = AudioListFragment.mediaPlayer.getCurrentPosition();
                            // check if seekBackward time is greater than 0 sec
                            if (currentPosition - seekBackwardTime >= 0) {
                                // rewind song
                                AudioListFragment.mediaPlayer.seekTo(currentPosition - seekBackwardTime);
                            } else {
                                // backward to starting position
                                AudioListFragment.mediaPlayer.seekTo(0);
                            }
                        }
                    });


            // Steps forward 5000 ms and stops at the duration. For example, with a 60000 ms track,
            // 40000 goes to 45000, while 58000 would give 63000 and seeks to 60000 instead.
            holder.ivNext.setOnClickListener
                    (new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // get current song position
                            int currentPosition = AudioListFragment.mediaPlayer.getCurrentPosition();
                            // check if seekForward time is lesser than song duration
                            if (currentPosition + seekForwardTime <= AudioListFragment.mediaPlayer.getDuration()) {
                                // forward song
                                AudioListFragment.mediaPlayer.seekTo(currentPosition + seekForwardTime);
                            } else {
                                // forward to end position
                                AudioListFragment.mediaPlayer.seekTo(AudioListFragment.mediaPlayer.getDuration());
                            }
                        }
                    });


            // Only user drags seek. Progress changes made in code arrive with fromUser false, so
            // they never feed back into seekTo. Progress is a percent of the duration.
            holder.seekBarRingtone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                int progressChangedValue = 0;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Dragging does nothing until the fragment has created a player.
                        if (AudioListFragment.mediaPlayer != null) {
                            AudioListFragment.mediaPlayer.seekTo(new Utilities().progressToTimer(progress, AudioListFragment.mediaPlayer.getDuration()));
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            // The checkbox shows only when isCheck is exactly "true", so any other value hides it.
            if (rowData.get(Constants.isCheck).equals("true"))
                holder.checkboxAudio.setVisibility(View.VISIBLE);
            else
                holder.checkboxAudio.setVisibility(View.GONE);

            // The position travels in the tag so the listener acts on the row this view currently
            // shows, even after recycling.
            holder.checkboxAudio.setTag(position);
            // Restores the saved selection for this position, and unselected positions read as
            // false.
            holder.checkboxAudio.setChecked(mSelectedItemsIds.get(position));
            holder.checkboxAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Records the selection, then writes "true" or "false" to isDelete in the
                    // matching AudioList entry. Removing the entry and inserting it at the same
                    // index keeps the order, and addAll then reloads the adapter from AudioList.
                    // This relies on adapter positions matching AudioList indices.
                    mSelectedItemsIds.put((Integer) buttonView.getTag(), isChecked);
                    int pos = (int) buttonView.getTag();
                    HashMap<String, String> hashmap = AudioListFragment.AudioList.get(pos);
                    if (buttonView.isChecked()) {
                        hashmap.put(Constants.isDelete, "true");
                    } else {
                        hashmap.put(Constants.isDelete, "false");
                    }
                    AudioListFragment.AudioList.remove(pos);
                    AudioListFragment.AudioList.add(pos, hashmap);
                    addAll(AudioListFragment.AudioList);
                }
            });

            holder.card_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press makes the fragment show the checkboxes and open its menu.
                    // Returning false leaves the long click unconsumed.
                    AudioListFragment.notifyCheckBoxTrue();
                    AudioListFragment.menuOpen();
                    Toast.makeText(context, "LONG PRESS", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds one row's views, which ButterKnife fills from the row view in the constructor. It is
     * an inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder {

        @BindView(R.id.seekBarRingtone)
        SeekBar seekBarRingtone;
        @BindView(R.id.llytSeekbarMp3)
        LinearLayout llytSeekbarMp3;
        @BindView(R.id.llytSelected)
        LinearLayout llytSelected;
        @BindView(R.id.tvAudioName)
        TextView tvAudioName;
        @BindView(R.id.tvCurrentTime)
        TextView tvCurrentTime;
        @BindView(R.id.tvEndTime)
        TextView tvEndTime;
        @BindView(R.id.ivPlay)
        ImageButton ivPlay;
        @BindView(R.id.ivPrev)
        ImageButton ivPrev;
        @BindView(R.id.ivShare)
        ImageButton ivShare;
        @BindView(R.id.ivNext)
        ImageButton ivNext;
        @BindView(R.id.checkboxAudio)
        CheckBox checkboxAudio;
        @BindView(R.id.card_view)
        CardView card_view;

        public MyViewHolder(View item) {
            ButterKnife.bind(this, item);
        }
    }

    //Variable Declaration
    //********************
    private int seekForwardTime = 5000;
    // i.e. 5 seconds
    private int seekBackwardTime = 5000;
    // i.e. 5 seconds
}
