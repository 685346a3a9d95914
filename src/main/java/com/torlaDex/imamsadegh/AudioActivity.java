/*
 * Plays one audio track, streaming it from its remote address or playing a downloaded copy when
 * one exists in the app's download folder. onCreate binds views, reads the URL, course ID and name
 * from the intent, and shows a blocking loading dialog. It then calls prepareMediaPlayer, which
 * checks connectivity, storage permission and the local file before building the player. The play
 * button, seek bar and a one-second Handler loop keep the position display in step with the
 * player. At completion the player is released and the whole preparation is run again.
 */
package com.torlaDex.imamsadegh;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Model.Course;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class AudioActivity extends AppCompatActivity {
    private MediaPlayer mediaPlayer;
    private SeekBar player_seekbar;
    private ImageButton btn_play;
    private ImageButton btnNext;
    private ImageButton btnPrivous;
    private ImageButton btn_back;
    private TextView txtCurrentTime;
    private TextView txtTotalTime;
    private TextView txt_title;
    private TextView txt_CourseName;
    private TextView txt_MasterName;
    private RoundedImageView img_albumMaster;
    /**
     * Starts as the intent URL and is replaced by the local file path when CheckMemoryIsExist
     * finds the file.
     */
    private String url_audio;
    private String Course_name;
    /**
     * Drives the updater loop on the main thread; callbacks are removed on pause, completion and
     * destroy.
     */
    private Handler handler = new Handler();
    private String ID_Course;
    /**
     * True when an active network existed at the last prepareMediaPlayer call; it decides whether
     * a missing local file closes the activity.
     */
    boolean net;

    AlertDialog alertDialog;
    AlertDialog.Builder dialog;
    private TextView txt_title_dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        cast();
        getIntentData();
        ShowDialog();
        prepareMediaPlayer();



    }



    /**
     * Fills the header from the course response: the title from the intent's Course_name, the
     * teacher and course title, and the first media item as the image, loaded by Picasso under
     * CONFIG_URL_PICTURE.
     */
    private void getData() {
        Get_Post.get_Course(ID_Course, new Get_Post.GetCourseList() {
            @Override
            public void ListCourse(Course course) {
                txt_title.setText(Course_name);
                txt_MasterName.setText(course.getPost().getMasterCourse());
                txt_CourseName.setText(course.getPost().getTitle());
                Picasso.with(AudioActivity.this).load(RetorfitClient.CONFIG_URL_PICTURE + course.getPost().getMedia().get(0).getName()).into(img_albumMaster);

            }
        });

    }


    private void cast() {
        btn_play = findViewById(R.id.btn_play);
        btnPrivous = findViewById(R.id.btnPrivous);
        btnNext = findViewById(R.id.btnNext);
        player_seekbar = findViewById(R.id.player_seekbar);
        txtCurrentTime = findViewById(R.id.txtCurrentTime);
        txtTotalTime = findViewById(R.id.txtTotalTime);
        txt_title = findViewById(R.id.txt_title);
        btn_back = findViewById(R.id.btn_back);
        txt_MasterName = findViewById(R.id.txt_MasterName);
        txt_CourseName = findViewById(R.id.txt_CourseName);
        img_albumMaster = findViewById(R.id.img_albumMaster);
        // Progress runs 0 to 100, so the seek bar works in percent of the track.
        player_seekbar.setMax(100);
    }

    private void prepareMediaPlayer() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() == null) {
            net = false;
            // Offline, only the local copy can play, so the course header is not fetched.
            CheckPermission_getData();
        } else {
            net = true;
            getData();
            CheckPermission_getData();
        }
        // Offline with no local copy the checks above close the activity; nothing is prepared.
        if (isFinishing()) {
            alertDialog.dismiss();
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // url_audio is either the remote address or the downloaded local file
            mediaPlayer.setDataSource(url_audio);
            // Preparation is asynchronous; the dialog stays up until onPrepared or an error
            // dismisses it.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    alertDialog.dismiss();
                    txtTotalTime.setText(milliSecondsToTimer(mediaPlayer.getDuration()));
                    btn_play.setImageResource(R.drawable.ic_pause);
                    updateSeekBar();


                }
            });
            // A source that fails to play ends here instead of reaching the completion listener,
            // which would prepare it again.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Toast.makeText(AudioActivity.this, "mp3 not found", Toast.LENGTH_SHORT).show();
                alertDialog.dismiss();
                return true;
            });
            // Player attaches the listeners to this newly built player, so it must run after
            // mediaPlayer is assigned here.
            Player();
        } catch (
                IOException e) {
            Toast.makeText(this, "mp3 not found", Toast.LENGTH_SHORT).show();
            alertDialog.dismiss();
            e.printStackTrace();
        }


    }

    /**
     * On Android 6 and above without read permission, the permission request is only started and
     * the local-file check is skipped. Online, playback then streams the remote URL. Offline, the
     * activity closes unless the permission is already granted at the re-check. Older versions and
     * granted permission go straight to the file check.
     */
    private void CheckPermission_getData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                if (!net) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } else {
                CheckMemoryIsExist();
            }
        } else {
            CheckMemoryIsExist();
        }
    }

    /**
     * The file name is the part of the URL after its last slash. For example,
     * ".../media/track.mp3" gives "/track.mp3" and then "track.mp3". That name is looked up under
     * the app's external Downloads directory in ImamsadiqTv. A hit makes the player use that path.
     * A miss while offline closes the activity.
     */
    private void CheckMemoryIsExist() {
        String FileName = url_audio.substring(url_audio.lastIndexOf("/"));
        FileName = FileName.replace("/", "");
        String FilePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ImamsadiqTv/" + FileName;
        File file = new File(FilePath);
        if (file.exists()) {
            url_audio = FilePath;
        } else {
            if (!net) {
                if (!file.exists()) {
                    Toast.makeText(this, R.string.Error_ConnectToServer, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }


    private void updateSeekBar() {
        if (mediaPlayer.isPlaying()) {
            // Position over duration as a percentage; for example, 30,000 ms into a 120,000 ms
            // track gives 25.
            player_seekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()) * 100));
            // Re-posting only while playing makes the loop stop by itself once playback pauses or
            // ends.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick first schedules the next one through updateSeekBar, then shows the current
     * position as text.
     */
    private Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            long currentDuration = mediaPlayer.getCurrentPosition();
            txtCurrentTime.setText(milliSecondsToTimer(currentDuration));

        }
    };

    private String milliSecondsToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        // Minutes and zero-padded seconds, with the hours in front from one hour on, e.g.
        // 125,000 ms gives "2:05" and 3,725,000 ms "1:02:05".
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hour > 0) {
            timerString = hour + ":" + (minutes < 10 ? "0" : "");
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    @Override
    public void onBackPressed() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.stop();
        super.onBackPressed();
    }

    /**
     * Wires the play/pause button, the seek bar touch and completion on the current player, plus
     * the back button.
     */
    public void Player() {
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    // Removing the pending tick on pause keeps the loop from running twice when
                    // play posts a new one.
                    handler.removeCallbacks(updater);
                    mediaPlayer.pause();
                    btn_play.setImageResource(R.drawable.ic_play_audio);
                } else {
                    mediaPlayer.start();
                    btn_play.setImageResource(R.drawable.ic_pause);
                    updateSeekBar();
                }
            }
        });


        player_seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SeekBar seekBar = (SeekBar) view;
                // Integer division first: a 123,456 ms track gives 1,234 ms per percent, so
                // progress 50 seeks to 61,700 ms.
                int playPosition = (mediaPlayer.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer.seekTo(playPosition);
                txtCurrentTime.setText(milliSecondsToTimer(mediaPlayer.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player_seekbar.setProgress(0);
                btn_play.setImageResource(R.drawable.ic_play_audio);
                txtCurrentTime.setText(R.string.Zero);
                // After release, prepareMediaPlayer builds a new player and repeats the network and
                // file checks, then playback starts again.
                handler.removeCallbacks(updater);
                mediaPlayer.release();
                prepareMediaPlayer();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * The keys "url_Audio", "Course_name" and "ID" must match those the calling screen puts in the
     * intent.
     */
    private void getIntentData() {
        url_audio = getIntent().getStringExtra("url_Audio");
        Course_name = getIntent().getStringExtra("Course_name");
        ID_Course = getIntent().getStringExtra("ID");

    }



    /**
     * The loading dialog is not cancelable and has a transparent window background. It is
     * dismissed on prepare, on either error path, or when the activity is already finishing.
     */
    private void ShowDialog() {
        dialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialog_layout = inflater.inflate(R.layout.dialog_loading, null);

        txt_title_dialog = dialog_layout.findViewById(R.id.txt_title_dialog);

        dialog.setView(dialog_layout);
        alertDialog = dialog.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

}
