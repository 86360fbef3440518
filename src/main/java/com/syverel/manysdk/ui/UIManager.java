/*
 * Shows the built-in login and payment dialogs. onCreate() must store the activity first, because
 * both dialogs are built from _activity when their Runnable runs on the main looper. The login
 * dialog sends the typed name and password to RequestAPI.login(), which answers the caller's
 * LoginListener. The payment dialog passes the PayInfo and the PayListener to the pay component
 * from ComponentManager. Each cancel button reports a cancel error to the listener instead.
 */
package com.syverel.manysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syverel.manysdk.component.ComponentManager;
import com.syverel.manysdk.component.IComponentPay;
import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.request.RequestAPI;
import com.syverel.manysdk.utils.ContextUtils;

/**
 * The default channel's user and pay UI: dialogs built in code on the activity given to onCreate,
 * shown on the main looper.
 */
public class UIManager {

    private static UIManager _instance;

    /**
     * The activity whose context builds the dialogs. It is read at show time, so a later
     * onCreate() changes which activity the next dialog uses.
     */
    private Activity _activity;

    public static UIManager getInstance() {
        if (_instance == null) {
            _instance = new UIManager();
        }
        return _instance;
    }

    public void onCreate(Activity activity) {
        _activity = activity;
    }

    /**
     * User name and password; 登录 logs in at the backend, 取消 answers getLoginCancelError().
     */
    public void showUserUi(final LoginListener loginListener) {
        ContextUtils.runOnMainLooper(new Runnable() {
            @Override
            public void run() {
                // Views and dialog are created inside the Runnable, so all of it happens on the
                // main thread whatever thread called showUserUi().
                final EditText userName = new EditText(_activity);
                userName.setHint("用户名");
                final EditText password = new EditText(_activity);
                password.setHint("密码");
                // The password variation of text input hides the typed characters.
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                LinearLayout layout = new LinearLayout(_activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(userName);
                layout.addView(password);
                Dialog dialog = new AlertDialog.Builder(_activity)
                        .setTitle("登录")
                        .setView(layout)
                        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The fields are read when the button is pressed; empty text is
                                // sent as an empty string, unchecked.
                                RequestAPI.getInstance().login(userName.getText().toString(),
                                        password.getText().toString(), loginListener);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loginListener.onLoginFailure(ErrorInfo.getLoginCancelError());
                            }
                        }).create();
                dialog.show();
            }
        });
    }

    /**
     * The product and its price; 确认 hands the payment to the pay component, 取消 answers
     * getPayCancelError().
     */
    public void showPayUi(final PayInfo payInfo, final PayListener payListener) {
        ContextUtils.runOnMainLooper(new Runnable() {
            @Override
            public void run() {
                // The message shows the product name and, on the next line, the raw productPrice
                // string with no unit conversion.
                Dialog dialog = new AlertDialog.Builder(_activity)
                        .setTitle("支付")
                        .setMessage(payInfo.productName + "\n价格：" + payInfo.productPrice)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The pay component is looked up at click time, not when the
                                // dialog opens; without one the listener hears
                                // getPayFailedError().
                                IComponentPay payComponent = ComponentManager.getInstance().getPayComponent();
                                if (payComponent == null) {
                                    payListener.onPayFailure(ErrorInfo.getPayFailedError());
                                } else {
                                    payComponent.pay(payInfo, payListener);
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                payListener.onPayFailure(ErrorInfo.getPayCancelError());
                            }
                        }).create();
                dialog.show();
            }
        });
    }
}
