/*
 * Plays the video named by the "url_video" extra with ExoPlayer. It uses a downloaded copy in the
 * app's Downloads folder under "ImamsadiqTv" when one exists. The player is built in onCreate,
 * resumes in onStart, pauses in onStop and is released in onDestroy. A listener shows the progress
 * wheel while the player buffers.
 */
package com.torlaDex.imamsadegh;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;

public class VideoActivity extends AppCompatActivity {
    private SimpleExoPlayer simpleExoPlayer;
    private ProgressWheel progress_wheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ImageButton btn_back;
        btn_back=findViewById(R.id.btn_back);
        progress_wheel=findViewById(R.id.progress_wheel);
        String url_video=getIntent().getStringExtra("url_video");
        playVideo(url_video);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoActivity.this.finish();
            }
        });
    }

    private void playVideo( String url_video) {
        // Takes the text after the last "/" as the file name; ".../media/clip.mp4" gives
        // "/clip.mp4" and then "clip.mp4". The URL must contain a slash, because lastIndexOf
        // returning -1 makes substring throw.
        String file_name = url_video.substring(url_video.lastIndexOf("/"));
        file_name = file_name.replace("/","");
        String file_path = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ImamsadiqTv/" + file_name;

        File file = new File(file_path);
        // A local copy takes priority, so a downloaded video plays without the network.
        if (file.exists()) {
            url_video = file_path;
        }
        PlayerView playerView=findViewById(R.id.video_player);

        simpleExoPlayer= ExoPlayerFactory.newSimpleInstance(this);
        playerView.setPlayer(simpleExoPlayer);
        // Builds the user agent from the app's details and the given name for any HTTP requests
        // the source makes.
        DefaultDataSourceFactory factory=new DefaultDataSourceFactory(this, Util.getUserAgent(this,"ImamsadiqTV"));
        ExtractorMediaSource mediaSource=new ExtractorMediaSource.Factory(factory).createMediaSource(Uri.parse(url_video));
        simpleExoPlayer.prepare(mediaSource);
        // Playback starts as soon as enough has buffered.
        simpleExoPlayer.setPlayWhenReady(true);
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // While the player is meant to play, the wheel shows only when it is buffering.
                if (playWhenReady)
                    progress_wheel.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
            }
        });

    }

    /** Playback pauses while the screen is hidden and goes on when it shows again. */
    @Override
    protected void onStart() {
        super.onStart();
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        simpleExoPlayer.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's decoder and network resources; the player must not be used
        // after this call.
        simpleExoPlayer.release();
    }
}
