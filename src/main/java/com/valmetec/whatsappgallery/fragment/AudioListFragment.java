/*
 * Lists the audio files in WhatsApp's audio folder on external storage, either its Sent subfolder
 * or its root, shows them through an AudioAdapter, and plays one row at a time. A row's play
 * button reaches ringtonePlay through downloadPlayInterface, which saves that row's controls in
 * fields and sets ringtonePosition. UpdateSongTime then pushes the player's time and progress into
 * those controls every 100 ms while it plays. StopAudio releases the player and resets the saved
 * controls before the list is rebuilt, before deletion, and when the view or fragment is
 * destroyed. The options menu deletes rows flagged isDelete after confirmation, or toggles
 * selection of all rows.
 */
package com.valmetec.whatsappgallery.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.adapter.AudioAdapter;
import com.valmetec.whatsappgallery.util.Constants;
import com.valmetec.whatsappgallery.util.Util;
import com.valmetec.whatsappgallery.util.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class AudioListFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    /**
     * Static, replaced on every listing; each row map holds the file name and path, a play status
     * of "0" or "1", and "true"/"false" values for isCheck, isDelete and isSelect.
     */
    public static ArrayList<HashMap<String, String>> AudioList;
    public static AudioAdapter adapter;
    @BindView(R.id.lvAudioList)
    ListView lvAudioList;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.navigation_ado)
    BottomNavigationView navigation;
    /**
     * Set in onCreateOptionsMenu; menuOpen dereferences it, so menuOpen must not be called before
     * the menu exists.
     */
    public static Menu mMenuAudio;
    /**
     * Every release below is followed by a new MediaPlayer, so the field always holds a player
     * that has not been released.
     */
    public static MediaPlayer mediaPlayer = null;
    /**
     * Tells selectAll which way to toggle; cleared by a new listing and after deletion.
     */
    Boolean isAllSelectFlag = false;
    public LinearLayout banner;
    private Utilities utils;
    private int mediaFileLengthInMilliseconds;
    private TextView tvCurrentTime, tvEndTime;
    private LinearLayout llytSeekbarMp3;
    private SeekBar seekBarRingtone;
    private ImageButton ivPlayPause;
    /**
     * Runs UpdateSongTime; StopAudio replaces it with a new Handler.
     */
    private Handler myHandler = new Handler();
    /**
     * -1 when no row is playing or paused, otherwise that row's index in AudioList.
     */
    private int ringtonePosition = -1;

    private DownloadPlayInterface downloadPlayInterface = new DownloadPlayInterface() {
        @Override
        public void playInterface(int position, TextView tvCurrentTime, TextView tvEndTime, LinearLayout llytSeekbarMp3, SeekBar seekBarRingtone, ImageButton ivPlayPause, String mp3Uri) {
            ringtonePlay(position, tvCurrentTime, tvEndTime, llytSeekbarMp3, seekBarRingtone, ivPlayPause, mp3Uri);
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.seekBarRingtone) {
            if (mediaPlayer.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                mediaPlayer.seekTo(playPositionInMilliseconds);
            }
        }
        // Returns false so the seek bar still handles the touch itself after any seek done here.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // findViews binds the views and creates the player, so it must run before AudioNameGet
        // uses lvAudioList and the player.
        findViews(view);
        banner = view.findViewById(R.id.banner);

        Util.BannerAdLoad(0, banner, getActivity());
        AudioNameGet("/Sent");


        setHasOptionsMenu(true);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        return view;
    }

    private void AudioNameGet(String sentReceiveType) {
        // The rows of the old list go, so a row that plays or is paused is stopped first.
        StopAudio();
        AudioList = new ArrayList<>();
        isAllSelectFlag = false;
        // An empty sentReceiveType lists the audio folder root, "/Sent" its Sent subfolder.
        String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Audio/" + sentReceiveType;
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        // listFiles returns null when the folder is missing or unreadable; files.length then
        // throws into the catch below, and the empty list shows the no-data text.
        File[] files = directory.listFiles();
        try {
            Log.d("Files", "Size: " + files.length);

            // Walks backwards, so rows appear in the reverse of the order listFiles gave, which
            // itself has no guaranteed order.
            for (int i = files.length - 1; i >= 0; i--) {
                String fileName = files[i].getName().trim();
                // Skips the marker file, and the Sent subfolder or any other one when listing the
                // root.
                if (!fileName.equals(".nomedia") && !fileName.equals("Sent") && files[i].isFile()) {
                    HashMap<String, String> hashmap = new HashMap<String, String>();
                    hashmap.put(Constants.name, fileName);
                    hashmap.put(Constants.path, files[i].getPath());
                    hashmap.put(Constants.playPauseStatus, "0");
                    hashmap.put(Constants.isCheck, "false");
                    hashmap.put(Constants.isDelete, "false");
                    hashmap.put(Constants.isSelect, "false");
                    AudioList.add(hashmap);
                    Log.e("FilesAudio", "FileName:" + files[i].getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // A new adapter is built for each listing, on the new list and the same play callback.
        adapter = new AudioAdapter(getActivity(), AudioList, downloadPlayInterface);
        lvAudioList.setAdapter(adapter);
        NodataFoundCheck();

    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
        utils = new Utilities();
        mediaPlayer = new MediaPlayer();
        AudioList = new ArrayList<>();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        StopAudio();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        StopAudio();
        super.onDestroy();
    }

    /**
     * Marks every row's isCheck as "true" and passes the list to the adapter; it needs
     * onCreateView to have run, since AudioList and adapter start null. Removing and re-adding the
     * same map at the same index leaves order and contents unchanged.
     */
    public static void notifyCheckBoxTrue() {
        int totalSize = AudioList.size();

        HashMap<String, String> hashmap;
        for (int i = 0; i < totalSize; i++) {
            hashmap = AudioList.get(i);
            hashmap.put(Constants.isCheck, "true");
            AudioList.remove(i);
            AudioList.add(i, hashmap);
        }
        adapter.addAll(AudioList);
    }

    private void StopAudio() {
        // A row that is playing or paused has its player released and its controls reset.
        if (ringtonePosition != -1) {
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            // ringtonePlay sets these fields before it sets ringtonePosition, so they are not null
            // whenever this branch runs.
            seekBarRingtone.setProgress(0);
            ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            llytSeekbarMp3.setVisibility(View.GONE);
            myHandler.removeCallbacksAndMessages(UpdateSongTime);
            myHandler.removeCallbacks(UpdateSongTime);
            myHandler = new Handler();
            ringtonePosition = -1;

        }
    }

    /**
     * Toggles the tapped row: another active row is stopped first, then a playing player is
     * paused, otherwise it is started.
     */
    private void ringtonePlay(final int position, TextView tvCurrentTime, TextView tvEndTime, LinearLayout llytSeekbarMp3, SeekBar seekBarRingtone, ImageButton ivPlayPause, String uri) {

        File f = new File(uri);
        // Runs before the fields are overwritten below, so this.ivPlayPause, this.seekBarRingtone
        // and this.llytSeekbarMp3 still refer to the previously active row, which is reset and
        // marked "0".
        if (mediaPlayer != null && ringtonePosition != -1 && ringtonePosition != position) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();

            this.ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            this.seekBarRingtone.setProgress(0);
            playPauseStatus("0", ringtonePosition);
            this.llytSeekbarMp3.setVisibility(View.GONE);
        }
        this.tvCurrentTime = tvCurrentTime;
        this.tvEndTime = tvEndTime;
        this.seekBarRingtone = seekBarRingtone;
        this.llytSeekbarMp3 = llytSeekbarMp3;
        this.ivPlayPause = ivPlayPause;
        ringtonePosition = position;

        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                playPauseStatus("0", position);
                this.llytSeekbarMp3.setVisibility(View.GONE);
            } else {
                // A fresh prepare happens only when the row's seek bar is at 0; a row paused at
                // progress 40 keeps the same player and resumes from where it stopped.
                if (seekBarRingtone.getProgress() == 0) {
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(f.getPath());
                    mediaPlayer.prepare();
                    seekBarRingtone.setProgress(0);
                    seekBarRingtone.setMax(100);
                }

                mediaPlayer.start();
                ivPlayPause.setImageResource(R.drawable.ic_pause_black_24dp);

                playPauseStatus("1", position);
                this.llytSeekbarMp3.setVisibility(View.VISIBLE);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted on every call, even a pause; UpdateSongTime only reposts itself while the player
        // is playing, so after a pause the polling ends after one tick.
        myHandler.postDelayed(UpdateSongTime, 100);

        // Set on whichever player is current after this call; on completion it resets the controls
        // the fields hold at that time and marks position as "0".
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                AudioListFragment.this.seekBarRingtone.setProgress(0);
                AudioListFragment.this.ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                AudioListFragment.this.tvCurrentTime.setText("0:00");
                playPauseStatus("0", position);
                AudioListFragment.this.llytSeekbarMp3.setVisibility(View.GONE);

            }
        });

    }


    /**
     * position must be a valid index into AudioList, since the get runs outside the try. Removing
     * and re-adding the same map leaves the list unchanged before it is handed to the adapter's
     * addAll.
     */
    private void playPauseStatus(String status, int position) {
        HashMap<String, String> row = AudioList.get(position);
        try {
            row.put(Constants.playPauseStatus, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AudioList.remove(position);
        AudioList.add(position, row);
        adapter.addAll(AudioList);

    }

    public interface DownloadPlayInterface {
        void playInterface(int position, TextView tvCurrentTime, TextView tvEndTime, LinearLayout llytSeekbarMp3, SeekBar seekBarRingtone, ImageButton ivPlayPause, String mp3Uri);
    }

    private void NodataFoundCheck() {
        if (AudioList.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            lvAudioList.setVisibility(View.GONE);

        } else {
            tvNodata.setVisibility(View.GONE);
            lvAudioList.setVisibility(View.VISIBLE);

        }
    }

    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Once the player stops playing, the runnable does not repost, so polling ends until
            // ringtonePlay or UpdateProgress posts it again.
            if (mediaPlayer.isPlaying()) {
                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();

                // Displaying Total Duration time
                tvEndTime.setText(utils.milliSecondsToTimer(totalDuration));
                // Displaying time completed playing
                tvCurrentTime.setText(utils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = (int) (utils.getProgressPercentage(currentDuration, totalDuration));
                seekBarRingtone.setProgress(progress);

                // Run again after 100 milliseconds
                myHandler.postDelayed(this, 100);
                // When the current and end labels format to the same text, the bar, icon and time
                // are reset without waiting for the completion listener; polling was already
                // reposted above, so it goes on until isPlaying turns false.
                if (tvCurrentTime.getText().toString().equals(tvEndTime.getText().toString())) {
                    if (seekBarRingtone.getProgress() > 0) {
                        seekBarRingtone.setProgress(0);
                        ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                        tvCurrentTime.setText("0:00");
                    }
                }
            }
        }
    };

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Receive lists the folder root and sent lists the Sent subfolder; any other item
            // returns false, so the navigation view does not mark it selected.
            switch (item.getItemId()) {
                case R.id.navigation_receive:
                    AudioNameGet("");
                    return true;
                case R.id.navigation_sent:
                    AudioNameGet("/Sent");
                    return true;
            }
            return false;
        }
    };

    //////////////////////////////////menu/////////////////////////
    public static void menuOpen() {
        mMenuAudio.findItem(R.id.itemDelete).setVisible(true);
        mMenuAudio.findItem(R.id.itemSelectAll).setVisible(true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        mMenuAudio = menu;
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
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void Delete() {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Delete Audio");
        // Nothing changes until Yes is pressed; No only cancels the dialog.
        alertDialogBuilder.setMessage("Are you sure Delete Checked Audio??").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Removals shift the rows, so a row that plays or is paused is stopped first.
                StopAudio();
                // Names are collected first and removed in a second pass, because removing rows
                // while scanning them by index would shift later rows past the loop.
                ArrayList<String> removeNameList = new ArrayList<>();
                for (int i = 0; i < AudioList.size(); i++) {
                    HashMap<String, String> DeletedItem = AudioList.get(i);
                    if (DeletedItem.get(Constants.isDelete).equals("true")) {
                        removeNameList.add(DeletedItem.get(Constants.name));
                    }
                }

                for (int i = 0; i < removeNameList.size(); i++) {
                    Log.e("removeNameList", "==" + removeNameList.get(i));
                    // Each name removes only the first row that still carries it; the row is
                    // removed even when the file was already missing or delete returned false.
                    for (int j = 0; j < AudioList.size(); j++) {
                        if (removeNameList.get(i).equals(AudioList.get(j).get(Constants.name))) {
                            File file = new File(AudioList.get(j).get(Constants.path));
                            if (file.exists()) {
                                file.delete();
                            }
                            AudioList.remove(j);
                            break;
                        }
                    }
                    // Runs after each name, because every removal shifts later rows down one
                    // position, which would leave the adapter's position-keyed selections pointing
                    // at the wrong rows.
                    AudioAdapter.mSelectedItemsIds.clear();
                }
                adapter.notifyDataSetChanged();
                adapter.addAll(AudioList);
                NodataFoundCheck();
                isAllSelectFlag = false;

            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Toggles between selecting and clearing every row: isSelect and isDelete are set on each map,
     * and the adapter's selection array is set by position to match. With three rows and the flag
     * false, all three maps get "true" and positions 0 to 2 are put true; a second call sets them
     * all back to false.
     */
    public void selectAll() {

        if (isAllSelectFlag) {
            isAllSelectFlag = false;
            int totalSize = AudioList.size();
            for (int i = 0; i < totalSize; i++) {
                HashMap<String, String> hashmap = AudioList.get(i);
                hashmap.put(Constants.isSelect, "false");
                hashmap.put(Constants.isDelete, "false");
                AudioList.remove(i);
                AudioList.add(i, hashmap);
                AudioAdapter.mSelectedItemsIds.put(i, false);
            }

        } else {
            isAllSelectFlag = true;
            int totalSize = AudioList.size();
            for (int i = 0; i < totalSize; i++) {
                HashMap<String, String> hashmap = AudioList.get(i);
                hashmap.put(Constants.isSelect, "true");
                hashmap.put(Constants.isDelete, "true");
                AudioList.remove(i);
                AudioList.add(i, hashmap);
                AudioAdapter.mSelectedItemsIds.put(i, true);

            }

        }
        adapter.addAll(AudioList);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Polling stops during a drag so it does not overwrite the bar while the user moves it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        myHandler.removeCallbacks(UpdateSongTime);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        myHandler.removeCallbacks(UpdateSongTime);
        int totalDuration = mediaPlayer.getDuration();
        // The bar's progress and the track length go to utils.progressToTimer, whose result is the
        // seek target; UpdateProgress then restarts polling after 100 ms.
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mediaPlayer.seekTo(currentPosition);

        // update timer progress again
        UpdateProgress();
    }

    /**
     * Update timer on seekbar
     */
    private void UpdateProgress() {
        myHandler.postDelayed(UpdateSongTime, 100);
    }


    /**
     * Marks every row's isCheck as "false" and passes the list to the adapter, with the same
     * precondition as notifyCheckBoxTrue.
     */
    public static void notifyCheckBoxFalse() {
        int totalSize = AudioList.size();

        HashMap<String, String> hashmap;
        for (int i = 0; i < totalSize; i++) {
            hashmap = AudioList.get(i);
            hashmap.put(Constants.isCheck, "false");
            AudioList.remove(i);
            AudioList.add(i, hashmap);

        }
        adapter.addAll(AudioList);
    }


}
