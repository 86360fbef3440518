package com.syverel.manysdk;

import com.syverel.manysdk.api.GameActivity;
import com.syverel.manysdk.api.UnityGameActivity;
import com.syverel.manysdk.common.ConstantsK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/**
 * The start, as README runs it: Robolectric starts GameApp from the manifest; then, with the
 * backend stand-in running and BASE_URL at it, GameActivity and UnityGameActivity go through
 * onCreate, onResume, onPause and onDestroy. The SDK's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(0);
        ConstantsK.BASE_URL = backend.getUrl();
        System.out.println("backend stand-in at " + ConstantsK.BASE_URL);
        Robolectric.buildActivity(GameActivity.class).create().resume().pause().destroy();
        Robolectric.buildActivity(UnityGameActivity.class).create().resume().pause().destroy();
        backend.stop();
    }
}
