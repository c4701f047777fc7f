/*
 * Watches the secure settings "mobile_data" and "wifi_on" and, on any change, rebuilds the switch
 * notification with the owner's last action, so its icons follow changes made outside the
 * notification. Nothing is observed until registerObservers runs, and unregisterObservers drops
 * both registrations at once.
 */
package com.dradavan.launcher.systemsettings;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import com.dradavan.utils.Preferences;

class SettingsObserver extends ContentObserver {
	final SwitchNotification owner;
	ContentResolver resolver;
	Context context;

	public SettingsObserver(SwitchNotification owner, Handler handler,
			Context context) {
		super(handler);
		this.owner = owner;
		resolver = context.getContentResolver();
		this.context = context;
	}

	public void registerObservers() {

		resolver.registerContentObserver(
				android.provider.Settings.Secure.getUriFor("mobile_data"),
				false, this);
		resolver.registerContentObserver(
				android.provider.Settings.Secure.getUriFor("wifi_on"),
				false, this);

	}

	public void unregisterObservers() {
		try {
			resolver.unregisterContentObserver(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onChange(boolean selfChange) {
		// System changed so change the notification.
		SwitchNotification notification = new SwitchNotification(context);
		// Skipped once cancelNotification has stored false; dismissNotification leaves the flag
		// alone, so a setting change can bring a dismissed notification back.
		if (Preferences.getBoolean(context, "isNotificationShowing", true))
			notification.showNotification(owner.lastAction);
	}

}
