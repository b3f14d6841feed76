/*
 * Holds content URIs built from a package name, and answers whether the setting stored under
 * vibrateUri is on for this app. initUris must run before isEnabled, which queries vibrateUri.
 */
package com.zenlanor.cma.clocker.themedepend.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class WallpaperUris {
    public static Uri wallpapersUri;
    public static Uri themesUri;
    public static Uri vibrateUri;
    public static Uri soundUri;

    /**
     * Each URI is set only while it is still null, so the first package name passed wins and later
     * calls change nothing. The name is joined directly to the path with no separator.
     */
    public static void initUris(final String packageName) {
        if (wallpapersUri == null) {
            wallpapersUri = Uri.parse("content://" + packageName
                    + "wallpaper/wallpapers");
        }

        if (themesUri == null) {
            themesUri = Uri.parse("content://" + packageName
                    + "wallpaper/themes");
        }
        if (vibrateUri == null) {
            vibrateUri = Uri.parse("content://" + packageName
                    + "wallpaper/vibrate");
        }

        if (soundUri == null) {
            soundUri = Uri.parse("content://" + packageName
                    + "wallpaper/sound");
        }
    }

    public static boolean isEnabled(final Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    WallpaperUris.vibrateUri,
                    null,
                    "packageName=?",
                    new String[] { context.getPackageName() },
                    null);

            // A null cursor and a row count other than exactly one both count as enabled, so the
            // default is on.
            if (cursor == null) {
                return true;
            }

            if (cursor.getCount() != 1) {
                return true;
            }

            cursor.moveToNext();
            final int enable = cursor.getInt(cursor
                    .getColumnIndex("state"));

            // Only a state of 1 counts as enabled; any other stored value is off.
            return enable == 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
