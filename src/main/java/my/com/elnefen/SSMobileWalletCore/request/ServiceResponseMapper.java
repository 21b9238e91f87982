package my.com.elnefen.SSMobileWalletCore.request;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

/**
 * The interface Service response mapper. Can be used with {@link ServiceRequests#sendRequestWithMapper}
 */
public interface ServiceResponseMapper {

    /**
     * Map response.
     *
     * @param serviceType  the service type
     * @param requestPath  the endpoint's path
     * @param payload      the request payload
     * @return the string
     */
    String mapResponse(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload);
}
