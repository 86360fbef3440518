/*
 * Stand-in for a billing service, which can't be had here: the pay component that the manifest's
 * MANYSDK_COMPONENT_PAY names. Loading the class registers it, like ShareComponent; every payment
 * answers unpaid (getPayFailedError()).
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.syverel.manysdk.component.ComponentManager;
import com.syverel.manysdk.component.IComponentPay;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayInfo;

public class UnpaidPayComponent implements IComponentPay {

    static {
        ComponentManager.getInstance().registerComponent(new UnpaidPayComponent());
    }

    @Override
    public void pay(PayInfo payInfo, PayListener payListener) {
        Log.i("Billing", "pay " + payInfo.productName + ": unpaid");
        payListener.onPayFailure(ErrorInfo.getPayFailedError());
    }

    @Override
    public void onCreate(Application application) {}

    @Override
    public void onCreate(Activity activity) {}

    @Override
    public void onRestart() {}

    @Override
    public void onStart() {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {}
}
