/*
 * Sends a spending passthrough and its status check through the inherited sendModel, with the same
 * model and DAO classes and only the service type differing. Only the spending passes a reply
 * listener, which stores the reply's transaction request id in UserDataHandler; the status check
 * passes none.
 */
package my.com.elnefen.SSMobileWalletSDK.module.internal.service;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.DirectSpendingModelDAO;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;

/**
 * Service handler of spending passthrough (the server's direct spending) and its status check.
 * The request id of a spending is kept for the check, which reads it from UserDataHandler.
 */
public class SpendingPassthroughService extends BaseServiceHandler {

    private static SpendingPassthroughService instance = null;

    /**
     * Created on the first call and reused afterwards; the null test is repeated under the class
     * lock so two first callers that both saw null do not each create a handler.
     */
    public static SpendingPassthroughService getInstance() {
        if (instance == null) {
            synchronized (SpendingPassthroughService.class) {
                if (instance == null) {
                    instance = new SpendingPassthroughService();
                }
            }
        }
        return instance;
    }

    public void spendingPassthrough(Context context, @NonNull SSSpendingPassthroughModelVO modelVO, @NonNull ServiceCallback callback) {
        sendModel(context, ServiceType.ServiceTypeDirectSpending, modelVO, DirectSpendingModelDAO.class, SSSpendingPassthroughModelVO.class, callback, new ReplyListener() {
            @Override
            public void onReply(Object responseDAO) {
                // The reply is cast to DirectSpendingModelDAO, matching the DAO class given to
                // sendModel; an SSError while storing the id is caught and logged, not rethrown.
                try {
                    UserDataHandler.getInstance().setSpendingRequestId(((DirectSpendingModelDAO) responseDAO).getTransactionRequestId());
                } catch (SSError error) {
                    SdkRuntime.getLogger().error("SpendingPassthroughService :: request id not stored: " + error.getMessage());
                }
            }
        });
    }

    public void checkStatus(Context context, @NonNull SSSpendingPassthroughModelVO modelVO, @NonNull ServiceCallback callback) {
        // Null reply listener: nothing from the check's reply is stored.
        sendModel(context, ServiceType.ServiceTypeDirectSpendingCheckStatus, modelVO, DirectSpendingModelDAO.class, SSSpendingPassthroughModelVO.class, callback, null);
    }
}
