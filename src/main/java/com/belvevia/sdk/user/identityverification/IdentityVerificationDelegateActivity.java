/*
 * Runs identity verification as a delegate screen. On first creation it registers an applicant
 * through the injected interactor, using the first and last name extras. When the applicant id
 * arrives, it launches the Onfido capture flow. The Onfido result returns through onActivityResult
 * and becomes this activity's own result: RESULT_OK with the applicant id under RESULT_ID, or
 * RESULT_CANCELED with one of the 200x codes under the error-code key.
 */
package com.belvevia.sdk.user.identityverification;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.sdk.core.EnvironmentConfig;
import com.belvevia.sdk.user.BabylonUserSdk;
import com.belvevia.sdk.user.R;
import com.belvevia.sdk.user.interactors.verifyidentity.RegisterIdentityVerificationApplicantOutput;
import com.belvevia.sdk.user.interactors.verifyidentity.RegisterIdentityVerificationApplicantRequest;
import com.belvevia.sdk.user.interactors.verifyidentity.VerifyIdentityInteractor;
import com.onfido.android.sdk.capture.ExitCode;
import com.onfido.android.sdk.capture.Onfido;
import com.onfido.android.sdk.capture.OnfidoConfig;
import com.onfido.android.sdk.capture.OnfidoFactory;
import com.onfido.android.sdk.capture.errors.OnfidoException;
import com.onfido.android.sdk.capture.ui.options.FlowStep;
import com.onfido.android.sdk.capture.upload.Captures;
import com.onfido.api.client.data.Applicant;

import io.reactivex.disposables.Disposable;

import javax.annotation.Nullable;

import javax.inject.Inject;

/**
 * Delegate activity used to encapsulate the Onfido flow(s).
 * Communication with this activity is done over ActivityResult.
 */
public class IdentityVerificationDelegateActivity extends AppCompatActivity {

    /**
     * Request code the navigator uses to start this activity, so callers can match the returned
     * result in their own onActivityResult.
     */
    public static final int REQUEST_CODE_ID_VERIFICATION = 101;

    /**
     * Codes 2001 to 2004 are delivered only through finishWithError, as an int extra under
     * IDENTITY_VERIFICATION_ERROR_CODE_KEY alongside RESULT_CANCELED.
     */
    public static final int IDENTITY_VERIFICATION_NETWORK_ERROR = 2001;

    public static final int IDENTITY_VERIFICATION_CANCELLED_BY_USER_ERROR = 2002;

    public static final int IDENTITY_VERIFICATION_NON_RECOVERABLE_ERROR = 2003;

    public static final int IDENTITY_VERIFICATION_SDK_NOT_INITIALIZED_ERROR = 2004;

    public static final String RESULT_ID = "result_id";

    public static final String IDENTITY_VERIFICATION_ERROR_CODE_KEY = "key";

    @Inject
    VerifyIdentityInteractor applicantInteractor;

    @Inject
    BabyLog log;

    @Inject
    EnvironmentConfig environmentConfig;

    @Nullable
    private Onfido onfido;

    /**
     * Kept so onDestroy can dispose the applicant registration.
     */
    @Nullable
    private Disposable verificationSubscription;

    public static final String EXTRA_ID_VERIFICATION_USER_FIRST_NAME = "extra_id_verification_user_first_name";

    public static final String EXTRA_ID_VERIFICATION_USER_LAST_NAME = "extra_id_verification_user_last_name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.babylon_sdk_user_identity_verification_delegate_activity);
        // Must run before the registration below, because the interactor, log and config are
        // injected fields that are unset until this call.
        BabylonUserSdk.getUserSdkComponent().inject(this);

        onfido = OnfidoFactory.create(this).getClient();

        // Only a fresh start registers an applicant, so recreating the activity from saved state
        // does not send a second registration request.
        if (savedInstanceState == null) {
            try {
                verificationSubscription = applicantInteractor.execute(new RegisterIdentityVerificationApplicantRequest(
                    getIntent().getStringExtra(EXTRA_ID_VERIFICATION_USER_FIRST_NAME),
                    getIntent().getStringExtra(EXTRA_ID_VERIFICATION_USER_LAST_NAME)
                ), new ApplicantOutput());
            } catch (IllegalStateException e) {
                // thrown when the SDK wasn't initialized
                log.w("SDK wasn't initialized");
                // The caller then receives RESULT_CANCELED with code 2004.
                finishWithError(IDENTITY_VERIFICATION_SDK_NOT_INITIALIZED_ERROR);
            }
        } else {
            log.v("recreated activity");
        }
    }

    /**
     * Reports failure to the caller. For example, finishWithError(2001) after a network error
     * gives RESULT_CANCELED with an int extra of 2001 under the error-code key.
     */
    private void finishWithError(int errorCode) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(IDENTITY_VERIFICATION_ERROR_CODE_KEY, errorCode);
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    /**
     * The request code is not checked. Every result is handed to the Onfido client, which reports
     * exactly one of the three listener callbacks below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onfido == null) {
            onfido = OnfidoFactory.create(this).getClient();
        }
        onfido.handleActivityResult(resultCode, data, new Onfido.OnfidoResultListener() {
            @Override
            public void userCompleted(Applicant applicant, Captures captures) {
                Intent resultIntent = new Intent();
                // Success is the only path that sets RESULT_OK, and it carries the applicant id
                // rather than an error code.
                resultIntent.putExtra(RESULT_ID, applicant.getId());
                setResult(RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void userExited(ExitCode exitCode, Applicant applicant) {
                log.d("Onfido flow exited by user. Exit code: %s", exitCode.name());
                // Every exit code maps to the same 2002 result. The specific code is only logged.
                finishWithError(IDENTITY_VERIFICATION_CANCELLED_BY_USER_ERROR);
            }

            @Override
            public void onError(OnfidoException exception, Applicant applicant) {
                log.w(exception, "Onfido returned an error");
                finishWithError(IDENTITY_VERIFICATION_NON_RECOVERABLE_ERROR);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending registration stops its output from calling finishWithError or
        // starting the capture flow after the activity is gone. The isDisposed check skips a
        // subscription that is already disposed.
        if (verificationSubscription != null && !verificationSubscription.isDisposed()) {
            verificationSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * Receives the registration outcome. Errors finish the activity with 2001 or 2003, and success
     * moves on to the capture flow.
     */
    private final class ApplicantOutput implements RegisterIdentityVerificationApplicantOutput {
        @Override
        public void onNetworkError(NetworkException exception) {
            log.w(exception, "Network error while trying to create Onfido applicant");
            finishWithError(IDENTITY_VERIFICATION_NETWORK_ERROR);
        }

        @Override
        public void onUnknownError(Throwable throwable) {
            log.w(throwable, "Unknown error while trying to create Onfido applicant");
            finishWithError(IDENTITY_VERIFICATION_NON_RECOVERABLE_ERROR);
        }

        @Override
        public void onNewApplicantIdCreated(String newApplicantId) {
            // Starts capture with the environment's token, restricted to a document step then a
            // face step and bound to the new applicant. The result comes back to onActivityResult
            // above.
            onfido.startActivityForResult(IdentityVerificationDelegateActivity.this, 1, OnfidoConfig.builder()
                .withToken(environmentConfig.getOnfidoKey())
                .withCustomFlow(new FlowStep[]{FlowStep.CAPTURE_DOCUMENT, FlowStep.CAPTURE_FACE})
                .withApplicant(newApplicantId)
                .build());
        }

    }
}
