package com.zenlanor.cma.clocker.apf;

/**
 * What a theme calls on the locker app, which hands it in through Keyguard.setKeyguardCallback.
 */
public interface KeyguardCallback {
	String getPackageName();

	boolean isStatusBarTransparency();

	boolean isSecure();

	void unlock();

	void unlock2Phone(int missedCallCount);

	void unlock2Message();
}
