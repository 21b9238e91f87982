package my.com.elnefen.SSMobileUtilEngine.common;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 * The device checks the service engine asks before a request.
 */
public interface DeviceUtil {

    /** Null when the network is reachable, else the error to report. */
    SSError checkDeviceNetworkReachability();
}
