/*
 * Callbacks through which LocationServiceHandler reports errors, fixes and that it is waiting for
 * a fix.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.location;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

/**
 * Told by LocationServiceHandler about locations and location errors.
 */
public interface LocationServiceHandlerListener {

    /**
     * From LocationServiceHandler, allowContinue is false and the code is 9950, 9951 or 9953.
     */
    void locationServiceHandlerDidReceiveError(SSError reportError, boolean allowContinue);

    void locationServiceHandlerDidReceiveLocation(String latitude, String longitude, String timestamp);

    void locationServiceHandlerDidResetLocation();

    void locationServiceHandlerWaitLocationUpdate();
}
