/*
 * Checks voice recording and playback through AppUtil, driving the main looper's clock with hold.
 * A recording reports its path and length in seconds once ended, one ended by realEndVioce reports
 * nothing, and one left running ends at the limit. Playback reports PlayVoiceEnd once per file,
 * whether it finishes, is stopped or can't be played.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qs.AppUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VoiceTest extends Host {

    @Before
    public void register() {
        AppUtil.initLuaGlobalCallback(1);
    }

    /**
     * Moves the looper's clock on, running every delayed message that falls due.
     */
    private static void hold(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void recordingSendsItsPathAndLength() throws Exception {
        AppUtil.jniRecordVoiceTouchDown("10086");
        hold(2);
        AppUtil.jniRecordVoiceTouchUp();
        // Runs the posted finish message without moving the clock.
        hold(0);
        JSONObject end = message("RecordVoiceEnd");
        assertTrue(end.getString("vpath").matches(".*/files/10086_\\d+\\.amr"));
        assertEquals(2.0, end.getDouble("vlen"), 0.01);

        AppUtil.jniRecordVoiceTouchDown("10086");
        AppUtil.realEndVioce();
        AppUtil.jniRecordVoiceTouchUp();
        // 12 seconds would pass the limit, but the timer was cancelled, so the earlier message
        // stays the only one.
        hold(12);
        assertEquals(1, lua("RecordVoiceEnd"));
    }

    @Test
    public void recordingEndsAtTheLimit() throws Exception {
        AppUtil.jniRecordVoiceTouchDown("10086");
        hold(12);
        // Held 12 seconds, yet the length is 10 because the limit ended the recording.
        assertEquals(10.0, message("RecordVoiceEnd").getDouble("vlen"), 0.01);
    }

    @Test
    public void playingEndsWithPlayVoiceEnd() {
        String voice = new File(app.getFilesDir(), "voice.amr").getPath();
        // Registers the path as a 1500 ms media file so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1500, 0));
        AppUtil.playAudio(voice);
        hold(1);
        // Not finished after one second of 1.5.
        assertEquals(0, lua("PlayVoiceEnd"));
        hold(1);
        assertEquals(1, lua("PlayVoiceEnd"));

        AppUtil.playAudio(voice);
        AppUtil.stopAudio();
        // The second stop finds no player and reports nothing.
        AppUtil.stopAudio();
        hold(2);
        assertEquals(2, lua("PlayVoiceEnd"));

        AppUtil.playAudio("/no/such.amr");
        // A path with no media info fails to play and is reported at once, without moving the
        // clock.
        assertEquals(3, lua("PlayVoiceEnd"));
    }
}
