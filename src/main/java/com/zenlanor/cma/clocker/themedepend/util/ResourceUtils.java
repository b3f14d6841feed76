/*
 * Static helpers for bitmap decoding and for the status bar height. loadBitmap returns null when
 * decoding throws an Exception, but on an Error it schedules a restart broadcast and ends the
 * process. getStatusBarHeight caches the height in shared preferences, so the reflective lookup
 * runs only until some positive value has been stored.
 */
package com.zenlanor.cma.clocker.themedepend.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Process;
import android.util.DisplayMetrics;

public final class ResourceUtils {

    public static Bitmap loadBitmap(final Context context, final int resId) {
        Bitmap b = null;
        try {
            final Resources res = context.getResources();

            final BitmapFactory.Options opts = new BitmapFactory.Options();
            final int density = res.getDisplayMetrics().densityDpi;
            // on low-density screens treat the source as high density so it gets scaled down
            if (density <= DisplayMetrics.DENSITY_HIGH) {
                opts.inDensity = DisplayMetrics.DENSITY_400;
            }

            b = BitmapFactory.decodeResource(res, resId, opts);
        } catch (final Exception e) {
            // decoding failed, null is returned
        } catch (final Error error) {
            // e.g. out of memory: schedule a restart broadcast and kill the process
            final AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            final Intent restartIntent = new Intent(
                    "com.zenlanor.cma.clocker.action.restart.fromtheme");
            final PendingIntent pendingIntent = PendingIntent
                    .getBroadcast(context, 0, restartIntent, 0);
            // The broadcast is due 500 ms from now and wakes the device if it is asleep, so it is
            // delivered after this process has been killed.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, pendingIntent);

            Process.killProcess(Process.myPid());

            System.exit(0);
            b = null;
        }

        return b;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        SharedPreferences prefs = context.getSharedPreferences(
                "save_key_file", Context.MODE_PRIVATE);
        statusBarHeight = prefs.getInt("statusbar_height", 0);
        // Zero, which is the default for a missing key, or a negative stored value means no height
        // has been cached yet.
        if (statusBarHeight <= 0) {
            // Fallback in pixels if the reflective lookup below throws; it is then stored like a
            // measured value, so later calls return it without retrying.
            statusBarHeight = 50;
            try {
                Class clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                // The field holds a resource id, not a size; getDimensionPixelSize turns that id
                // into pixels for this device.
                int height = Integer.parseInt(clazz
                        .getField("status_bar_height").get(object).toString());
                statusBarHeight = context.getResources()
                        .getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("save_key_file",
                    Context.MODE_PRIVATE).edit();
            editor.putInt("statusbar_height", statusBarHeight);
            editor.commit();
        }
        return statusBarHeight;
    }

}
