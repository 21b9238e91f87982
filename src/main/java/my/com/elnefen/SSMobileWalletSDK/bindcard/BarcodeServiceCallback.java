/*
 * Receives the outcome of the profile barcode request started by GetProfileBarcodeTask and passes
 * it to that task's listener. The service calls provideString so the listener can submit each
 * request and supply the response string, and then calls onResult or onError. Both of those paths
 * reset CdcvmModuleHelper before the task's helper posts the outcome to the listener on the UI
 * thread.
 */
package my.com.elnefen.SSMobileWalletSDK.bindcard;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SSMobileWalletSdkImpl;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

class BarcodeServiceCallback implements my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler.ServiceCallback {

    /**
     * Task whose listener and helper every method here reads; it is set once in the constructor
     * and never replaced.
     */
    final GetProfileBarcodeTask task;

    BarcodeServiceCallback(GetProfileBarcodeTask task) {
        this.task = task;
    }

    @Override
    public String provideString(SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
        // The listener receives (payload, requestPath), the reverse of this method's parameter order.
        return task.listener.onSubmitRequest(payload, requestPath);
    }

    @Override
    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {

        //Set APIType
        WalletSdkManager.getInstance().setApiType(SSMobileWalletSdkImpl.getApiType());

        // The service must deliver an SSUpdateProfileModelVO here, because any other type makes
        // this cast throw ClassCastException before the reset or the listener call.
        final SSUpdateProfileModelVO ssUpdateProfileModelVO = (SSUpdateProfileModelVO) object;

        //Resets the CdcvmModuleHelper
        CdcvmModuleHelper.getInstance().resetProcess();

        //Returns the result through the listener
        task.helper.notifySuccess(ssUpdateProfileModelVO, task.listener);
    }

    @Override
    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError ssError) {

        //Resets the CdcvmModuleHelper
        CdcvmModuleHelper.getInstance().resetProcess();

        //Returns the error through the listener
        task.helper.notifyError(ssError, task.listener);
    }
}
