package my.com.elnefen.SSMobileWalletCore.simulation;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreEnums.ServiceEndpoint;

/**
 * The responses of simulation mode ("simulationMode" in the configuration). No simulation data
 * ships with this source, so each request in that mode ends in error 9994.
 */
public final class DemoDataProvider {

    private static final DemoDataProvider INSTANCE = new DemoDataProvider();

    private DemoDataProvider() {
    }

    public static DemoDataProvider getInstance() {
        return INSTANCE;
    }

    public Object sendInitRequest(BaseDAO request, boolean isRefreshInit) throws SSError {
        throw new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
    }

    public Object processRequest(ServiceEndpoint endpoint, BaseDAO request) throws SSError {
        throw new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
    }
}
