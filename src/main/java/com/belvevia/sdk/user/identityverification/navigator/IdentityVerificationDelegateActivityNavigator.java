/*
 * Starts the delegate verification activity from a given Activity, passing the first and last
 * names as extras and REQUEST_CODE_ID_VERIFICATION as the request code. The result is later
 * delivered to that Activity's onActivityResult.
 */
package com.belvevia.sdk.user.identityverification.navigator;

import android.app.Activity;
import android.content.Intent;

import com.belvevia.sdk.user.identityverification.IdentityVerificationDelegateActivity;

import javax.inject.Inject;

public class IdentityVerificationDelegateActivityNavigator implements IdentityVerificationDelegateNavigator {

    private final Activity activity;

    @Inject
    public IdentityVerificationDelegateActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void navigateForResult(String firstName, String lastName) {
        Intent intent = new Intent(activity, IdentityVerificationDelegateActivity.class);
        intent.putExtra(IdentityVerificationDelegateActivity.EXTRA_ID_VERIFICATION_USER_FIRST_NAME, firstName);
        intent.putExtra(IdentityVerificationDelegateActivity.EXTRA_ID_VERIFICATION_USER_LAST_NAME, lastName);
        // The caller reads the delegate's RESULT_ID or error-code extra from the returned intent.
        activity.startActivityForResult(intent, IdentityVerificationDelegateActivity.REQUEST_CODE_ID_VERIFICATION);
    }
}
