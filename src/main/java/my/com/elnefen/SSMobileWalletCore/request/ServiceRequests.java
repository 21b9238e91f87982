package my.com.elnefen.SSMobileWalletCore.request;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.simulation.CoreServiceRunner;

/**
 * The ServiceRequests class, playing as a service center for SS Mobile Wallet Core. This is a
 * static class.
 */
public final class ServiceRequests {

    /**
     * Shutdown all running services.
     */
    public static final void shutdown() {
        CoreServiceRunner.getInstance().disconnectAll();
    }

    /**
     * Send request. Type of service required (as 'serviceType'), for example: ServiceActivate for doing
     * activate device. Data that is needed by the service should be put at serviceData. Service data
     * that is needed depends on service.
     *
     * @param context        the context
     * @param serviceType    the service type
     * @param serviceData    the service data
     * @param serviceCallback    the service callback
     */
    public static final void sendRequest(@NonNull Context context,
                                         final SSMobileWalletCoreEnumType.ServiceType serviceType,
                                         @NonNull final Object serviceData,
                                         @NonNull final ServiceCallback serviceCallback
                                         ) {

        CoreServiceRunner.getInstance().startService(
                context,
                serviceType,
                serviceData,
                serviceCallback,
                false);
    }

    /**
     * Send request with mapper. Type of service required (as 'serviceType'), for example: ServiceActivate for doing
     * activate device. Data that is needed by the service should be put at serviceData. Service data
     * that is needed depends on service.
     *
     * @param context        the context
     * @param serviceType    the service type
     * @param serviceData    the service data
     * @param mapper    the mapper
     * @param registerCallback    the register callback
     */
    public static final void sendRequestWithMapper(@NonNull Context context,
            final SSMobileWalletCoreEnumType.ServiceType serviceType,
            @NonNull final Object serviceData,
            @NonNull final ServiceResponseMapper mapper,
            @NonNull final ServiceCallback registerCallback) {

        CoreServiceRunner.getInstance().startServiceWithResultCallback(
                context,
                serviceType,
                serviceData,
                mapper,
                registerCallback,
                false);
    }

    /**
     * Send request optional. Type of service required (as 'serviceType'), for example: ServiceActivate for doing
     * activate device. Data that is needed by the service should be put at serviceData. Service data
     * that is needed depends on service. The bounded flag is passed on to the service runner.
     *
     * @param context        the context
     * @param serviceType    the service type
     * @param serviceData    the service data
     * @param isBounded    the is bounded
     * @param registerCallback    the register callback
     */
    public static final void sendRequestOptional(@NonNull Context context,
                                                 final SSMobileWalletCoreEnumType.ServiceType serviceType,
                                                 @NonNull final Object serviceData,
                                                 final boolean isBounded,
                                                 @NonNull final ServiceCallback registerCallback) {

        CoreServiceRunner.getInstance().startService(
                context,
                serviceType,
                serviceData,
                registerCallback,
                isBounded);
    }

}
