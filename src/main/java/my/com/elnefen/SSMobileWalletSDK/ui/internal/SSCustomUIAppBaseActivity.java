package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.app.Activity;
import android.view.View;

import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSToolbarDesignVO;

/**
 * Base of the SDK's screens: the cancel button's handler (each screen gives its own) and the
 * toolbar design. The toolbar design carries no settings in this source, so the toolbar stays as
 * the screen's layout draws it.
 */
public class SSCustomUIAppBaseActivity extends Activity {

    /** The toolbar's cancel button (android:onClick in the layouts). */
    public void btnCancelOnClicked(View view) {
        finish();
    }

    /** Sets the screen's layout; with animate, the screen fades in. */
    protected void setContentViewWithAnimation(int layoutId, boolean animate) {
        setContentView(layoutId);
        if (animate) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    protected void setToolbarDesign(SSToolbarDesignVO toolbarDesign) {
    }
}
