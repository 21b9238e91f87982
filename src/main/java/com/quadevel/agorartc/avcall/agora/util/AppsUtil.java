/*
 * Static helpers for call screens: colours drawn from the app theme or at random, checks on
 * whether a named process is in the foreground or a service class is running, and inclusive random
 * integers. The methods share no state, and each colour or random call builds its own Random.
 */
package com.quadevel.agorartc.avcall.agora.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.R;

import java.util.List;
import java.util.Random;

public class AppsUtil {
    /**
     * Reads the appcompat colorPrimary attribute into a TypedArray and returns it, or 0 (fully
     * transparent black) when the attribute holds no colour.
     */
    private static int fetchPrimaryColor(Context context) {
        TypedValue typedValue = new TypedValue();

        TypedArray typedArrayObtained = context.obtainStyledAttributes(typedValue.data, new int[] {R.attr.colorPrimary});
        int primaryColor = typedArrayObtained.getColor(0, 0);
        // The TypedArray has to be recycled once the colour is read, so it goes back to the
        // framework pool.
        typedArrayObtained.recycle();

        return primaryColor;
    }


    public static int getRandomColor(){
        Random rnd = new Random();
        // Alpha is fixed at 100 of 255, and each channel is drawn from 0 to 255 because
        // nextInt(256) excludes 256.
        return Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    public static int getTransparentColor(Context context){
        float alphaPercentage = 0.50f;
        int transparentColor = fetchPrimaryColor(context);
        // Keeps the primary colour's RGB and scales only its alpha; an opaque 255 becomes 127,
        // since 127.5 is truncated by the int cast.
        transparentColor = Color.argb((int)((float)Color.alpha(transparentColor) * alphaPercentage),
                Color.red(transparentColor), Color.green(transparentColor),
                Color.blue(transparentColor));
        return transparentColor;
    }

    /**
     * Checks if the app is in foreground state.
     *
     * @param context App context.
     * @param appName Process name of the app.
     * @return True if the app is in foreground, false otherwise.
     */
    public static boolean isMyAppRunning(Context context, String appName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            // Both conditions must match on the same entry, so a same-named process running in the
            // background gives false.
            if (procInfos.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && procInfos.get(i).processName.equals(appName)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on how many running services are listed, so the search
        // covers all of them.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Compares fully qualified class names, so a class with the same simple name in
            // another package does not match.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static int randInt(int min, int max) {
        Random rand = new Random();
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }
}
