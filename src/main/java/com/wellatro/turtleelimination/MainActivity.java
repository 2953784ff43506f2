/*
 * Wraps the Unity player activity with static bridge calls: strings from Android go to a
 * GameManager receiver, and vibration uses the instance stored in Main during onCreate.
 */
package com.wellatro.turtleelimination;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    public static final String UnityTag = "Unity.MainActivity";
    public static MainActivity Main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Main = this;
        Log.i(UnityTag,"自定义Jar工具启动成功");
    }

    public static void SendMsgToUnity(String msg) {
        UnityPlayer.UnitySendMessage("GameManager", "ReceiveAndroidMsg", msg);
    }

    /**
     * Needs onCreate to have set Main first; delay is a millisecond count, and a non-numeric
     * string throws NumberFormatException.
     */
    public static void Vibrate(String delay) {
        Vibrator vibrator = (Vibrator) Main.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(Long.parseLong(delay));
    }
}
