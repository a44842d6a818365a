/*
 * Cancels a previously scheduled alarm that targets this receiver. The receiver's own onReceive
 * does nothing.
 */
package com.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.YYApplication;

/**
 * 定时提醒
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

	/** 取消已设的提醒 */
	public static void cancelAlarm() {
		Context context = YYApplication.getInstance();
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancelling never
		// creates one. Request code 0 and this explicit intent must match the ones used when the
		// alarm was set.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		if (pendingIntent != null) {
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
			// Cancelling the PendingIntent as well as the alarm makes later FLAG_NO_CREATE lookups
			// return null.
			pendingIntent.cancel();
		}
	}
}
