/*
 * Fills three labels from the intent's card extras and registers itself with
 * WalletSdkViewControlManager, which also closes it when the toolbar's cancel button is pressed.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import my.com.elnefen.SSMobileWalletCore.R;

/**
 * Shows the details of a virtual card (number, expiry date, CVV) that
 * WalletSdkViewControlManager.startViewCardActivity passes in; cancel closes it.
 */
public class WalletSdkViewCardActivity extends SSCustomUIAppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that closeViewCardDetailActivity can finish this screen.
        WalletSdkViewControlManager.getInstance().setViewCardActivity(this);
        super.setContentViewWithAnimation(R.layout.ss_visa_card_details, false);

        ((TextView) findViewById(R.id.lbl_card_pan)).setText(getIntent().getStringExtra("VISA_Card_Pan"));
        ((TextView) findViewById(R.id.lbl_expiry_date)).setText(getIntent().getStringExtra("VISA_Expiry_Date"));
        ((TextView) findViewById(R.id.lbl_cvv)).setText(getIntent().getStringExtra("VISA_Cvv"));
    }

    @Override
    public void btnCancelOnClicked(View view) {
        // Closing goes through the manager instead of the base class's finish.
        WalletSdkViewControlManager.getInstance().closeViewCardDetailActivity();
    }
}
