/*
 * Checks the video lesson flow and the player's source choice. Tapping the only video row of
 * lesson 104 logs a play-video event and starts VideoActivity. That activity's player loads the
 * backend's uploads file, hides its wheel once ready, stops playing while the activity is stopped
 * and plays to the end. The second test shows that a copy in the app's downloads folder is played
 * in place of the URL.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends TestBackend {

    @Test
    public void videoRowPlaysTheFileAndLogs() throws Exception {
        LessonActivity a = Lessons.open("ali", "1", 104);
        RecyclerView list = Lessons.tab(a, 0).findViewById(R.id.recycler_lesson_detail);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        TestBackend.settle();
        assertTrue(TestBackend.log().contains("log user 2 play-video: کاربر از طریق اپلیکیشن ، ویدیو درس اخلاق با موضوع مقدمه مشاهده کرد"));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity v = controller.get();
        Player player = ((PlayerView) v.findViewById(R.id.video_player)).getPlayer();
        // The backend names lesson files <post id>-<type>-<index from 1> and serves every .wav as
        // a one-second tone, so the player reaches the end quickly.
        assertEquals(TestBackend.backend.url() + "uploads/104-video-1.wav", player.getCurrentMediaItem().playbackProperties.uri.toString());
        View wheel = v.findViewById(R.id.progress_wheel);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        assertTrue(Lessons.await(() -> wheel.getVisibility() == View.INVISIBLE));
        // Pausing and stopping the activity must clear playWhenReady, and starting and resuming
        // must set it again.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        controller.start().resume();
        assertTrue(player.getPlayWhenReady());
        assertTrue(Lessons.await(() -> player.getPlaybackState() == Player.STATE_ENDED));
        // Reaching STATE_ENDED with no player error shows the served file was decoded fully.
        assertNull(player.getPlayerError());
    }

    @Test
    public void playsADownloadedCopyFirst() throws Exception {
        // The copy sits under the downloads dir at "ImamsadiqTv/" plus the URL's file name. One
        // byte is enough because only the chosen URI is checked, not playback.
        File copy = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ImamsadiqTv/104-video-1.wav");
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), new byte[]{0});
        // The intent is built directly with url_video, so no lesson screen or backend request is
        // needed to reach the player.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("url_video", TestBackend.backend.url() + "uploads/104-video-1.wav");
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        Player player = ((PlayerView) v.findViewById(R.id.video_player)).getPlayer();
        assertEquals(copy.getPath(), player.getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
