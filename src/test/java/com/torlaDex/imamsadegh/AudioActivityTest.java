/*
 * Robolectric tests of the audio screen. They cover opening a lesson's sound row, playback timing
 * driven by the main looper clock, seeking, releasing players, failing sources, offline use of a
 * downloaded copy and the empty sound panel. The create listener in setUp records every
 * MediaPlayer the app makes, so tests can count players and check their states. Each source has
 * its own registered length, so the total time shown reveals which file was chosen.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest extends TestBackend {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same uploads/ path layout as RetorfitClient.CONFIG_URL_PICTURE, on the test backend's
     * address.
     */
    private final String url = TestBackend.backend.url() + "uploads/104-sound-1.wav";
    /** The players the app made, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Registered before any activity is built, so even the first player is recorded at index
        // 0. MediaInfo(125000, 500) below means a duration of 125000 ms and a preparation delay of
        // 500 ms, which the first test's timings rely on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The framework's player is Robolectric's stand-in: it is told each source's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125000, 500));
    }

    private static String text(AudioActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that the play button's current drawable came from, to tell the play
     * and pause icons apart.
     */
    private static int icon(AudioActivity a) {
        return shadowOf(((ImageButton) a.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundRowPlaysWithControlsAndCourseInfo() throws Exception {
        LessonActivity lesson = Lessons.open("ali", "1", 104);
        View page = Lessons.tab(lesson, 1);
        // Lesson 104 has sounds, so the no-sound panel is gone.
        assertEquals(View.GONE, page.findViewById(R.id.ln_noSound).getVisibility());
        ((RecyclerView) page.findViewById(R.id.recycler_lesson_detail)).getChildAt(0).performClick();
        TestBackend.settle();
        // The click alone logs a play-sound entry on the backend, before the audio screen is
        // built.
        assertTrue(TestBackend.log().contains("log user 2 play-sound: کاربر از طریق اپلیکیشن ، صوت درس اخلاق با موضوع مقدمه مشاهده کرد"));
        Intent intent = shadowOf(lesson).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<AudioActivity> controller = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        AudioActivity a = controller.get();
        // A loading dialog stays up while the player prepares.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        TestBackend.settle();
        assertEquals("مقدمه", text(a, R.id.txt_title));
        assertEquals("اخلاق", text(a, R.id.txt_CourseName));
        assertEquals("استاد موسوی", text(a, R.id.txt_MasterName));
        assertTrue(Lessons.await(() -> ((ImageView) a.findViewById(R.id.img_albumMaster)).getDrawable() != null));

        // Advancing 500 ms covers the preparation delay: the dialog closes, 125000 ms shows as
        // 2:05 and playback starts, so the button shows pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(loading.isShowing());
        assertEquals("2:05", text(a, R.id.txtTotalTime));
        assertEquals(R.drawable.ic_pause, icon(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("0:05", text(a, R.id.txtCurrentTime));
        // The seek bar counts in percent: 5 s of 125 s is 4.
        assertEquals(4, ((SeekBar) a.findViewById(R.id.player_seekbar)).getProgress());

        // Pause stops the clock; play goes on from there.
        a.findViewById(R.id.btn_play).performClick();
        assertEquals(R.drawable.ic_play_audio, icon(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:05", text(a, R.id.txtCurrentTime));
        a.findViewById(R.id.btn_play).performClick();
        assertEquals(R.drawable.ic_pause, icon(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0:07", text(a, R.id.txtCurrentTime));

        // Touching the seek bar moves the player to its place, 40% of 125 s; the next tick shows it.
        SeekBar seek = a.findViewById(R.id.player_seekbar);
        // 40 percent is 50 s of 125 s, and one more second of play gives 0:51.
        seek.setProgress(40);
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0:51", text(a, R.id.txtCurrentTime));
        assertEquals(40, seek.getProgress());

        // At the end the player is released and a new one prepared; leaving releases that one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80));
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void aSourceThatFailsEndsTheLoadingAndIsNotPreparedAgain() throws Exception {
        // Signs in directly, then builds the activity straight from an intent with the url_Audio,
        // Course_name and ID extras.
        signIn("ali", "ali12345");
        Intent intent = new Intent(app, AudioActivity.class).putExtra("url_Audio", url).putExtra("Course_name", "مقدمه").putExtra("ID", "104");
        Robolectric.buildActivity(AudioActivity.class, intent).setup();
        // An error from the first player closes the loading dialog, and no second player is made.
        shadowOf(players.get(0)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(1, players.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String missing = TestBackend.backend.url() + "uploads/missing.wav";
        // addException makes setting this source throw, which the activity reports with the "mp3
        // not found" toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("not found"));
        Robolectric.buildActivity(AudioActivity.class, intent.putExtra("url_Audio", missing)).setup();
        assertEquals("mp3 not found", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Drains pending backend work before the test ends.
        TestBackend.settle();
    }

    @Test
    public void playsADownloadedCopyFirstAndClosesOfflineWithoutOne() throws Exception {
        signIn("ali", "ali12345");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, AudioActivity.class).putExtra("url_Audio", url).putExtra("Course_name", "مقدمه").putExtra("ID", "104");
        // Where the activity looks for a downloaded copy: the app's external Downloads folder,
        // then ImamsadiqTv, then the file name from the URL.
        File copy = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ImamsadiqTv/104-sound-1.wav");
        // 61000 ms, unlike the URL's 125000, so the total time shows which source played; delay 0
        // means one idle prepares it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()), new ShadowMediaPlayer.MediaInfo(61000, 0));

        // Offline and nothing downloaded: nothing to play.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AudioActivity a = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.Error_ConnectToServer), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertTrue(players.isEmpty());

        // Offline with the file downloaded: the copy plays.
        copy.getParentFile().mkdirs();
        copy.createNewFile();
        a = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        // 1:01 is the copy's 61000 ms, so the copy was chosen over the URL.
        assertEquals("1:01", text(a, R.id.txtTotalTime));
    }

    @Test
    public void emptySoundListShowsTheNoSoundPanel() throws Exception {
        // Lesson 105 is one the backend serves with no sounds.
        LessonActivity lesson = Lessons.open("ali", "0", 105);
        View page = Lessons.tab(lesson, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ln_noSound).getVisibility());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_lesson_detail)).getChildCount());
    }
}
