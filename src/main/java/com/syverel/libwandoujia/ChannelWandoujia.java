/*
 * Connects the game's generic channel layer to the Wandoujia games SDK. It reads the app key and
 * security key from manifest meta-data and builds one static WandouGamesApi, then forwards
 * lifecycle, login, logout and payment calls to it. onCreate(Application) must run before any
 * other method, because it is the only place that assigns the static API object. SDK callbacks are
 * turned into calls on the inherited listeners, and exit is handled locally by a confirmation
 * dialog.
 */
package com.syverel.libwandoujia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.syverel.manysdk.channel.ChannelBase;
import com.syverel.manysdk.listener.ExitListener;
import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.LogoutListener;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.utils.ContextUtils;
import com.syverel.manysdk.utils.ResUtils;
import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;
import com.brarofen.mariosdk.plugin.api.model.callback.OnCheckLoginCompletedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnUserInfoSettingFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.model.LoginFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.PayResult;
import com.brarofen.mariosdk.plugin.api.model.model.UnverifiedPlayer;
import com.brarofen.mariosdk.plugin.api.model.model.result.UserInfoSettingResult;

import java.util.Collections;
import java.util.Map;

public class ChannelWandoujia extends ChannelBase {

	private String LOG = "com.syverel.libwandoujia.ChannelWandoujia";	
	/**
	 * Returned by getChannelID; loginChannelId below is a separate value passed to loginThird.
	 */
	private int channelId = 15;
	private String channelKey = "wandoujia";
	private int loginChannelId = 25;
	private String sdkVersion = "1.0.1";
	/**
	 * Static so that getWandouGamesApi hands out the same instance; it stays null until
	 * onCreate(Application) runs.
	 */
	private static WandouGamesApi wandouGamesApi;
	
	private long APP_KEY = 0;
	private String SECURITY_KEY = "";
	private Bundle bundle;
	
	public static WandouGamesApi getWandouGamesApi() {
		return wandouGamesApi;
	}

	@Override
	public void onCreate(Application application)
	{
		super.onCreate(application);
		
        //初始化SDK, 需要先在AndroidManifest.xml中添加SDK的Key
        bundle = ResUtils.getApplicationMetaData(application);
        // Bundle.getString returns null for a missing key, so a manifest without wdj_appkey throws
        // here. The first character is dropped before parsing, so a value "x12345" gives 12345.
        APP_KEY = Long.parseLong(bundle.getString("wdj_appkey").substring(1));
        SECURITY_KEY = bundle.getString("wdj_SECURITY_KEY");
        Log.i("eee", "wdj_appkey: " + APP_KEY);
        
        // The static plugin init runs before the Builder creates the instance that every later
        // call goes through, and logging is then switched on for that instance.
        WandouGamesApi.initPlugin(application, APP_KEY, SECURITY_KEY);
        //创建一个WandouGamesApi对象
        wandouGamesApi = new WandouGamesApi.Builder(application, APP_KEY, SECURITY_KEY).create();
        //开启调试LOG功能
        wandouGamesApi.setLogEnabled(true);
	}
	
	@Override
	public void onCreate(Activity activity)
	{
		super.onCreate(activity);
        // Throws NullPointerException if onCreate(Application) has not set wandouGamesApi first.
        wandouGamesApi.init(activity);
	}

	@Override
	public int getChannelID() {
		return channelId;
	}

	@Override
	public String getChannelKey() {
		return channelKey;
	}

	@Override
	public String getSdkVersion() {
		return sdkVersion;
	}
	
	/********************** 功能具体实现 **********************/
	
	@Override
	public void onResume() {
		super.onResume();
		wandouGamesApi.onResume(_activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		wandouGamesApi.onPause(_activity);
	}
	
	@Override
	public void login(LoginListener loginListener) {
		super.login(loginListener);
		wandouGamesApi.isLoginned();
		wandouGamesApi.isLoginned(new OnCheckLoginCompletedListener() {
			@Override
			public void onCheckCompleted(boolean isLogin) {
			}
		});
		//登录
		wandouGamesApi.login(new OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(LoginFinishType status, UnverifiedPlayer player) {
				// A failed or cancelled login gives no player: the listener hears the failure.
				if (status != LoginFinishType.LOGIN || player == null) {
					_loginListener.onLoginFailure(ErrorInfo.getLoginFailedError());
					return;
				}
				player.getToken();
        		player.getId();
				onLogin(player);

				 //玩家用户信息设置接口
				 wandouGamesApi.startUserInfoSettingActivity(new OnUserInfoSettingFinishedListener() {
					         @Override
					         public void onUserInfoSettingFinishedListener(UserInfoSettingResult result) {
					        }
					     });
		}
		});

		// Requests a token on a new thread rather than the caller's thread, with the argument
		// 60*60*24*30 = 2592000; the return value is not kept.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//过期时间：60*60*24*30
				wandouGamesApi.getToken((60 * 60 * 24 * 30));
			}
		}).start();

		wandouGamesApi.getCurrentPlayerInfo();
	}
	
	/**
	 * Sends the player id and token, with loginChannelId 25, to the inherited loginThird together
	 * with _loginListener. Both branches make the same call, so an empty token is forwarded as
	 * well.
	 */
	private void onLogin(UnverifiedPlayer player)
	{

		// 获取用户信息
		String uId = player.getId();
		String sessionId = player.getToken();
		
		if (!TextUtils.isEmpty(sessionId)) {
	    	super.loginThird(uId, sessionId, loginChannelId, _loginListener);
		}
		else {
			super.loginThird(uId, sessionId, loginChannelId, _loginListener);
		}
	}
	
	@Override
	public boolean isSupportShare() {
		return false;
	}
	
	@Override
	public void logout(LogoutListener logoutListener) {
		super.logout(logoutListener);
		// Every LogoutFinishType status is reported to _logoutListener as success.
		wandouGamesApi.logout(new OnLogoutFinishedListener() {
			@Override
			public void onLoginFinished(LogoutFinishType status) {
				_logoutListener.onLogoutSuccess();
			}
		});
	}
	
	@Override
	public void pay(PayInfo payInfo, PayListener payListener)
	{
		super.pay(payInfo, payListener);
		// orderInfo must be a Map holding "amount" as an integer string and "subject"; "600" gives
		// 600. A missing or non-numeric amount throws NumberFormatException, so no payment starts
		// and payListener hears the pay failure.
		Map<String, String> orderInfos = (
				Map<String, String>)payInfo.orderInfo;
		//支付金额
		try
		{
			// The order id is passed through unchanged, and amount and subject come from the cast
			// map. A non-Map orderInfo fails at that cast with ClassCastException, which the catch
			// below does not handle.
			wandouGamesApi.pay(_activity, payInfo.orderID,
					Integer.parseInt(orderInfos.get("amount")),
					orderInfos.get("subject"),
					new OnPayFinishedListener() {
						@Override
						public void onPaySuccess(PayResult payResult) {
							// Pay results are logged and reported to payListener.
							Log.i("eee", "wandoujia pay success");
							// The success result carries one entry, "order_id", set to the same
							// payInfo.orderID that was sent to the SDK.
							payListener.onPaySuccess(com.syverel.manysdk.model.PayResult.getPaySuccessResult(
									Collections.<String, Object>singletonMap("order_id", payInfo.orderID)));
						}
						@Override
						public void onPayFail(PayResult payResult) {
							Log.i("eee", "wandoujia pay Fail");
							payListener.onPayFailure(ErrorInfo.getPayFailedError());
						}
					});
		}
		catch (NumberFormatException e)
		{
        	Log.w("eee", "Price input parse error: " + e.toString());
        	payListener.onPayFailure(ErrorInfo.getPayFailedError());
		}
	}
	
	@Override
	public void exit(ExitListener exitListener)
	{
		super.exit(exitListener);
		// Android dialogs must be built and shown on the main thread, so the dialog is posted
		// there. Confirm finishes _activity, cancel only closes the dialog, and exitListener is
		// not called from this method.
		ContextUtils.runOnMainLooper(new Runnable()
        {
            @Override
            public void run() {
                
            	Dialog dialog = new AlertDialog.Builder(_activity).setTitle("温馨提示").setMessage("确认要退出爸爸去哪儿全明星吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	_activity.finish();
                    	Log.i("eee", "退出 success111");
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create();
                dialog.show();
            }
        });
	}
	
}
