/*
 * Bridges JS toast calls to one ToastUtil.Builder kept between calls. config maps a ReadableMap of
 * style options onto it through one private setter per option, show sets the text and displays a
 * new toast, update swaps in a fresh default builder, and hide cancels the toast that builder last
 * showed. Each setter catches and logs its own exception, so one bad or absent option leaves the
 * others applied.
 */
package com.neo.common.nativelib.nativemodule.toastModule;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * React Native module exposed to JS as "RNToastModule". The config setters write into the builder
 * left by the most recent show or update call (or a new one), and show displays that builder.
 */
public class ToastModule extends ReactContextBaseJavaModule {
    private static String TAG = "com.neo.common.nativelib.nativemodule.toastModule.ToastModule";
    private ReactApplicationContext reactContext;

    /**
     * Null until config, show or update runs; options set by config stay in effect for every later
     * show.
     */
    private ToastUtil.Builder builder;

    private void setBackgroundColor(@NonNull ReadableMap map) {
        try {
            String colorStr = map.getString("backgroundColor");
            int bgColor = Color.parseColor(colorStr);
            this.builder.setBackgroundColor(bgColor);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    private void setDuration(@NonNull ReadableMap map) {
        try {
            Double duration = map.getDouble("duration");
            // Only values above 2 select LENGTH_LONG, so 3 gives long. 2 or 1.5 leaves the current
            // value, which is short on a fresh builder.
            if (duration > 2) {
                this.builder.setDuration(Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    private void setFont(@NonNull ReadableMap map) {
        try {
            ReadableMap fontMap = map.getMap("font");
            int size = fontMap.getInt("size");
            String weight = fontMap.getString("weight");
            String color = fontMap.getString("color");

            // Size and color are set before the weight switch, so a null weight throws after they
            // are already applied. Weights other than bold or semibold give normal style.
            this.builder.setTextSize(size).setTextColor(Color.parseColor(color));
            switch (weight) {
                case "bold":
                case "semibold":
                    this.builder.setTextStyle(Typeface.BOLD);
                    break;
                default:
                    this.builder.setTextStyle(Typeface.NORMAL);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    private void setPadding(@NonNull ReadableMap map) {
        try {
            Double padding = map.getDouble("padding");
            this.builder.setPadding(padding.intValue());
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }


    private void setPosition(@NonNull ReadableMap map) {
        try {
            String position = map.getString("position");
            // Strings other than top or middle fall back to bottom. A null position throws in the
            // switch and leaves gravity unchanged.
            switch (position) {
                case "top":
                    this.builder.setGravity(Gravity.TOP);
                    break;
                case "middle":
                    this.builder.setGravity(Gravity.CENTER);
                    break;
                default:
                    this.builder.setGravity(Gravity.BOTTOM);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    private void setRadius(@NonNull ReadableMap map) {
        try {
            Double radius = map.getDouble("radius");
            // intValue truncates, so 7.9 becomes 7. All four corners get this value, and ToastUtil
            // converts it from dp.
            int intRadius = radius.intValue();
            this.builder.setCornerRadii(intRadius, intRadius, intRadius, intRadius);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }


    private void setSize(@NonNull ReadableMap map) {
        try {
            ReadableMap size = map.getMap("size");
            Double width = size.getDouble("width");
            Double height = size.getDouble("height");
            // Passed unconverted; ToastUtil uses them as minimum pixel sizes, replacing the
            // default width of 90% of the screen.
            this.builder.setWidth(width.intValue()).setHeight(height.intValue());
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "RNToastModule";
    }

    public ToastModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void config(ReadableMap map) {
        if (this.builder == null) {
            this.builder = new ToastUtil.Builder(this.reactContext, null);
        }
        setPosition(map);
        setDuration(map);
        setRadius(map);
        setSize(map);
        setBackgroundColor(map);
        setPadding(map);
        setFont(map);
    }

    @ReactMethod
    public void show(String message) {
        if (this.builder == null) {
            this.builder = new ToastUtil.Builder(this.reactContext, message);
        }
        // Each show builds and displays a new toast from the shared builder and records it there,
        // so hide targets the newest one.
        this.builder.setText(message).show();
    }

    @ReactMethod
    public void update(String message) {
        // Drops every config setting and the last shown toast, so hide after update cancels
        // nothing until show runs again.
        this.builder = new ToastUtil.Builder(this.reactContext, message);
    }

    @ReactMethod
    public void hide() {
        if (this.builder == null) {
            return;
        }
        this.builder.cancel();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isShow() {
        // Blocking synchronous, so JS gets the value directly; the result is the constant false
        // whatever is on screen.
        return false;
    }
}
