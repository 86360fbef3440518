/*
 * Connects the app's auth and share interfaces to ShareSDK. Loading the class registers one
 * instance with ComponentManager. onCreate(Application) starts ShareSDK, and onCreate(Activity)
 * keeps the activity that one-key sharing is shown on. authorize runs a user-info request on the
 * main thread, and its platform callbacks post messages to _pHandler, which turns them into
 * AuthListener calls through the shared _authListener field. shareOneKey fills a OnekeyShare from
 * the non-empty ShareInfo fields and reports the outcome straight to its own ShareListener.
 */
package com.syverel.manysdk.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.syverel.manysdk.component.ComponentManager;
import com.syverel.manysdk.component.IComponentAuth;
import com.syverel.manysdk.component.IComponentShare;
import com.syverel.manysdk.listener.AuthListener;
import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.ShareInfo;
import com.syverel.manysdk.model.UserInfo;
import com.syverel.manysdk.utils.LogUtils;
import com.syverel.manysdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareComponent implements IComponentAuth, IComponentShare {
	/**
	 * Set by onCreate(Activity), and shareOneKey passes it to OnekeyShare.show, so that call must
	 * come before any one-key share.
	 */
	private Activity _activity;
	/**
	 * Each authorize call overwrites this, so results of an earlier request still in progress go
	 * to the latest listener.
	 */
	private AuthListener _authListener;
	/**
	 * Message codes read by the switch in _pHandler; only their being distinct matters.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;

	private ArrayList<String> _thirdNames;

	static {
		// Runs once when the class is loaded, so loading it is what makes this component known to
		// ComponentManager.
		ComponentManager.getInstance().registerComponent(new ShareComponent());
	}

	@Override
	public String[] getPlatforms() {
		// Names come back in the order ShareSDK lists its platforms; an empty list gives an empty
		// array.
		ArrayList<String> thirdNames = new ArrayList<String>();
		Platform[] ps = ShareSDK.getPlatformList();
		for (Platform p : ps) {
			thirdNames.add(p.getName());
		}
		String[] resultNames = new String[thirdNames.size()];
		thirdNames.toArray(resultNames);
		return resultNames;
	}

	@Override
	public void authorize(String platform, AuthListener authListener) {
		_authListener = authListener;
		// The platform work is posted to the main looper, so it runs later even when authorize is
		// called from another thread. An unknown platform name yields null here, and then nothing
		// is ever reported to the listener.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Platform plat = ShareSDK.getPlatform(platform);
				if (plat != null) {
					// A valid stored authorization is removed, not reused, and the user is
					// authorized again.
					if (plat.isAuthValid()) {
						plat.removeAccount(true);
					}
					plat.SSOSetting(false);
					// ACTION_USER_INFOR is the user info request started by showUser
					plat.setPlatformActionListener(new PlatformActionListener() {
						@Override
						public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
							// Only user-info events are forwarded; events for any other action are
							// dropped without a listener call.
							if (action == Platform.ACTION_USER_INFOR) {
								Message msg = new Message();
								msg.what = MSG_AUTH_COMPLETE;
								msg.arg1 = action;
								msg.obj = plat.getDb();
								// The platform database is passed along so _pHandler can read the
								// user id and token from it.
								_pHandler.sendMessage(msg);
							}
						}

						@Override
						public void onError(Platform plat, int action, Throwable t) {
							if (action == Platform.ACTION_USER_INFOR) {
								Message msg = new Message();
								msg.what = MSG_AUTH_ERROR;
								msg.arg1 = action;
								msg.obj = t;
								_pHandler.sendMessage(msg);
							}
							t.printStackTrace();
						}

						@Override
						public void onCancel(Platform plat, int action) {
							if (action == Platform.ACTION_USER_INFOR) {
								Message msg = new Message();
								msg.what = MSG_AUTH_CANCEL;
								msg.arg1 = action;
								msg.obj = plat;
								_pHandler.sendMessage(msg);
							}
						}
					});
					// Starts the user-info request whose outcome reaches the listener set just
					// above.
					plat.showUser(null);
				}
			}
		});
	}

	@Override
	public void share(String platform, ShareInfo shareInfo, final ShareListener shareListener) {}

	@Override
	public void shareOneKey(String[] platforms, ShareInfo shareInfo,
			final ShareListener shareListener) {
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(true);
		oks.disableSSOWhenAuthorize();
		if (!Utils.isNullOrEmpty(shareInfo.title)) {
			oks.setTitle(shareInfo.title);
			Log.i("eee","title"+shareInfo.title);
		}
		if (!Utils.isNullOrEmpty(shareInfo.text)) {
			oks.setText(shareInfo.text);
			Log.i("eee","text"+shareInfo.text);
		}
		if (!Utils.isNullOrEmpty(shareInfo.imagePath)) {
			oks.setImagePath(shareInfo.imagePath);
			Log.i("eee","imagePath"+shareInfo.imagePath);
		}
		// imageURL fills both the link URL here and the title URL below.
		if (!Utils.isNullOrEmpty(shareInfo.imageURL)) {
			oks.setUrl(shareInfo.imageURL);
			Log.i("eee","imageURL"+shareInfo.imageURL);
		}
		if (!Utils.isNullOrEmpty(shareInfo.imageURL)) {
			oks.setTitleUrl(shareInfo.imageURL);
			Log.i("eee","imageURL"+shareInfo.imageURL);
		}

		// The share result answers shareListener.
		oks.setCallback(new PlatformActionListener() {
			@Override
			public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
				// Every result goes straight to shareListener on the thread ShareSDK calls back
				// on, without passing through _pHandler.
				shareListener.onShareSuccess();
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				shareListener.onShareFailure(ErrorInfo.getShareFailedError());
			}

			@Override
			public void onCancel(Platform plat, int action) {
				// A cancelled share gets the same failure error as a real error, so the listener
				// cannot tell the two apart.
				shareListener.onShareFailure(ErrorInfo.getShareFailedError());
			}
		});

		// 启动分享
		oks.show(_activity);
		LogUtils.d("onekey share");
	}

	/**
	 * Bound to the looper current when the component is constructed, so AuthListener calls arrive
	 * on that thread.
	 */
	private Handler _pHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUTH_CANCEL: {
				if (_authListener != null)
					_authListener.onAuthFailure(ErrorInfo.getAuthCancelError());
			}
			break;
			case MSG_AUTH_COMPLETE: {
				// A null database ends the case with no listener call at all.
				PlatformDb platDB = (PlatformDb) msg.obj;
				if (platDB != null) {
					String uid = platDB.getUserId();
					String token = platDB.getToken();
					if (_authListener != null) {
						UserInfo userInfo = new UserInfo();
						userInfo.openID = uid;
						userInfo.openToken = token;
						_authListener.onAuthSuccess(userInfo);
					}
				}

			}
			break;
			case MSG_AUTH_ERROR: {
				if (_authListener != null)
					_authListener.onAuthFailure(ErrorInfo.getAuthFailedError());
			}
			break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	@Override
	public void onCreate(Application application) {
		// ShareSDK is initialized here with the application, which the other ShareSDK calls in
		// this class rely on.
		ShareSDK.initSDK(application);
	}

	@Override
	public void onCreate(Activity activity) {
		_activity = activity;
	}

	/**
	 * The remaining lifecycle callbacks take no action in this component.
	 */
	@Override
	public void onStart() {}

	@Override
	public void onRestart() {}

	@Override
	public void onStop() {}

	@Override
	public void onDestroy() {}

	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onNewIntent(Intent intent) {}
}
