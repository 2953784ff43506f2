/*
 * Checks, under Robolectric, that MainActivity stores itself in the static Main field and logs a
 * start message once created. It also checks that Vibrate turns a millisecond string into a system
 * vibration, and that SendMsgToUnity passes text to GameManager.ReceiveAndroidMsg, which the test
 * sees in the log.
 */
package com.wellatro.turtleelimination;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs the whole create, start and resume lifecycle, so anything set in those
     * callbacks exists before the assertions run.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startSetsMainAndLogs() {
        assertSame(start(), MainActivity.Main);
        // get(0) requires the start message to be the first entry logged under this tag.
        assertEquals("自定义Jar工具启动成功", ShadowLog.getLogsForTag("Unity.MainActivity").get(0).msg);
    }

    @Test
    public void vibrateRunsForDelay() {
        Vibrator vibrator = (Vibrator) start().getSystemService(Context.VIBRATOR_SERVICE);
        // The activity is started first. "300" must become a 300 ms vibration, and a non-numeric
        // string must throw instead of being ignored.
        MainActivity.Vibrate("300");
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        assertThrows(NumberFormatException.class, () -> MainActivity.Vibrate("short"));
    }

    @Test
    public void sendMsgToUnityReachesGameManager() {
        // No activity is started here, and the stub UnityPlayer logs the call under "Unity" as
        // object.method: message.
        MainActivity.SendMsgToUnity("hello");
        assertEquals("UnitySendMessage GameManager.ReceiveAndroidMsg: hello",
                ShadowLog.getLogsForTag("Unity").get(0).msg);
    }
}
