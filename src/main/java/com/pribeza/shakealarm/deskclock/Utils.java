/*
 * Static helpers shared across the app. They pad times to two digits, keep an end time under
 * KEY_TIME in the settings preferences file (0 means none set), switch Wi-Fi or Bluetooth off when
 * the matching stored flag is true, send a widget refresh broadcast, draw drawables into bitmaps
 * and load album art from the media store. getArtworkQuick rebuilds the two parallel static ID
 * lists through getMusicInfo on every call. It decodes with the shared, mutable
 * sBitmapOptionsCache, which each decode overwrites.
 */
package com.pribeza.shakealarm.deskclock;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class Utils {

    public static final int USE_COUNT = 5;
    public static final boolean IS_GOOGLE = true;
    public static final String BROADCAST_CHANGE_SETTING = "com.pribeza.shakealarm.changeSetting";
    public static final String WIDGET_UPDATE = "com.pribeza.shakealarm.widget_update";
    public static final String ADMIX_KEY = "YOUR_ADMIX_KEY";
    public static final int ICON_SIZE = 80;
    /**
     * Shared by every getArtworkQuick call; its inJustDecodeBounds and inSampleSize are set anew
     * before each decode.
     */
    public static final BitmapFactory.Options sBitmapOptionsCache = new BitmapFactory.Options();
    /**
     * Base of album art URIs; an album id is appended to it.
     */
    public static final Uri sArtworkUri = Uri
            .parse("content://media/external/audio/albumart");
    /**
     * Parallel lists filled by getMusicInfo: the entry at index i of the second holds the album id
     * of the track at index i of the first.
     */
    public static ArrayList<String> mMusicIDList;
    public static ArrayList<String> mAlbumartIDList;


    /**
     * Pads one-digit values with a leading zero, so 7 gives "07" and 12 gives "12".
     */
    public static String transferTime(int aTime) {        //한자리수를 0을 붙여서 두자리수로 만들어 주는 메소드
        String sTemp = "";
        if (aTime < 10) {
            sTemp = "0" + aTime;
        } else {
            sTemp = "" + aTime;
        }
        return sTemp;

    }

    //종료 시간이 설정되어 있는지 확인
    public static boolean isTimerPlayed(Context context) {
        return getEndTime(context) != 0;
    }

    public static void showEndPopup(Context context) {

    }

    // 혹시 wifi가 켜져있다면   wifi끔
    public static void wifiOff(Context context) {

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        SharedPreferences settings = context.getSharedPreferences(SettingsActivity.PREFS_NAME, Context.MODE_PRIVATE);

        // A missing flag reads as false, so Wi-Fi is left as it is unless the setting was turned
        // on; this method never turns Wi-Fi on.
        boolean isWifiOff = settings.getBoolean(SettingsActivity.KEY_WIFI, false);

        if (wifiMgr.isWifiEnabled()) {

            if (isWifiOff) {

                wifiMgr.setWifiEnabled(false);
            }
        }
    }

    // 혹시 Bluetooth가 켜져있다면   Bluetooth 끔
    public static void blueToothOff(Context context) {

        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();

        SharedPreferences settings = context.getSharedPreferences(SettingsActivity.PREFS_NAME, Context.MODE_PRIVATE);

        boolean isBluetoothOff = settings.getBoolean(SettingsActivity.KEY_BLUETOOTH, false);

        // getDefaultAdapter() returns null on devices without Bluetooth
        if (blueAdapter != null && blueAdapter.isEnabled()) {

            // Same rule as wifiOff: Bluetooth is only switched off, and only when KEY_BLUETOOTH
            // was stored as true.
            if (isBluetoothOff) {

                blueAdapter.disable();
            }
        }
    }

    public static long getEndTime(Context context) {        //종료시간 가져오는 메소드

        SharedPreferences settings = context.getSharedPreferences(SettingsActivity.PREFS_NAME, Context.MODE_PRIVATE);

        // 0 when no end time was ever stored, which isTimerPlayed reads as no timer.
        return settings.getLong(SettingsActivity.KEY_TIME, 0);
    }

    public static void setEndTime(Context context, long aEndTime) {    //종료시간 설정하는 메소드

        SharedPreferences settings = context.getSharedPreferences(SettingsActivity.PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        editor.putLong(SettingsActivity.KEY_TIME, aEndTime);

        // commit writes synchronously, so a getEndTime right after sees the new value.
        editor.commit();
    }

    public static void initEndTime(Context context) {        //종료시간 0으로 돌려놓기

        SharedPreferences settings = context.getSharedPreferences(SettingsActivity.PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();

        // Resetting to 0 makes isTimerPlayed false until setEndTime stores a new time.
        editor.putLong(SettingsActivity.KEY_TIME, 0);

        editor.commit();
    }

    public static void updateWidget(Context aContext) { //위젯을 업데이트한다.
        // Broadcast carrying only the action; any receiver registered for WIDGET_UPDATE gets it.
        Intent updateIntent = new Intent(WIDGET_UPDATE);

        aContext.sendBroadcast(updateIntent);
    }

    public static Bitmap createIconBitmap(Drawable aDrawable) {

        // Every icon is ICON_SIZE square (80×80, ARGB), and the drawable is stretched to fill it
        // whatever its own shape.
        final Bitmap sBitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);

        final Canvas sCanvas = new Canvas(sBitmap);

        aDrawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);

        aDrawable.draw(sCanvas);

        return sBitmap;
    }

    public static Bitmap createButtonBitmap(Context aContext, int aDrawableID, int aColor) {

        Drawable sDrawable = aContext.getResources().getDrawable(aDrawableID);

        // The tint goes on before drawing so it is baked into the bitmap; the bitmap takes the
        // drawable's minimum size, and a minimum width or height of 0 gives a size
        // Bitmap.createBitmap rejects.
        sDrawable.setColorFilter(aColor, PorterDuff.Mode.SRC_ATOP);

        int buttonWidth = sDrawable.getMinimumWidth();

        int buttonHeight = sDrawable.getMinimumHeight();

        final Bitmap sBitmap = Bitmap.createBitmap(buttonWidth, buttonHeight, Bitmap.Config.ARGB_8888);

        final Canvas sCanvas = new Canvas(sBitmap);

        sDrawable.setBounds(0, 0, buttonWidth, buttonHeight);

        sDrawable.draw(sCanvas);

        return sBitmap;
    }

    /**
     * Loads the art for album_id scaled to exactly (w-1)×(h-1). The id is matched against the
     * media _id values from getMusicInfo, and the album id stored beside the match is used; with
     * no match the URI ends in 0. Returns null when the media store lists no tracks or the art
     * file is not found.
     */
    public static Bitmap getArtworkQuick(Context context, long album_id,
                                         int w, int h) {
        // The target shrinks by one pixel per side, so a 100×100 request yields 99×99.
        w -= 1;
        h -= 1;

        long album_id2 = 0;

        getMusicInfo(context);

        if (mMusicIDList == null || mMusicIDList.size() == 0) {

            return null;
        }

        for (String s : mMusicIDList) {

            if (s.equals(String.valueOf(album_id))) {

                // indexOf finds the first equal string, which is this entry since the loop stops
                // at the first match.
                int position = mMusicIDList.indexOf(s);

                album_id2 = Long.valueOf(mAlbumartIDList.get(position));

                break;
            }
        }


        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id2);
        if (uri != null) {
            ParcelFileDescriptor fd = null;
            try {
                fd = res.openFileDescriptor(uri, "r");
                int sampleSize = 1;

                // Compute the closest power-of-two scaling factor
                // and pass that to sBitmapOptionsCache.inSampleSize
                sBitmapOptionsCache.inJustDecodeBounds = true;
                // This first decode reads only the image size, filling outWidth and outHeight
                // without building a bitmap.
                BitmapFactory.decodeFileDescriptor(
                        fd.getFileDescriptor(), null, sBitmapOptionsCache);
                int nextWidth = sBitmapOptionsCache.outWidth >> 1;
                int nextHeight = sBitmapOptionsCache.outHeight >> 1;
                // Doubles the sample size while halving again still leaves both sides above the
                // target. For 800×600 art and a 99×99 target: 400×300 gives 2, 200×150 gives 4,
                // then 100×75 stops the loop, so the image decodes at 200×150.
                while (nextWidth > w && nextHeight > h) {
                    sampleSize <<= 1;
                    nextWidth >>= 1;
                    nextHeight >>= 1;
                }

                sBitmapOptionsCache.inSampleSize = sampleSize;
                sBitmapOptionsCache.inJustDecodeBounds = false;
                Bitmap b = BitmapFactory.decodeFileDescriptor(
                        fd.getFileDescriptor(), null, sBitmapOptionsCache);

                if (b != null) {
                    // finally rescale to exactly the size we need
                    if (sBitmapOptionsCache.outWidth != w
                            || sBitmapOptionsCache.outHeight != h) {
                        // Scaling ignores aspect ratio, so the 200×150 example ends as 99×99; the
                        // larger decoded bitmap is recycled at once to free its pixels.
                        Bitmap tmp = Bitmap.createScaledBitmap(b, w, h, true);
                        b.recycle();
                        b = tmp;
                    }
                }

                return b;
            } catch (FileNotFoundException e) {
            } finally {
                // The descriptor is closed on every path, including the return of the bitmap from
                // inside the try.
                try {
                    if (fd != null)
                        fd.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Replaces both lists with fresh ones on each call, so they are empty rather than stale when
     * the query returns null or no rows.
     */
    public static void getMusicInfo(Context context) {

        String[] proj = {"_id", "album_id"};

        mMusicIDList = new ArrayList<String>();

        mAlbumartIDList = new ArrayList<String>();

        // Queries every audio row on external storage, reading only the track id and its album id,
        // both kept as strings.
        Cursor musicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);

        if (musicCursor != null) {

            if (musicCursor.moveToFirst()) {

                int musicID = musicCursor.getColumnIndex("_id");

                int albumID = musicCursor.getColumnIndex("album_id");

                do {

                    String musicID_col = musicCursor.getString(musicID);

                    String albumID_col = musicCursor.getString(albumID);

                    mMusicIDList.add(musicID_col);

                    mAlbumartIDList.add(albumID_col);

                } while (musicCursor.moveToNext());
            }

            // Closed only after the loop has copied every row.
            musicCursor.close();
        }

    }

}
