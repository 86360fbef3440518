/*
 * Base Activity for a game that forwards its own lifecycle callbacks to the GameAPI singleton, so
 * a subclass gets SDK setup and channel notifications without extra wiring. Each override calls
 * the Android superclass first and then GameAPI, and onCreate passes this Activity to GameAPI.
 */
package com.syverel.manysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this selects the Activity overload of GameAPI.onCreate, not the Application one.
        GameAPI.getInstance().onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // super runs first even here, so GameAPI is told only after the Activity's own onDestroy
        // has returned.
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

        GameAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        GameAPI.getInstance().onNewIntent(intent);
    }
}
