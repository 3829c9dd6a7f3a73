/*
 * Plays one local video file whose path arrives in the "video_path" intent extra, and lets the
 * user share that file through a chooser. onCreate binds the views, has findViews read the path
 * and attach click listeners, loads a banner and then calls VideoPlay. VideoPlay attaches a
 * MediaController, hands the path to the VideoView and shows a modal progress dialog until the
 * player is prepared or fails. The path is kept in urlVideo, which both the player and the share
 * button read. onResume and onDestroy switch the static Util.checkFullscreen flag on and off.
 */
package com.valmetec.whatsappgallery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmetec.whatsappgallery.R;
import com.valmetec.whatsappgallery.util.Util;

import java.io.File;

public class VideoPlayActivity extends AppCompatActivity {

    @BindView(R.id.llytAddView)
    public LinearLayout llytBottomAdView;
    /**
     * Created in VideoPlay and dismissed only by the prepared or error listener.
     */
    ProgressDialog pDialog;
    @BindView(R.id.vvPlay)
    public VideoView vvPlay;
    @BindView(R.id.imgShareVideo)
    public FloatingActionButton imgShareVideo;
    public LinearLayout banner;
    /**
     * Stays empty until findViews copies the intent extra into it, so findViews must run before
     * VideoPlay.
     */
    private String urlVideo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        // Must follow setContentView so the @BindView fields are filled before findViews attaches
        // listeners to them.
        ButterKnife.bind(this);

        setTitle("Video");

        // Runs before VideoPlay because VideoPlay builds its URI from urlVideo.
        findViews();

        banner = findViewById(R.id.banner);
        Util.BannerAdLoad(0, banner, getApplicationContext());

        VideoPlay();
    }

    private void findViews() {
        urlVideo = getIntent().getStringExtra("video_path");

        vvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video hides the share button, and nothing in this class shows it
                // again.
                imgShareVideo.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "Clicks,...", Toast.LENGTH_LONG).show();
            }
        });

        imgShareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Util.Fullscreen(0, getApplicationContext());

                File f = new File(urlVideo);
                Uri uri = Uri.parse("file://" + f.getAbsolutePath());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("video/*");
                // Lets the app picked in the chooser read the shared URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share video File"));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. Every other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void VideoPlay() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        try {
            // Anchoring to the video view places the playback controls over it.
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(vvPlay);
            vvPlay.setMediaController(mediacontroller);
            // Loading starts here, but playback waits for the prepared callback below. Exceptions
            // from building the file or URI are logged rather than thrown.
            vvPlay.setVideoURI(Uri.parse(new File(urlVideo).getAbsolutePath()));
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        // Gives the video view input focus once its source and controller are set.
        vvPlay.requestFocus();
        // The dialog cannot be cancelled; it is dismissed once the player is prepared or fails.
        // Playback starts only after the player reports it is prepared.
        vvPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                pDialog.dismiss();
                vvPlay.start();

            }
        });
        // Returning false lets VideoView show its own "can't play" message.
        vvPlay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pDialog.dismiss();
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        // The flag is set on every resume, but it is cleared only in onDestroy, so it stays true
        // while the screen is paused.
        Util.checkFullscreen = true;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Util.checkFullscreen = false;
        super.onDestroy();
    }
}
