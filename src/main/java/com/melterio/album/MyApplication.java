/*
 * Sets up process-wide state when the app starts. onCreate stores this instance in a static field,
 * initializes MMKV under a folder beside the shared preferences, and initializes NetworkMaster
 * with the build type. It then registers lifecycle callbacks and finally starts the third-party
 * SDKs. The callbacks record the last activity to reach onStart, which getCurrentActivity hands to
 * code that needs an activity window or inflater. Both static getters return null until their
 * field is first assigned.
 */
package com.melterio.album;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.melterio.album.network.NetworkMaster;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

public class MyApplication extends MultiDexApplication {

	private static Application application;

	private static Activity current;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the other init calls so getApplication already returns this instance
		// while they run.
		application = this;
		// MMKV files go in an "mmkv" folder inside this app's shared_prefs directory, e.g.
		// /data/data/com.melterio.album/shared_prefs/mmkv.
		String rootDir = new File("/data/data/" + getPackageName() + "/shared_prefs").getAbsolutePath() + "/mmkv";
		MMKV.initialize(rootDir);
		NetworkMaster.init(this , BuildConfig.BUILD_TYPE);
		initLifecycle();
		init3rd();
	}

	private void init3rd() {
		//抖音sdk
		DouYinOpenApiFactory.init(new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"));
		//放宽 StrictMode 的 VM 策略
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
		SharedPreferences preferences = getSharedPreferences("spname", MODE_PRIVATE);
		// Umeng starts only if the is_first flag in the spname preferences is true; when the key
		// is absent the default false skips it.
		if (preferences.getBoolean("is_first", false)) {
			UMConfigure.init(
					this,
					"YOUR_UMENG_APP_KEY",
					"default",
					UMConfigure.DEVICE_TYPE_PHONE,
					""
			);
			MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		}
	}

	private void initLifecycle() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {
				// Only onActivityStarted writes this field and it is never cleared, so it keeps
				// the last started activity even after that one stops.
				current = activity;
			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	public static Application getApplication() {
		return application;
	}

	public static Activity getCurrentActivity() {
		return current;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.d("MyApplication" , "onTerminate");
	}
}
