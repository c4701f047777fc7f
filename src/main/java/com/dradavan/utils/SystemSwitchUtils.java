package com.dradavan.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Reads and changes the device settings behind the quick-settings screen and notification.
 */
public class SystemSwitchUtils {

	private static final String TAG = "SystemSwitchUtils";

	public static boolean flashlightOn = false;
	/** Wi-Fi state last asked for by {@link #toggleWifi}. */
	public static boolean wifiToggled = false;

	public static boolean hasFlashFeature(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);
	}

	public static void turnOnFlashlight(Context context) {
		setTorchMode(context, true);
	}

	public static void turnOffFlashlight(Context context) {
		setTorchMode(context, false);
	}

	private static void setTorchMode(Context context, boolean on) {
		CameraManager manager = (CameraManager) context
				.getSystemService(Context.CAMERA_SERVICE);
		try {
			manager.setTorchMode(manager.getCameraIdList()[0], on);
			flashlightOn = on;
		} catch (CameraAccessException e) {
			Logger.error(TAG, "setTorchMode " + on, e);
		}
	}

	public static boolean isAirplaneModeOn(Context context) {
		ContentResolver resolver = context.getContentResolver();
		if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.Global.getInt(resolver,
					Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
		}
		return Settings.System.getInt(resolver,
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	/** Since Android 4.2 only the system may switch airplane mode: its settings screen opens. */
	public static void toggleAirplaneMode(Context context) {
		if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			openScreen(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			return;
		}
		boolean on = !isAirplaneModeOn(context);
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		intent.putExtra("state", on);
		context.sendBroadcast(intent);
	}

	/** Calls the hidden no-argument boolean method of ConnectivityManager with that name. */
	public static boolean invokeConnectivityBoolean(Context context,
			String methodName) {
		try {
			Method method = ConnectivityManager.class.getMethod(methodName);
			return (Boolean) method.invoke(connectivity(context));
		} catch (Exception e) {
			Logger.error(TAG, methodName, e);
			return false;
		}
	}

	/** Since Android 5.0 only the system may switch mobile data: its settings screen opens. */
	public static void toggleMobileData(Context context) {
		if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
			openScreen(context, Settings.ACTION_DATA_ROAMING_SETTINGS);
			return;
		}
		boolean on = !invokeConnectivityBoolean(context, "getMobileDataEnabled");
		try {
			Method method = ConnectivityManager.class.getMethod(
					"setMobileDataEnabled", boolean.class);
			method.invoke(connectivity(context), on);
		} catch (Exception e) {
			Logger.error(TAG, "setMobileDataEnabled", e);
		}
	}

	public static boolean isWifiEnabled(Context context) {
		return wifi(context).isWifiEnabled();
	}

	public static void toggleWifi(Context context) {
		wifiToggled = !isWifiEnabled(context);
		wifi(context).setWifiEnabled(wifiToggled);
	}

	public static String getWifiSsid(Context context) {
		return wifi(context).getConnectionInfo().getSSID().replace("\"", "");
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = connectivity(context).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnectedAndAvailable(Context context) {
		NetworkInfo info = connectivity(context).getActiveNetworkInfo();
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiApEnabled(Context context) {
		try {
			Method method = WifiManager.class.getMethod("isWifiApEnabled");
			return (Boolean) method.invoke(wifi(context));
		} catch (Exception e) {
			Logger.error(TAG, "isWifiApEnabled", e);
			return false;
		}
	}

	public static void enableWifiAp(Context context) {
		setWifiApEnabled(context, true);
	}

	public static void disableWifiAp(Context context) {
		setWifiApEnabled(context, false);
	}

	private static void setWifiApEnabled(Context context, boolean enabled) {
		try {
			Method method = WifiManager.class.getMethod("setWifiApEnabled",
					WifiConfiguration.class, boolean.class);
			method.invoke(wifi(context), null, enabled);
		} catch (Exception e) {
			Logger.error(TAG, "setWifiApEnabled " + enabled, e);
		}
	}

	public static boolean isRingerNormal(Context context) {
		return audio(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	/** Ringing on or off; off is vibrate, as silent would need Do Not Disturb access. */
	public static void toggleRingerMode(Context context) {
		audio(context).setRingerMode(isRingerNormal(context)
				? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
	}

	public static boolean isVibrateOn(Context context) {
		return audio(context).getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
	}

	public static void toggleVibrate(Context context) {
		audio(context).setRingerMode(isVibrateOn(context)
				? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
	}

	public static boolean isBluetoothEnabled() {
		return BluetoothAdapter.getDefaultAdapter().isEnabled();
	}

	public static void toggleBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter.isEnabled()) {
			adapter.disable();
		} else {
			adapter.enable();
		}
	}

	/** 1 when the screen follows the accelerometer, else 0. */
	public static int getAutoRotation(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
	}

	public static void toggleAutoRotation(Context context) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION,
				getAutoRotation(context) == 1 ? 0 : 1);
	}

	public static boolean isGpsEnabled(Context context) {
		return ((LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static void openLocationSettings(Context context) {
		openScreen(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	public static void openSettings(Context context) {
		openScreen(context, Settings.ACTION_SETTINGS);
	}

	public static void openAppSettings(Context context) {
		openScreen(context, Settings.ACTION_APPLICATION_SETTINGS);
	}

	/** Screen brightness, 0 to 255. */
	public static int getBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 0);
	}

	public static void setBrightness(Context context, int brightness) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, brightness);
	}

	public static boolean isAutoBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
				== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	/** Called while automatic brightness is on: leaves it, so the set brightness applies. */
	public static void turnOffAutoBrightness(Activity activity) {
		setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/** Called while the brightness is set by hand: hands it to the light sensor. */
	public static void turnOnAutoBrightness(Activity activity) {
		setBrightnessMode(activity, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	private static void setBrightnessMode(Context context, int mode) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
	}

	private static void openScreen(Context context, String action) {
		context.startActivity(new Intent(action)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static WifiManager wifi(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
	}

	private static ConnectivityManager connectivity(Context context) {
		return (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static AudioManager audio(Context context) {
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}
}
