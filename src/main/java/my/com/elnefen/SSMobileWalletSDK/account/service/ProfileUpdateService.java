/*
 * Turns SDK profile value objects into core data-access objects, sends them as profile-barcode,
 * update-profile or validate-profile service requests, and converts each reply back into an
 * SSUpdateProfileModelVO for the caller's ServiceCallback. A single shared instance comes from
 * getInstance. Every public method first stores the given Context on the inherited context field
 * and builds a request DAO. It then passes a response mapper that runs requestString, plus a core
 * callback that sends success through onServiceResult and deliverResult and failure through
 * handleError and deliverError. updateProfile and validateProfile also write into the cached
 * profile held by UserDataHandler, and saveUserProfile stores a profile there and then notifies
 * WalletSdkManager.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.WalletAccountType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.service.dao.AddressDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BiometricIdentificationDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.OccupationDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletProfileDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSProfileSettingsVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;

/**
 * Relies on BaseServiceHandler for the context and lastError fields and for requestString,
 * onServiceResult, handleError, deliverResult and deliverError, none of which are declared here.
 */
public class ProfileUpdateService extends BaseServiceHandler {

    /**
     * Declared volatile so that a thread taking the unlocked path in getInstance sees a fully
     * constructed object rather than a reference published before the constructor finished.
     */
    private static volatile ProfileUpdateService instance = null;

    public ProfileUpdateService(){
        super();
        // Construction is allowed only while no shared instance exists. Once getInstance has set
        // instance, a further constructor call fails this JUnit assertion with an
        // AssertionError.
        Assert.assertTrue("Duplication of singleton instance",instance==null);
    }

    /**
     * Double-checked lazy creation. The unlocked check avoids taking the lock once the instance
     * exists. The recheck inside the class lock stops two threads that both saw null from each
     * constructing one, which the constructor's assertion would reject.
     */
    public static ProfileUpdateService getInstance(){
        if(instance==null){
            synchronized (ProfileUpdateService.class){
                if(instance==null){
                    instance=new ProfileUpdateService();
                }
            }
        }
        return instance;
    }

    /**
     * Only the wallet id from the input is sent. On success the reply's profile settings are
     * reduced to wallet id, wallet account type and barcode data and wrapped in a fresh user
     * profile VO, and the cached profile is not touched.
     */
    public void fetchProfileBarcode(Context context, @NonNull SSUpdateProfileModelVO updateProfileModelVO, ServiceCallback callback){
        // The context lives on an inherited field of the shared singleton, so any later call from
        // any caller replaces it.
        this.context = context;

        ServiceType type = ServiceType.ServiceTypeGetProfileBarcode;
        UpdateProfileModelDAO modelDAO = new UpdateProfileModelDAO();
        modelDAO.setWalletId(updateProfileModelVO.getWalletId());
        // The reply reaches onSuccess as an already mapped object, and both the mapper and the
        // core callback keep the caller's callback so results and errors go back to the same
        // place.
        ServiceRequests.sendRequestWithMapper(context, type, modelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                // The request goes through requestString with the caller's callback, so
                // mapping failures can reach the caller before onSuccess or onError runs.
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object serviceResult) {
                // onServiceResult runs before the reply is converted, so it is handed the raw DAO.
                onServiceResult(serviceType, serviceResult);

                // The core layer passes the reply as Object; it must be an UpdateProfileModelDAO
                // whose user profile and profile settings are non-null, as the chained getters
                // below assume.
                UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) serviceResult;
                SSUpdateProfileModelVO updateProfileModelVOResult = new SSUpdateProfileModelVO();
                SSUserProfileVO userProfileVO = new SSUserProfileVO();
                SSProfileSettingsVO profileSettingsVO = new SSProfileSettingsVO();
                profileSettingsVO.setWalletId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletId());
                // The numeric account type id is turned into the WalletAccountType enum through
                // fromId.
                profileSettingsVO.setWalletAccountType(WalletAccountType.fromId(updateProfileModelDAO.getUserProfile().getProfileSettings().getWalletAccountTypeId()));
                profileSettingsVO.setProfileBarcodeData(updateProfileModelDAO.getUserProfile().getProfileSettings().getProfileBarcodeData());
                userProfileVO.setProfileSettings(profileSettingsVO);
                updateProfileModelVOResult.setUserProfile(userProfileVO);
                deliverResult(serviceType, updateProfileModelVOResult, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                // The error returned by handleError is kept in lastError and also delivered, so
                // lastError holds the latest failure from any method on this singleton.
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * With refreshAll set, the request carries only that flag and the reply's full profile
     * replaces the cached one. Otherwise the request carries the picture and edited wallet
     * profiles, and on success only the returned fields are merged into the cached profile before
     * it is saved and returned.
     */
    public void updateProfile(Context context, @NonNull SSUpdateProfileModelVO updateProfileModelVO, ServiceCallback callback){
        this.context = context;

        ServiceType type = ServiceType.ServiceTypeUpdateProfile;
        UpdateProfileModelDAO updateProfileModelDAO = new UpdateProfileModelDAO();
        updateProfileModelDAO.setRefreshAll(updateProfileModelVO.isRefreshAll());
        // A partial update requires updateProfileModelVO.getUserProfile() to be non-null; a
        // refresh sends no user profile at all.
        if (!updateProfileModelDAO.isRefreshAll()){
            UserProfileDAO userProfileDAO = new UserProfileDAO();
            userProfileDAO.setProfilePicture(updateProfileModelVO.getUserProfile().getProfilePicture());
            // When the input list is null, no wallet profile list is set on the request DAO, and
            // an empty list sends an empty one.
            if (updateProfileModelVO.getUserProfile().getWalletProfileList() != null){
                ArrayList<WalletProfileDAO> walletProfileDAOList;
                walletProfileDAOList = new ArrayList<WalletProfileDAO>();
                for (SSWalletProfileVO sSWalletProfileVO : updateProfileModelVO.getUserProfile().getWalletProfileList()){
                    AddressDAO addressDAO = new AddressDAO();
                    WalletProfileDAO walletProfileDAO = new WalletProfileDAO();
                    // An address DAO is attached only when the input profile has one; otherwise
                    // the wallet profile DAO's address stays unset.
                    if (sSWalletProfileVO.getAddress() != null) {
                        addressDAO.setAddressLine1(sSWalletProfileVO.getAddress().getAddressLine1());
                        addressDAO.setAddressLine2(sSWalletProfileVO.getAddress().getAddressLine2());
                        addressDAO.setPostalCode(sSWalletProfileVO.getAddress().getPostalCode());
                        addressDAO.setState(sSWalletProfileVO.getAddress().getState());
                        addressDAO.setCity(sSWalletProfileVO.getAddress().getCity());
                        walletProfileDAO.setAddress(addressDAO);
                    }
                    // Id, name and email are copied even when null; the id is the key the reply
                    // merge below matches on.
                    walletProfileDAO.setProfileId(sSWalletProfileVO.getProfileId());
                    walletProfileDAO.setProfileName(sSWalletProfileVO.getProfileName());
                    walletProfileDAO.setEmail(sSWalletProfileVO.getEmail());
                    walletProfileDAOList.add(walletProfileDAO);
                }
                userProfileDAO.setWalletProfileList(walletProfileDAOList);
            }
            updateProfileModelDAO.setUserProfile(userProfileDAO);
        }
        ServiceRequests.sendRequestWithMapper(context, type, updateProfileModelDAO, new ServiceResponseMapper() {
            @Override
            public String mapResponse(ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object serviceResult) {
                // An SSError thrown while reading or saving the cached profile is caught below and
                // reported through handleError and deliverError instead of deliverResult.
                try {
                    onServiceResult(serviceType, serviceResult);

                    UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) serviceResult;
                    SSUpdateProfileModelVO updateProfileModelVOResult = new SSUpdateProfileModelVO();
                    updateProfileModelVOResult.setRefreshAll(updateProfileModelDAO.isRefreshAll());
                    SSUserProfileVO sSUserProfileVO;
                    // The flag read here comes from the reply, not the request, and it picks
                    // between a full replace and a field merge.
                    if (updateProfileModelVOResult.isRefreshAll()){
                        saveUserProfile(updateProfileModelDAO.getUserProfile());
                        sSUserProfileVO = new SSUserProfileVO(updateProfileModelDAO.getUserProfile());
                    }else{
                        // The cached profile object is edited in place, so any field the reply
                        // leaves null keeps its cached value.
                        UserProfileDAO userProfileDAOResult = UserDataHandler.getInstance().getUserProfile();

                        // When the reply has no wallet profile list, only the picture can change.
                        if (updateProfileModelDAO.getUserProfile().getWalletProfileList() != null){
                            for (WalletProfileDAO walletProfileDAO : updateProfileModelDAO.getUserProfile().getWalletProfileList()){
                                WalletProfileDAO walletProfileDAOToUpdate = null;
                                // Linear search of the cached list for the same profile id. If
                                // several cached entries share the id, the last one wins, and a
                                // reply profile with no cached match is ignored. For example,
                                // reply ids [A, C] against cached [A, B] update only A.
                                for (WalletProfileDAO walletProfileDAOResult : userProfileDAOResult.getWalletProfileList()){
                                    if (walletProfileDAOResult.getProfileId().equals(walletProfileDAO.getProfileId())){
                                        walletProfileDAOToUpdate = walletProfileDAOResult;
                                    }
                                }
                                if (walletProfileDAOToUpdate != null){
                                    // Address, email and name are each overwritten only when the
                                    // reply value is non-null, so a null from the reply means
                                    // unchanged.
                                    if (walletProfileDAO.getAddress() != null) {
                                        walletProfileDAOToUpdate.setAddress(walletProfileDAO.getAddress());
                                    }
                                    if (walletProfileDAO.getEmail() != null) {
                                        walletProfileDAOToUpdate.setEmail(walletProfileDAO.getEmail());
                                    }
                                    if (walletProfileDAO.getProfileName() != null) {
                                        walletProfileDAOToUpdate.setProfileName(walletProfileDAO.getProfileName());
                                    }
                                }
                            }
                        }
                        // The picture follows the same rule: a null picture in the reply keeps the
                        // cached one.
                        if (updateProfileModelDAO.getUserProfile().getProfilePicture() != null) {
                            userProfileDAOResult.setProfilePicture(updateProfileModelDAO.getUserProfile().getProfilePicture());
                        }
                        // Saving goes through saveUserProfile, so WalletSdkManager is notified
                        // just as in the refresh branch.
                        saveUserProfile(userProfileDAOResult);

                        // The returned VO is built from the whole merged profile, not only the
                        // fields that changed.
                        sSUserProfileVO = new SSUserProfileVO(userProfileDAOResult);
                    }
                    updateProfileModelVOResult.setUserProfile(sSUserProfileVO);
                    deliverResult(serviceType, updateProfileModelVOResult, callback);
                }catch (SSError error){
                    lastError = handleError(serviceType, error, callback);
                    deliverError(serviceType, lastError, callback);
                }
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Copies identity data, addresses, biometric data, occupation, selected card name and OCR
     * value into a DAO and sends it for validation. The reply's wallet profiles and profile
     * settings are converted for the caller, and their profile types and e-money maximum are also
     * written into UserDataHandler.
     */
    public void validateProfile(Context context, @NonNull SSUpdateProfileModelVO updateProfileModelVO, @NonNull ServiceCallback callback){
        this.context = context;

        UpdateProfileModelDAO updateProfileModelDAO = new UpdateProfileModelDAO();

        UserProfileDAO userProfileDAO = new UserProfileDAO();
        // The card DAO is always created but attached only when the input has a selected wallet
        // card, and then only its name is copied.
        WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();

        // Without an input user profile, an empty UserProfileDAO is still set on the request
        // below.
        if (updateProfileModelVO.getUserProfile() != null){
            if (updateProfileModelVO.getUserProfile().getDeliveryAddress() != null) {
                AddressDAO addressDAO = new AddressDAO();
                addressDAO.setAddressLine1(updateProfileModelVO.getUserProfile().getDeliveryAddress().getAddressLine1());
                addressDAO.setAddressLine2(updateProfileModelVO.getUserProfile().getDeliveryAddress().getAddressLine2());
                addressDAO.setPostalCode(updateProfileModelVO.getUserProfile().getDeliveryAddress().getPostalCode());
                addressDAO.setState(updateProfileModelVO.getUserProfile().getDeliveryAddress().getState());
                addressDAO.setCity(updateProfileModelVO.getUserProfile().getDeliveryAddress().getCity());
                userProfileDAO.setDeliveryAddress(addressDAO);
            }
            if (updateProfileModelVO.getUserProfile().getResidentialAddress() != null) {
                AddressDAO addressDAO = new AddressDAO();
                addressDAO.setAddressLine1(updateProfileModelVO.getUserProfile().getResidentialAddress().getAddressLine1());
                addressDAO.setAddressLine2(updateProfileModelVO.getUserProfile().getResidentialAddress().getAddressLine2());
                addressDAO.setPostalCode(updateProfileModelVO.getUserProfile().getResidentialAddress().getPostalCode());
                addressDAO.setState(updateProfileModelVO.getUserProfile().getResidentialAddress().getState());
                addressDAO.setCity(updateProfileModelVO.getUserProfile().getResidentialAddress().getCity());
                userProfileDAO.setResidentialAddress(addressDAO);
            }
            userProfileDAO.setIdentificationNo(updateProfileModelVO.getUserProfile().getIdentificationNo());
            userProfileDAO.setFullName(updateProfileModelVO.getUserProfile().getFullName());
            // Profile type and identification type must be non-null whenever a user profile is
            // given, since their ids are read without checks.
            userProfileDAO.setProfileTypeId(updateProfileModelVO.getUserProfile().getProfileType().getId());
            userProfileDAO.setIdentificationTypeId(updateProfileModelVO.getUserProfile().getIdentificationType().getId());

            userProfileDAO.setIdentificationImage(updateProfileModelVO.getUserProfile().getIdentificationImage());
            userProfileDAO.setIdentificationImageAlt(updateProfileModelVO.getUserProfile().getIdentificationImageAlt());

            if (updateProfileModelVO.getUserProfile().getBiometricIdentification() != null) {
                BiometricIdentificationDAO biometricIdentificationDAO = new BiometricIdentificationDAO();
                // A given biometric identification must carry a non-null biometric type.
                biometricIdentificationDAO.setBiometricTypeId(updateProfileModelVO.getUserProfile().getBiometricIdentification().getBiometricType().getId());
                biometricIdentificationDAO.setBiometricValue(updateProfileModelVO.getUserProfile().getBiometricIdentification().getBiometricValue());
                userProfileDAO.setBiometricIdentification(biometricIdentificationDAO);
            }
            if (updateProfileModelVO.getUserProfile().getOccupation() != null) {
                OccupationDAO occupationDAO = new OccupationDAO();
                // A given occupation must carry non-null industry and occupation types.
                occupationDAO.setIndustryTypeId(updateProfileModelVO.getUserProfile().getOccupation().getIndustryType().getId());
                occupationDAO.setOccupationTypeId(updateProfileModelVO.getUserProfile().getOccupation().getOccupationType().getId());
                occupationDAO.setIndustryValue(updateProfileModelVO.getUserProfile().getOccupation().getIndustryValue());
                userProfileDAO.setOccupation(occupationDAO);
            }
        }

        if (updateProfileModelVO.getSelectedWalletCard() != null){
            selectedWalletCardDAO.setCardName(updateProfileModelVO.getSelectedWalletCard().getCardName());
            updateProfileModelDAO.setSelectedWalletCard(selectedWalletCardDAO);
        }
        // The OCR value is copied as is, null included.
        updateProfileModelDAO.setOcrValue(updateProfileModelVO.getOcrValue());
        updateProfileModelDAO.setUserProfile(userProfileDAO);

        // The core ServiceCallback below is written out in full because the unqualified
        // ServiceCallback in these method signatures resolves to a different, caller-facing type
        // that is not imported from the core package.
        my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType type = my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType.ServiceTypeValidateProfile;
        ServiceRequests.sendRequestWithMapper(context, type, updateProfileModelDAO, new my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper() {
            @Override
            public String mapResponse(my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType serviceType, String requestPath, String payload) {
                return requestString(serviceType, requestPath, payload, callback);
            }
        }, new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
            @Override
            public void onSuccess(ServiceType serviceType, Object serviceResult) {
                onServiceResult(serviceType, serviceResult);

                UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) serviceResult;
                SSUpdateProfileModelVO updateProfileModelVOResult = new SSUpdateProfileModelVO();

                // The returned wallet profile list must be non-null. Wallet profiles are set on the
                // result only when that list has at least one entry.
                if (!updateProfileModelDAO.getUserProfile().getWalletProfileList().isEmpty()) {
                    List<SSWalletProfileVO> SSWalletProfileVOList = new ArrayList<SSWalletProfileVO>();
                    for (WalletProfileDAO walletProfileDAO : updateProfileModelDAO.getUserProfile().getWalletProfileList()) {
                        SSWalletProfileVO walletProfileVO = new SSWalletProfileVO();
                        walletProfileVO.setProfileId(walletProfileDAO.getProfileId());
                        walletProfileVO.setProfileName(walletProfileDAO.getProfileName());
                        // Each profile type id is turned into ProfileType for the caller and also
                        // copied onto every cached wallet profile with the same id.
                        walletProfileVO.setProfileType(ProfileType.fromId(walletProfileDAO.getProfileTypeId()));
                        SSWalletProfileVOList.add(walletProfileVO);
                        // If reading the cached profile throws SSError, the cache sync is skipped
                        // for this entry, while the VO already added above is still returned.
                        try {
                            for (WalletProfileDAO userWalletProfile : UserDataHandler.getInstance().getUserProfile().getWalletProfileList()) {
                                if (userWalletProfile.getProfileId().equals(walletProfileDAO.getProfileId())) {
                                    userWalletProfile.setProfileTypeId(walletProfileDAO.getProfileTypeId());
                                }
                            }
                        } catch (SSError sSError) {

                        }
                    }
                    SSUserProfileVO userProfileVO = new SSUserProfileVO();
                    userProfileVO.setWalletProfileList(SSWalletProfileVOList);
                    updateProfileModelVOResult.setUserProfile(userProfileVO);
                }

                // Settings may come without wallet profiles; in that case an empty user profile VO
                // is created to hold them.
                if (updateProfileModelDAO.getUserProfile().getProfileSettings() != null) {
                    try {
                        SSProfileSettingsVO ssProfileSettingsVO = new SSProfileSettingsVO(updateProfileModelDAO.getUserProfile().getProfileSettings());
                        if (updateProfileModelVOResult.getUserProfile() == null) {
                            updateProfileModelVOResult.setUserProfile(new SSUserProfileVO());
                        }
                        updateProfileModelVOResult.getUserProfile().setProfileSettings(ssProfileSettingsVO);
                        // The e-money maximum from the reply is stored in UserDataHandler. An
                        // SSError from the settings conversion or from this call is caught here,
                        // and the result below is still delivered.
                        UserDataHandler.getInstance().setEmoneyMaxAmount(ssProfileSettingsVO.getEmoneyMaxAmount());
                    } catch (SSError sSError) {

                    }
                }
                // The result carries no user profile at all when the reply has neither wallet
                // profiles nor settings.
                deliverResult(serviceType, updateProfileModelVOResult, callback);
            }

            @Override
            public void onError(ServiceType serviceType, SSError error) {
                lastError = handleError(serviceType, error, callback);
                lastError.getType();
                deliverError(serviceType, lastError, callback);
            }
        });
    }

    /**
     * Stores the profile first and then notifies WalletSdkManager. An SSError from either call
     * propagates to the caller, which in updateProfile is its catch block.
     */
    private void saveUserProfile(UserProfileDAO userProfileDAO) throws SSError{
        UserDataHandler.getInstance().setUserProfile(userProfileDAO);
        WalletSdkManager.getInstance().onUserProfileUpdated();
    }
}
