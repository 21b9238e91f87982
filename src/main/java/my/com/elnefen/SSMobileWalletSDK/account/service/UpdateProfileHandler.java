/*
 * Sends a profile update carrying barcode data and a wallet id, then drops the matching profile
 * from the SDK's in-memory lists. submitUpdateProfile builds the request and sends it through
 * ServiceRequests with a mapper that routes through requestString. On success it maps the returned
 * wallet account type and wallet id into a value object. It then removes the first profile with
 * that wallet id, compared ignoring case, from WalletSdkManager's list and, through
 * removeProfileByWalletId, from UserDataHandler's supplementary list before delivering. Errors go
 * through handleError and deliverError; the handler is a lazily built singleton.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.ProfileSettingsDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

/**
 * Service Handler class to handle the user profile update process
 */
public class UpdateProfileHandler extends BaseServiceHandler
{
    /**
     * Declared volatile so the unlocked read in getInstance sees a fully built object.
     */
    private static volatile UpdateProfileHandler instance = null;

    public UpdateProfileHandler() {
        // Throws AssertionError when an instance already exists, so direct construction after
        // getInstance has run fails.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static UpdateProfileHandler getInstance(){
        // Double-checked creation: the instance is created only by the inner check, which runs
        // under the lock.
        if(instance == null){
            synchronized (TopUpHandler.class){
                if(instance == null){
                    instance = new UpdateProfileHandler();
                }
            }
        }
        return instance;
    }

    /**
     * The caller's value object must carry a user profile with profile settings, or building the
     * request throws NullPointerException.
     */
    public void submitUpdateProfile(Context activity, @NonNull SSUpdateProfileModelVO updateProfileModelVO, @NonNull final ServiceCallback callback) {

        this.context = activity;

        final SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeProcessDetachQR;

        UpdateProfileModelDAO updateProfileModelDAO = new UpdateProfileModelDAO();
        ProfileSettingsDAO profileSettingsDAO = new ProfileSettingsDAO();
        UserProfileDAO userProfileDAO = new UserProfileDAO();
        // Only the profile barcode data and the wallet id are sent.
        profileSettingsDAO.setProfileBarcodeData(updateProfileModelVO.getUserProfile().getProfileSettings().getProfileBarcodeData());
        userProfileDAO.setProfileSettings(profileSettingsDAO);
        updateProfileModelDAO.setUserProfile(userProfileDAO);
        updateProfileModelDAO.setWalletId(updateProfileModelVO.getWalletId());

        /* Send Request */
        ServiceRequests.sendRequestWithMapper(activity, serviceType, updateProfileModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseEntity) {
                onServiceResult(serviceType, responseEntity);

                UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) responseEntity;
                SSUpdateProfileModelVO updateProfileModelVO = new SSUpdateProfileModelVO();
                SSProfileSettingsVO profileSettingsVO = new SSProfileSettingsVO();
                SSUserProfileVO userProfileVO = new SSUserProfileVO();
                // The reply must include a user profile with settings; the account type id is
                // turned into its enum through fromId.
                profileSettingsVO.setWalletAccountType(SSMobileWalletCoreEnumType.WalletAccountType.fromId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletAccountTypeId()));
                profileSettingsVO.setWalletId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletId());
                userProfileVO.setProfileSettings(profileSettingsVO);
                updateProfileModelVO.setUserProfile(userProfileVO);

                // The loop walks a copy, so the real list can be changed inside the loop, and it
                // stops at the first match. For example, stored wallets "W1" and "w2" with a reply
                // id of "W2" remove the "w2" profile from both lists.
                List<SSUserProfileVO> userProfileVOList = new ArrayList<>(WalletSdkManager.getInstance().getUserProfileList());
                for (SSUserProfileVO profile : userProfileVOList) {
                    // A stored profile without settings or a wallet id would throw
                    // NullPointerException here.
                    if (profile.getProfileSettings().getWalletId().equalsIgnoreCase(profileSettingsVO.getWalletId())) {
                        WalletSdkManager.getInstance().getUserProfileList().remove(profile);
                        removeProfileByWalletId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletId());
                        break;
                    }
                }

                // The result is delivered whether or not a matching profile was found.
                deliverResult(serviceType,updateProfileModelVO, callback);
            }

            @Override
            public void onError(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {

                lastError = handleError(serviceType, error, callback);

                lastError.getType();

                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Removes the first supplementary profile whose wallet id matches ignoring case; with no match
     * the list is unchanged.
     */
    public void removeProfileByWalletId(String walletId){
        // An SSError while reading user data is swallowed, so submitUpdateProfile still goes on to
        // deliver its result.
        try{

            if(UserDataHandler.getInstance().getSupplementaryWalletCardList() != null){
                // Breaking right after the removal keeps the iterator from moving on over a
                // changed list, which would throw ConcurrentModificationException.
                for (UserProfileDAO profile : UserDataHandler.getInstance().getSupplementaryWalletCardList()) {
                    if (profile.getProfileSettings().getWalletId().equalsIgnoreCase(walletId)) {
                        UserDataHandler.getInstance().getSupplementaryWalletCardList().remove(profile);
                        break;
                    }
                }
            }

        }catch(SSError ex){
            // Failed to get user data
        }
    }
}
