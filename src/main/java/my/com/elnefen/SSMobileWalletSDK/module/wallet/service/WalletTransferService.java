/*
 * Maps five public jobs (P2P request, verify and transfer, history request and top-up) to service
 * types and funnels each through the private send. That method fills in the shared
 * WalletTransferModelDAO and SSWalletTransferModelVO classes and a null reply listener before
 * calling the inherited sendModel, so the jobs differ only by service type.
 */
package my.com.elnefen.SSMobileWalletSDK.module.wallet.service;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletTransferModelDAO;
import my.com.elnefen.SSMobileWalletSDK.account.service.BaseServiceHandler;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO;

/**
 * Service handler of the wallet-to-wallet jobs: each sends the transfer model as it is and hands
 * the reply back as an SSWalletTransferModelVO.
 */
public class WalletTransferService extends BaseServiceHandler {

    private static WalletTransferService instance = null;

    /**
     * Lazily created single instance, with the null test repeated under the class lock.
     */
    public static WalletTransferService getInstance() {
        if (instance == null) {
            synchronized (WalletTransferService.class) {
                if (instance == null) {
                    instance = new WalletTransferService();
                }
            }
        }
        return instance;
    }

    public void requestP2P(Context context, @NonNull SSWalletTransferModelVO model, @NonNull ServiceCallback callback) {
        send(context, ServiceType.ServiceTypeRequestP2P, model, callback);
    }

    public void verifyP2P(Context context, @NonNull SSWalletTransferModelVO model, @NonNull ServiceCallback callback) {
        send(context, ServiceType.ServiceTypeVerifyP2P, model, callback);
    }

    public void transferP2P(Context context, @NonNull SSWalletTransferModelVO model, @NonNull ServiceCallback callback) {
        send(context, ServiceType.ServiceTypeTransferP2P, model, callback);
    }

    public void requestHistory(Context context, @NonNull SSWalletTransferModelVO model, @NonNull ServiceCallback callback) {
        send(context, ServiceType.ServiceTypeRequestHistory, model, callback);
    }

    /**
     * The only job whose service type names the Sup card rather than P2P or history.
     */
    public void topUp(Context context, @NonNull SSWalletTransferModelVO model, @NonNull ServiceCallback callback) {
        send(context, ServiceType.ServiceTypeTopUpSupCard, model, callback);
    }

    /**
     * Adding a job needs only a new ServiceType passed here; every job shares the same DAO and VO
     * classes and passes no reply listener, so nothing is kept from replies.
     */
    private void send(Context context, ServiceType serviceType, SSWalletTransferModelVO model, ServiceCallback callback) {
        sendModel(context, serviceType, model, WalletTransferModelDAO.class, SSWalletTransferModelVO.class, callback, null);
    }
}
