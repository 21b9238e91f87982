/*
 * Sends the Superks id update through the inherited sendModel, naming SuperksModelDAO as the reply
 * class and SSSuperksModelVO as the value class, and gives no reply listener.
 */
package my.com.elnefen.SSMobileWalletSDK.module.service.handler;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SuperksModelDAO;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSuperksModelVO;

/**
 * Service handler that stores the user's Superks id with the wallet.
 */
public class SuperksHandler extends BaseServiceHandler {

    private static SuperksHandler instance = null;

    /**
     * Created lazily on the first call; the second null test under the class lock keeps two first
     * callers that both saw null from creating two handlers.
     */
    public static SuperksHandler getInstance() {
        if (instance == null) {
            synchronized (SuperksHandler.class) {
                if (instance == null) {
                    instance = new SuperksHandler();
                }
            }
        }
        return instance;
    }

    public void updateSuperksId(Context context, @NonNull SSSuperksModelVO superksModelVO, @NonNull ServiceCallback callback) {
        sendModel(context, ServiceType.ServiceTypeUpdateSuperksId, superksModelVO, SuperksModelDAO.class, SSSuperksModelVO.class, callback, null);
    }
}
