/*
 * Registry of pluggable components. It loads component classes named in the manifest and forwards
 * creation callbacks to each of them. onCreate(Application) first loads every class whose
 * meta-data key starts with MANYSDK_COMPONENT. It then calls onCreate(Application) on every
 * registered component, so a component that registers during loading is already in the list.
 * registerComponent also keeps the latest auth, share and pay implementations for direct lookup.
 * Of the lifecycle hooks, only the two onCreate overloads are forwarded; the rest have empty
 * bodies.
 */
package com.syverel.manysdk.component;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.syverel.manysdk.utils.LogUtils;
import com.syverel.manysdk.utils.ResUtils;
import com.syverel.manysdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ComponentManager {

    private static ComponentManager _instance;
    /**
     * Keeps registration order. The same component added twice is kept twice and gets each
     * callback twice.
     */
    private List<IComponent> _registerComponents = new ArrayList<IComponent>();

    private IComponentAuth _authComponent;
    private IComponentShare _shareComponent;
    private IComponentPay _payComponent;

    public static ComponentManager getInstance() {

        if (_instance == null) {
            _instance = new ComponentManager();
        }

        return _instance;
    }

    /**
     * A component that implements several of the interfaces fills several slots. A later component
     * of the same kind replaces the slot, but the earlier one stays in the list and still gets
     * callbacks.
     */
    public void registerComponent(IComponent component) {

        _registerComponents.add(component);

        if (component instanceof IComponentAuth)
            _authComponent = (IComponentAuth) component;

        if (component instanceof IComponentShare)
            _shareComponent = (IComponentShare) component;

        if (component instanceof IComponentPay)
            _payComponent = (IComponentPay) component;

    }

    public IComponentAuth getAuthComponent() {
        return _authComponent;
    }

    public IComponentShare getShareComponent() {
        return _shareComponent;
    }

    public IComponentPay getPayComponent() {
        return _payComponent;
    }

    public void onCreate(Application application) {

        // Load component classes named in the manifest meta-data so they can register themselves
        Bundle bundle = ResUtils.getApplicationMetaData(application);
        if (bundle != null) {

            for (String key : bundle.keySet()) {
                // Matching is by prefix only, so any number of keys such as MANYSDK_COMPONENT_A
                // and MANYSDK_COMPONENT_B can each name one class.
                if (key.startsWith("MANYSDK_COMPONENT")) {
                    String name = bundle.getString(key);
                    if (!Utils.isNullOrEmpty(name)) {
                        LogUtils.d(name);
                        try {
                            // Class.forName also initialises the class, which runs its static
                            // initialiser. If a name is not found, its stack trace is printed and
                            // loading goes on with the next key.
                            Class.forName(name);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Runs after the loading loop, so components registered by the static initialisers above
        // are included.
        for (IComponent component : _registerComponents) {
            component.onCreate(application);
        }
    }

    /**
     * Only reaches components already registered, so it relies on onCreate(Application) having run
     * earlier.
     */
    public void onCreate(Activity activity) {

        for (IComponent component : _registerComponents) {
            component.onCreate(activity);
        }
    }

    public void onRestart() {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
