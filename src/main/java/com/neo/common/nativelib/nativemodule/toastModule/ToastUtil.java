/*
 * Builds and immediately displays a custom Toast from settings gathered in the nested Builder.
 * Builder.show constructs a ToastUtil, whose constructor inflates the toast layout, applies every
 * setting, wraps the view in a rounded GradientDrawable and shows it. Builder keeps the last
 * ToastUtil so cancel can reach that toast, and show posts a ToastDismissChecker check on the
 * toast's view.
 */
package com.neo.common.nativelib.nativemodule.toastModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.neo.common.nativelib.R;
import com.neo.common.nativelib.util.NeoCommonExtKt;

@Keep
public class ToastUtil {

    private Toast toast;

    public ToastUtil(Builder builder) {

        LayoutInflater inflater = (LayoutInflater) builder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.neo_common_layout_toast, null);

        // Width and height are raw pixels applied as minimums, unlike padding and radii, which
        // pass through dpToPx.
        toastView.setMinimumWidth(builder.width);
        toastView.setMinimumHeight(builder.height);


        TextView tv = toastView.findViewById(R.id.neoCommonToastTv);
        tv.setText(builder.text);
        // The int overload of TextView.setTextSize takes sp, so the default 15 means 15sp.
        tv.setTextSize(builder.textSize);
        tv.setTextColor(builder.textColor);
        // A null typeface with a style picks the default family in that style, such as bold.
        tv.setTypeface(null, builder.textStyle);
        // Vertical padding is 1.5 times the horizontal. If dpToPx gives 24 for the padding, left
        // and right get 24 and top and bottom get 36.
        tv.setPadding(NeoCommonExtKt.dpToPx(builder.padding, builder.context), (int) (1.5 * NeoCommonExtKt.dpToPx(builder.padding, builder.context)), NeoCommonExtKt.dpToPx(builder.padding, builder.context), (int) (1.5 * NeoCommonExtKt.dpToPx(builder.padding, builder.context)));

        // 设置倒角
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(builder.shape);

        // GradientDrawable wants eight values, an x and y radius per corner, ordered top-left,
        // top-right, bottom-right, bottom-left. That is why bottom-right comes before bottom-left
        // here, the reverse of setCornerRadii's argument order.
        float[] radii = new float[]{
                NeoCommonExtKt.dpToPx(builder.radiusTopLeft, builder.context), NeoCommonExtKt.dpToPx(builder.radiusTopLeft, builder.context), // 左上
                NeoCommonExtKt.dpToPx(builder.radiusTopRight, builder.context), NeoCommonExtKt.dpToPx(builder.radiusTopRight, builder.context), // 右上
                NeoCommonExtKt.dpToPx(builder.radiusBottomRight, builder.context), NeoCommonExtKt.dpToPx(builder.radiusBottomRight, builder.context), // 右下
                NeoCommonExtKt.dpToPx(builder.radiusBottomLeft, builder.context), NeoCommonExtKt.dpToPx(builder.radiusBottomLeft, builder.context) // 左下
        };
        drawable.setCornerRadii(radii);

        drawable.setColor(builder.backgroundColor);
        toastView.setBackgroundDrawable(drawable);

        toast = new Toast(builder.context);
        toast.setView(toastView);
        toast.setDuration(builder.duration);
        // The view sits 100 pixels in from the edge chosen by gravity, with no horizontal offset.
        toast.setGravity(builder.gravity, 0, 100);
        // Constructing a ToastUtil shows the toast, so every Builder.show call puts up a new
        // toast.
        toast.show();
    }

    public static class Builder {
        private Context context;
        private String text;
        /**
         * The constructor replaces this and the text color with a dark gray background and white
         * text, so these two initializers never take effect.
         */
        private int backgroundColor = Color.WHITE;
        private int textColor = Color.BLACK;
        private int duration = Toast.LENGTH_SHORT; // 默认显示时间为短
        private int gravity = Gravity.BOTTOM;
        private int radiusTopLeft = 14; // 默认倒角半径
        private int radiusTopRight = 14; // 默认倒角半径
        private int radiusBottomLeft = 14; // 默认倒角半径
        private int radiusBottomRight = 14; // 默认倒角半径
        /**
         * Width is replaced in the constructor by 90% of the screen width; a height of 0 means no
         * minimum height.
         */
        private int width = 0;
        private int height = 0;
        private int textSize = 15; // 默认字体大小为15sp
        private int textStyle = Typeface.BOLD;
        private int shape;
        private int padding = 12;
        private ToastUtil toastUtil;


        public Builder(Context context, String text) {
            this.context = context;
            this.text = text;
            this.shape = GradientDrawable.RECTANGLE;

            this.backgroundColor = Color.rgb(28, 29, 31);

            this.textColor = Color.WHITE;

            initWidth(context);
        }

        // 检查Toast是否已被取消的方法
        private static void checkDismiss(Toast toast) {
            ToastDismissChecker.startCheck(toast);
        }

        private void initWidth(Context context) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;

            // A 1080 pixel wide display gives a default width of 972 pixels; the cast drops any
            // fraction.
            this.width = (int) (width * 0.9);
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setTextStyle(int style) {
            this.textStyle = style;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setTextSize(int size) {
            this.textSize = size;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        /**
         * Values are dp, converted in the ToastUtil constructor; bottom-left comes before
         * bottom-right in this argument list.
         */
        public Builder setCornerRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
            this.radiusTopLeft = topLeft;
            this.radiusTopRight = topRight;
            this.radiusBottomLeft = bottomLeft;
            this.radiusBottomRight = bottomRight;
            return this;
        }

        public Toast show() {
            // Replacing toastUtil on each call means cancel only reaches the newest toast.
            toastUtil = new ToastUtil(this);
            Toast toast = toastUtil.getToast();
            // 在Toast显示后开始检查dismiss状态
            toast.getView().post(() -> checkDismiss(toast));
            return toastUtil.getToast();
        }

        /**
         * toastUtil is assigned only by show; before that there is no toast to cancel.
         */
        public void cancel() {
            if (toastUtil != null) {
                toastUtil.cancel();
            }
        }

    }

    public void cancel() {
        // Acts on the toast that this instance's constructor created and showed, so it is non-null
        // here.
        this.toast.cancel();
    }

    /**
     * Shows a toast with only the Builder defaults, for callers that need no styling.
     */
    public static void show(Context context, String message) {
        Toast toast = new Builder(context, message).show();
        // 在Toast显示后开始检查dismiss状态
        toast.getView().post(() -> ToastDismissChecker.startCheck(toast));
    }

    public Toast getToast() {
        return this.toast;
    }

}
