/*
 * Gates entry to the game behind a one-time consent dialog. onCreate reads a stored flag: if it is
 * set, MainActivity starts at once, otherwise a non-cancelable dialog shows the HTML notice in a
 * WebView. Agreeing stores the flag and moves on, while refusing just finishes this activity, so
 * the dialog comes back on the next launch.
 */
package com.wellatro.turtleelimination;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener {
    /**
     * Notice body, loaded as HTML so that the two agreement titles appear as links.
     */
    final String htmlStr = "欢迎使用本游戏，在使用本游戏前，请您充分阅读并理解<a href=\"https://api.game-studio.example/%E5%8D%8F%E8%AE%AE/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html\">《用户协议》</a>和" +
            "<a href=\"https://api.game-studio.example/%E5%8D%8F%E8%AE%AE/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html\">《隐私政策》</a>各条款，解我们对于个人信息的处理规则和权限申请的目的，特别提醒您注意前述协议中关于我们免除自身责任，" +
            "限制您的权力的相关条款及争议解决方式，司法管辖等内容。我们将严格遵守相关法律法规和隐私政策以保护您的个人隐私。为确保您的游戏体验，我们会向您申请以下必要权限，您可选择同意或者拒绝，拒绝可能会导致无法进入本游戏。" +
            "同时，我们会根据本游戏中相关功能的具体需要向您申请非必要的权限，您可选择同意或者拒绝，拒绝可能会导致部分游戏体验异常。" +
            "其中必要权限包括：设备权限(必要)：读取唯一设备标识(AndroidID、mac)，生成帐号、保存和恢复游戏数据，识别异常状态以及保障网络及运营安全。存储权限(必要)：访问您的存储空间，以便使您可以下载并保存内容、图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。" + "\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(GetPrivacyAccept())
            EnterUnityActivity();
        else
            ShowPrivacyDialog();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button value is ignored, since the dialog sets only a positive and a negative
        // button.
        switch (which) {
            case  Dialog.BUTTON_POSITIVE:
                SetPrivacyAccept(true);
                EnterUnityActivity();
                break;
            case  Dialog.BUTTON_NEGATIVE:
                finish();
                break;
        }
    }

    private void ShowPrivacyDialog() {
        WebView webView =new WebView(this);
        webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses and outside taps cannot dismiss the dialog, so the only ways out are
        // through onClick.
        builder.setCancelable(false);
        builder.setView(webView);
        builder.setTitle("用户协议");
        builder.setNegativeButton("拒绝", this);
        builder.setPositiveButton("同意", this);
        Dialog dialog = builder.create();
        dialog.show();
    }

    private void EnterUnityActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.wellatro.turtleelimination.MainActivity");
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back in the game does not
        // return here.
        finish();
    }

    private void SetPrivacyAccept(boolean accept) {
        // GetPrivacyAccept reads the same file and key, so the two names must stay in step; apply
        // writes in the background.
        SharedPreferences sharedPreferences = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("PrivacyAccepted", accept);
        editor.apply();
    }

    private boolean GetPrivacyAccept() {
        SharedPreferences prefs = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        // Defaults to false, so a first launch or cleared app data shows the dialog.
        return prefs.getBoolean("PrivacyAccepted", false);
    }
}
