package my.com.elnefen.SSMobileWalletCore.request;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * The interface Service callback. Can be used with {@link ServiceRequests#sendRequest}
 */
public interface ServiceCallback {

    /**
     * Core service success callback.
     *
     * @param serviceType the service type
     * @param serviceData the service data
     */
    void onSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object serviceData);

    /**
     * Core service error callback.
     *
     * @param serviceType the service type
     * @param error       the error
     */
    void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error);
}
