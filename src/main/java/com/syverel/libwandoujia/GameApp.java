/*
 * Application subclass that, at startup, registers a new ChannelWandoujia with the GameAPI
 * singleton and only then calls GameAPI.onCreate with this Application.
 */
package com.syverel.libwandoujia;

import android.app.Application;
import android.util.Log;

import com.syverel.manysdk.api.GameAPI;

/** 游戏Application
 */
public class GameApp extends Application
{
	@Override
    public void onCreate()
    {
        super.onCreate();
        
        // 初始化渠道
        GameAPI.getInstance().initChannel(new ChannelWandoujia());
        // 调用onCreate
        GameAPI.getInstance().onCreate(this);
        
        Log.d("debug+", "GameApp.onCreate");
    }

}
