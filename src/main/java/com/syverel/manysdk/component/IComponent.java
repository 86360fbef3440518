/*
 * Lifecycle callbacks that each pluggable component implements. ComponentManager calls the two
 * onCreate overloads, and the remaining methods mirror the Activity callbacks of the same names.
 */
package com.syverel.manysdk.component;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface IComponent {

    void onCreate(Application application);

    void onCreate(Activity activity);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
