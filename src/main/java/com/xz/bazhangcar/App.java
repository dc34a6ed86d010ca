/*
 * Application entry point that initialises the FIR SDK and then the Baidu map SDK, and publishes
 * itself through static fields so other code can reach a Context.
 */
package com.xz.bazhangcar;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

import im.fir.sdk.FIR;

public class App extends Application{

	public static Context sContext;
	public static String pathUrl;
	public static boolean isDownload;
	private static App app;

	@Override
	public void onCreate() {
		FIR.init(this);
		super.onCreate();
		sContext = this;
		app = this;
		// A failure in the map SDK's initialisation is only printed, so app startup carries on.
		try {
			SDKInitializer.initialize(this);
		} catch (Exception e){
			e.printStackTrace();
		}

	}



	public static Context getContext(){

		return sContext;
	}
	//单例模式中获取唯一的App实例
	public static App getInstance() {
		if(app == null) {
			app = new App();
		}
		return app;
	}

}
