package my.com.elnefen.SSMobileWalletSDK.vo.designVo;

import android.graphics.drawable.GradientDrawable;

/**
 * SSImageVO: a value object handed between the SDK and the app.
 */
public class SSImageVO implements java.io.Serializable {

    private GradientDrawable drawable;

    public GradientDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(GradientDrawable drawable) {
        this.drawable = drawable;
    }
}
