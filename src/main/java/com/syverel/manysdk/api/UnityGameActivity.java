/*
 * Unity player activity that forwards its lifecycle callbacks to GameAPI the same way GameActivity
 * does, for games whose main activity must extend UnityPlayerActivity. Each lifecycle override
 * calls the superclass first, so UnityPlayerActivity handles the event before GameAPI is told. The
 * key and touch overrides just return the superclass result.
 */
package com.syverel.manysdk.api;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayerActivity;

public class UnityGameActivity extends UnityPlayerActivity {

    //region 自定义 触发事件回调函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // this is an Activity, so GameAPI.onCreate(Activity) runs and calls onCreate on
        // DataManager, ChannelAPI, ComponentManager and PluginsManager with it.
        GameAPI.getInstance().onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        GameAPI.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        GameAPI.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        GameAPI.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        GameAPI.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();

        GameAPI.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        GameAPI.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        GameAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Android delivers activity results to this Activity, and this forward passes them on
        // through GameAPI to ChannelAPI.
        GameAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        GameAPI.getInstance().onNewIntent(intent);
    }
    //endregion

    //region 按键与触摸事件回调函数
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key and touch events are not passed to GameAPI; these overrides return whatever
        // UnityPlayerActivity returns, so input reaches the Unity player unchanged.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }
    //endregion
}
