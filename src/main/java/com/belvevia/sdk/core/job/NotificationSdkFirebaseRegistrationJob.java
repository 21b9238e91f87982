/*
 * Background job that registers or unregisters this device's Firebase token with the notifications
 * backend. Callers build a request with one of the two static factories, which store a task type
 * (and, for unregistration, a patient id) in the extras. When the job runs, onRunJob reads these
 * back, fetches the current token and runs an Rx chain to completion on the job thread. Each chain
 * reduces its outcome to an integer status (0 done, 1 retry, anything else failure), which
 * toJobResult maps to the job result. The firebase-key-registered flag in the settings gateway is
 * updated to match the outcome.
 */
package com.belvevia.sdk.core.job;

import androidx.annotation.NonNull;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.notifications.gateway.DeviceRegistrationPayload;
import com.belvevia.domainmodule.notifications.gateway.DevicesAttribute;
import com.belvevia.domainmodule.notifications.gateway.NotificationsGateway;
import com.belvevia.domainmodule.notifications.gateway.User;
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NotificationSdkFirebaseRegistrationJob extends Job {

    public static final String JOB_TAG = "NotificationSdkFirebaseRegistrationJob";
    public static final String EXTRA_TASK_TYPE = "EXTRA_TASK_TYPE";
    public static final String TASK_TYPE_REGISTER = "TASK_TYPE_REGISTER";
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";
    public static final String TASK_TYPE_UNREGISTER = "TASK_TYPE_UNREGISTER";

    private final FirebaseInstanceId firebaseInstanceId;
    private final UserAccountsGateway userAccountsGateway;
    final NotificationsGateway notificationsGateway;
    final SdkSettingsGateway settingsGateway;
    private final BabyLog babyLog;

    @Inject
    public NotificationSdkFirebaseRegistrationJob(NotificationsGateway gateway,
                                                  SdkSettingsGateway settingsGateway,
                                                  UserAccountsGateway userAccountsGateway,
                                                  FirebaseInstanceId firebaseInstanceId,
                                                  BabyLog babyLog) {
        this.notificationsGateway = gateway;
        this.settingsGateway = settingsGateway;
        this.userAccountsGateway = userAccountsGateway;
        this.firebaseInstanceId = firebaseInstanceId;
        this.babyLog = babyLog;
    }

    public static JobRequest createRegistrationJobRequest() {
        PersistableBundleCompat bundle = new PersistableBundleCompat();
        bundle.putString(EXTRA_TASK_TYPE, TASK_TYPE_REGISTER);
        return buildJobRequest(bundle);
    }

    public static JobRequest createUnregistrationJobRequest(String patientId) {
        PersistableBundleCompat bundle = new PersistableBundleCompat();
        bundle.putString(EXTRA_TASK_TYPE, TASK_TYPE_UNREGISTER);
        bundle.putString(EXTRA_PATIENT_ID, patientId);
        return buildJobRequest(bundle);
    }

    @NonNull
    @Override
    protected Result onRunJob(Params params) {
        // A missing task type becomes the empty string, which matches neither branch and falls
        // through to SUCCESS without doing any work.
        String taskType = params.getExtras().getString(EXTRA_TASK_TYPE, "");
        // getToken may return null until Firebase has issued a token.
        String token = firebaseInstanceId.getToken();
        if (token != null) {
            if (TASK_TYPE_REGISTER.equals(taskType)) {
                // Status trace: a logged-in user gives -1, and no user (an error) gives 2; -1
                // becomes 0 when the key is already flagged registered, so only -1 reaches the
                // network call. For example, logged in and not yet registered: -1 → register → 0 →
                // flag set → SUCCESS; no user: 2 → FAILURE.
                return userAccountsGateway.getLoggedInUser()
                        .map(user -> -1)
                        .onErrorReturnItem(Integer.valueOf(2))
                        .map(status -> status == -1 && settingsGateway.getFirebaseKeyRegistered() ? 0 : status)
                        .flatMap(status -> registerDeviceIfNeeded(token, status))
                        .doOnSuccess(status -> {
                            // Status 0 arrives both after a fresh registration and when the key
                            // was already registered, so the flag is set in either case; status 1
                            // leaves it untouched for the retry.
                            if (status == 0) {
                                settingsGateway.setFirebaseKeyRegistered(true);
                            }
                        })
                        .map(this::toJobResult)
                        .blockingGet();
            } else if (TASK_TYPE_UNREGISTER.equals(taskType)) {
                String patientId = params.getExtras().getString(EXTRA_PATIENT_ID, "");
                // onErrorReturn sits after doOnSuccess, so a failed unregistration skips clearing
                // the flag and maps to 1, which reschedules the job.
                return notificationsGateway.unregisterDevice(
                        patientId, token)
                        .andThen(Single.just(Integer.valueOf(0)))
                        .doOnSuccess(status -> settingsGateway.setFirebaseKeyRegistered(false))
                        .onErrorReturn(error -> 1)
                        .map(this::toJobResult)
                        .blockingGet();
            }
        } else {
            // With no token there is nothing to send, so the job only logs and still ends as
            // SUCCESS instead of retrying.
            babyLog.w("Firebase token is null. Unable to run %s.", taskType);
        }
        // Reached for a null token or an unrecognised task type; neither case is retried.
        return Result.SUCCESS;
    }

    // Statuses 0, 1 and 2 are passed on as they are; any other status registers the device first.
    private SingleSource<Integer> registerDeviceIfNeeded(String token, Integer status) {
        // Only -1 from the logged-in branch falls through to the network call.
        if (status == 2 || status == 0 || status == 1) {
            return Single.just(status);
        }
        // The payload lists just this device, tagged "android", with the current token.
        List<DevicesAttribute> devices = new ArrayList<>();
        devices.add(new DevicesAttribute(token, "android"));
        User user = new User(devices);
        // A completed registration becomes 0 and any error becomes 1, so network failures
        // reschedule the job instead of failing it.
        return Single.just(new DeviceRegistrationPayload(user))
                .flatMapCompletable(notificationsGateway::registerDevice)
                .andThen(Single.just(Integer.valueOf(0)))
                .onErrorReturn(error -> 1);
    }

    private static JobRequest buildJobRequest(PersistableBundleCompat bundle) {
        // Every request needs a connected network and should run between 1 ms and 1000 ms after
        // scheduling. Both request kinds share JOB_TAG, and setUpdateCurrent makes a new request
        // replace any pending one with that tag, so a later register or unregister supersedes an
        // earlier one that has not yet run.
        return new JobRequest.Builder(JOB_TAG)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setExecutionWindow(1L, 1000L)
                .setExtras(bundle)
                .setUpdateCurrent(true)
                .build();
    }

    private Result toJobResult(Integer value) {
        switch (value) {
            case 0:
                return Result.SUCCESS;
            case 1:
                return Result.RESCHEDULE;
            default:
                // Only status 2 (no logged-in user) can reach this branch; it fails the job
                // without a retry.
                babyLog.w("GCM task failure!");
                return Result.FAILURE;
        }
    }
}
