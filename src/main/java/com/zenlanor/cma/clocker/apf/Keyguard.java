/*
 * Lists what the locker calls on a theme's lock-screen view: first its callback, then resume,
 * pause and cleanUp around battery, time, missed-call, SMS, temperature and city updates.
 */
package com.zenlanor.cma.clocker.apf;

import android.graphics.Bitmap;

/**
 * The lock-screen view that the locker app loads from a theme package and drives.
 */
public interface Keyguard {
	void setKeyguardCallback(KeyguardCallback callback);

	void onResume();

	void onPause();

	void cleanUp();

	Bitmap getBlurBitmap();

	void onRefreshBatteryInfo(boolean charging, int level);

	void onTimeChanged();

	void onMissedCallChanged(int missCallCount, long phoneNumber, String caller);

	void onUnreadSMSChanged(int smsCount, long phoneNumber, String sender);

	void onUpdateTemperature(int temperature, String temperatureUnit, String weatherImagePath);

	void onCityChanged(String city, String state);

	void onCityInit(String city, String state, String country, int times, String chinaCity);
}
