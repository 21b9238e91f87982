/*
 * Routes each wallet-core task to a handler that builds a server request and returns the model
 * from the reply. runService switches on the TaskRequest's ServiceEndpoint and calls one private
 * run_ handler. Most handlers cast the payload to a model DAO, wrap it in a MessageDAO with the
 * session wallet id, send it through the inherited processServiceRequest and cast the response
 * model back. Login, registration and password flows first hash secrets with CoreKeyHandler and
 * may store a returned token in SessionManager. Pending top-up, spending, pre-auth, bind-card and
 * MyInfo request ids stay in SessionManager between a start call and its status check.
 */
package my.com.elnefen.SSMobileWalletCore.simulation;

import java.util.Calendar;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreEnums.ServiceEndpoint;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;
import my.com.elnefen.SSMobileWalletCore.common.config.SessionManager;
import my.com.elnefen.SSMobileWalletCore.crypto.key.CoreKeyHandler;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.BindCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.ChangeMobileNumberModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.ChangePasswordModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.DirectSpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.LoginModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.LogoutModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.MerchantListModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.OtpModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.PreAuthModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.RegisterModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SuperksModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TopUpModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.TransactionHistoryModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.UpdateProfileModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletCardModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletTransferModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WithdrawalModelDAO;
import my.com.elnefen.SSMobileWalletCore.service.internal.dao.MessageDAO;

/**
 * Final subclass of CoreServiceTask that overrides only runService and declares no fields. Any
 * state shared between calls, such as tokens, request ids, begin-process flags and CDCVM flags, is
 * read from and written to SessionManager, and the e-commerce feature flag comes from
 * UserDataHandler.
 */
public final class CoreServiceDispatcher extends CoreServiceTask {

    /**
     * Nothing is set up beyond the CoreServiceTask constructor. Each handler takes its input from
     * the TaskRequest it is given and from SessionManager.
     */
    public CoreServiceDispatcher() {
        super();
    }

    // Common core task dispatcher --------------------------------------------------------------------------------
    @Override
    protected Object runService(TaskRequest taskRequest) throws SSError {
        // The endpoint type alone picks the handler. The payload's runtime class must match the
        // class that handler casts to, or a ClassCastException escapes instead of an SSError. A
        // null type makes the enum switch throw a NullPointerException before any case runs.
        ServiceEndpoint serviceType = taskRequest.getType();
        switch (serviceType) {
            // The two init cases make processServiceInit and processServiceRefreshInit their main
            // call. Every other case below ends in processServiceRequest.
            case CoreServiceTypeInit:
                return this.run_init(taskRequest);
            case CoreServiceTypeRefreshInit:
                return this.run_refreshInit(taskRequest);
            case CoreServiceTypeLogin:
                return this.run_login(taskRequest);
            // Confirm-biometric reuses LoginModelDAO, but unlike login it hashes nothing and
            // always attaches the stored session wallet id.
            case CoreServiceTypeConfirmBiometric:
                return this.run_confirmBiometric(taskRequest);
            case CoreServiceTypeRegister:
                return this.run_register(taskRequest);
            case CoreServiceTypeRegisterContinue:
                return this.run_registerContinue(taskRequest);
            // The three OTP cases share OtpModelDAO. Only request always sends the wallet id,
            // while validate and resend attach it just for certain OTP types.
            case CoreServiceTypeOtpRequest:
                return this.run_otpRequest(taskRequest);
            case CoreServiceTypeOtpValidate:
                return this.run_otpValidate(taskRequest);
            case CoreServiceTypeOtpResend:
                return this.run_otpResend(taskRequest);
            case CoreServiceTypeForgotPassword:
                return this.run_forgotPassword(taskRequest);
            case CoreServiceTypeChangePassword:
                return this.run_changePassword(taskRequest);
            case CoreServiceTypeUpdateWalletCardList:
                return this.run_updateWalletCardList(taskRequest);
            case CoreServiceTypeSpending:
                return this.run_spending(taskRequest);
            case CoreServiceTypeTopUp:
                return this.run_topUp(taskRequest);
            // Each status-check case reads the request id that its start call saved in
            // SessionManager, and clears that id once the server answers without error.
            case CoreServiceTypeTopUpCheckStatus:
                return this.run_topUpCheckStatusInBackground(taskRequest);
            case CoreServiceTypeWithdrawalCheck:
                return this.run_withdrawalCheck(taskRequest);
            case CoreServiceTypeWithdrawal:
                return this.run_withdrawal(taskRequest);
            case CoreServiceTypeWithdrawalConfirm:
                return this.run_withdrawalConfirm(taskRequest);
            case CoreServiceTypeTransactionHistory:
                return this.run_transactionHistory(taskRequest);
            case CoreServiceTypeUpdateProfile:
                return this.run_updateProfile(taskRequest);
            case CoreServiceTypeChangeMobileNumber:
                return this.run_changeMobileNumber(taskRequest);
            case CoreServiceTypeLogout:
                return this.run_logout(taskRequest);
            case CoreServiceTypeGetMerchantList:
            	return this.run_getMerchantList(taskRequest);
	        case CoreServiceTypeInAppPurchase:
	            return this.run_inappPurchase(taskRequest);
            // Direct spending follows the same start-then-check pattern as top-up, using the
            // spending request id and begin-process flag in SessionManager.
            case CoreServiceTypeDirectSpendingCheckStatus:
                return this.run_directSpendingCheckStatusInBackground(taskRequest);
            case CoreServiceTypeDirectSpending:
                return this.run_directSpending(taskRequest);
            case CoreServiceTypeUpdateCdcvm:
                return this.run_updateCdcvm(taskRequest);
            // The QR spend and its status check keep no request id in the session. The caller's
            // SpendingModelDAO carries whatever identifies the transaction.
            case CoreServiceSpendingQRRequest:
                return this.run_spendingQR(taskRequest);
            case CoreServiceSpendingQRCheckStatus:
                return this.run_spendingQRCheckStatus(taskRequest);
            case CoreServiceTypeValidateReferral:
                return this.run_validateReferral(taskRequest);
	        case CoreServiceTypeBindCard:
		        return this.run_bindCard(taskRequest);
	        case CoreServiceTypeUnBindCard:
		        return this.run_unBindCard(taskRequest);
            // The bind-card status check pairs with run_bindCard through the bind-card request id
            // stored in SessionManager.
            case CoreServiceTypeBindCardCheckStatus:
                return this.run_bindCardCheckStatusInBackground(taskRequest);
	        case CoreServiceTypeUnfavouriteBiller:
	        	return this.run_unfavouriteBiller(taskRequest);
	        case CoreServiceTypeUpdateSuperksId:
		        return this.run_updateSuperksId(taskRequest);
            case CoreServiceTypeStatusEnquiry:
                return this.run_statusEnquiry(taskRequest);
		    case CoreServiceTypeConfigureSupCard:
			    return this.run_configureSuppCard(taskRequest);
            case CoreServiceTypeGetSubPartnerMerchantList:
                return this.run_getSubPartnerMerchantList(taskRequest);
	        // Two endpoint types fall through to one handler. processServiceRequest still receives
	        // taskRequest.getType(), so each type reaches its own server operation while the local
	        // handling is shared.
	        case CoreServiceTypeTransferP2P:
	        case CoreServiceTypeTopUpSupCard:
	        	return this.run_p2pTransfer(taskRequest);
	        case CoreServiceTypeVerifyP2P:
	        	return this.run_verifyP2P(taskRequest);
	        case CoreServiceTypeRequestP2P:
	        	return this.run_p2pRequest(taskRequest);
	        case CoreServiceTypeRequestHistory:
	        	return this.run_requestHistory(taskRequest);
	        case CoreServiceTypeGetProfileBarcode:
	        	return this.run_getProfileBarcode(taskRequest);
	        case CoreServiceTypeProcessDetachQR:
	        	return this.run_processDetachQR(taskRequest);
	        case CoreServiceTypeUnlinkSupCard:
	        	return this.run_unlinkSupCard(taskRequest);
	        case CoreServiceTypeLinkSupCard:
	        	return this.run_linkSupCard(taskRequest);
	        // Pre-auth is the third start-then-check pair. Its stored id is also flushed by the
	        // card-list refresh.
	        case CoreServiceTypePreAuth:
	            return this.run_preAuth(taskRequest);
	        case CoreServiceTypePreAuthCheckStatus:
	            return this.run_preAuthCheckStatusInBackground(taskRequest);
	        case CoreServiceTypeValidateProfile:
	            return this.run_validateProfile(taskRequest);
            //Visa
            case CoreServiceTypeActivateVisaCard:
                // The card cases below all send a WalletCardModelDAO with the session wallet id
                // and differ only in the endpoint type passed on.
                return this.run_activateVisaCard(taskRequest);
            case CoreServiceTypeChangeCardLimit:
                return this.run_changeCardLimit(taskRequest);
            case CoreServiceTypeChangeCardPin:
                return this.run_changeCardPin(taskRequest);
            case CoreServiceTypeResetCardPin:
                return this.run_resetCardPin(taskRequest);
            case CoreServiceTypeViewCardDetails:
                return this.run_viewCardDetails(taskRequest);
            case CoreServiceTypeInitialMyInfo:
                // The MyInfo pair shares one session request id: initial stores it and retrieve
                // clears it.
                return this.run_initialMyInfo(taskRequest);
            case CoreServiceTypeRetrieveMyInfo:
                return this.run_retrieveMyInfo(taskRequest);

	        // Any endpoint without a case lands here, including ones added to ServiceEndpoint
	        // later. It is logged and turned into an application-type SSError with code 9994, so a
	        // new endpoint needs its own case above.
	        default:
                CoreRuntime.getCoreLogger().error("prepareService ==== ServiceType not implemented!");
                throw new SSError("SSMobileWalletCore", SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
        } //switch
    }
    
    //Server Request
    private Object run_init(TaskRequest taskRequest) throws SSError {
        // Init goes through processServiceInit rather than processServiceRequest, and its result
        // carries an InitModelDAO.
        try {
            // The whole payload goes to processServiceInit unchanged. No wallet id or request
            // envelope is built for init.
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceInit(taskRequest.getPayload(), taskRequest);
            return (InitModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            // The SSError reaches the caller unchanged. The catch only rethrows, as in the other
            // run_ handlers, so failures keep their original type and code.
            throw ssError;
        }
    }
    private Object run_refreshInit(TaskRequest taskRequest) throws SSError {
        try {
            // Unlike run_init, no payload is passed on: processServiceRefreshInit receives only
            // the TaskRequest. The reply is still expected to carry an InitModelDAO.
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRefreshInit(taskRequest);
            return (InitModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    private Object run_register(TaskRequest taskRequest) throws SSError {
        RegisterModelDAO registerModelDAO = (RegisterModelDAO) taskRequest.getPayload();
        MessageDAO requestMessageDAO = new MessageDAO();
        // Registration runs before a wallet exists, so the wallet id is set to null explicitly
        // rather than read from the session.
        requestMessageDAO.setWalletId(null);
        requestMessageDAO.setRequestModel(registerModelDAO);
        try {
        	// !CoreRuntime.isTokenBased()==true parses as (!isTokenBased()) == true. Init
        	// therefore runs before the register request only when the runtime is not token based,
        	// and its return value is not used.
        	if(!CoreRuntime.isTokenBased()==true)
        	{
        		this.processServiceInit(taskRequest.getPayload(), taskRequest);
        	}
            // The register reply is returned as is. Nothing is stored in the session here, unlike
            // run_registerContinue, which keeps the token.
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (RegisterModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    private Object run_registerContinue(TaskRequest taskRequest) throws SSError {
        RegisterModelDAO registerModelDAO = (RegisterModelDAO) taskRequest.getPayload();

        // The clear password on the payload object itself is replaced by its salted hash. After
        // this call the caller's RegisterModelDAO no longer holds the clear value.
        String loginPassword = registerModelDAO.getLoginPassword();
        loginPassword = CoreKeyHandler.getInstance().hashWithSalt(loginPassword);
        registerModelDAO.setLoginPassword(loginPassword);

        // The OTP is hashed into otpSecKey and only then set to null, so just the hash is sent.
        // Swapping these two steps would hash a null OTP.
        registerModelDAO.setOtpSecKey(CoreKeyHandler.getInstance().hashOtp(registerModelDAO.getOtp()));
        registerModelDAO.setOtp(null);

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setWalletId(null);
        requestMessageDAO.setRequestModel(registerModelDAO);
        try {
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            RegisterModelDAO responseModel = (RegisterModelDAO) resultMessageDAO.getResponseModel();
            // The wallet id arrives on the message envelope, not on the model. It is copied into
            // the returned model so callers find it there.
            responseModel.setWalletId(resultMessageDAO.getWalletId());

            // A token is stored only when it is non-empty. An empty or missing token leaves any
            // earlier session token in place rather than erasing it.
            if (!StringFormatUtil.isEmptyString(resultMessageDAO.getToken())) {
                SessionManager.getInstance2().setToken(resultMessageDAO.getToken());
            }

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_login(TaskRequest taskRequest) throws SSError {
        LoginModelDAO loginModelDAO = (LoginModelDAO) taskRequest.getPayload();
        
        // Only password logins hash loginPassword. A biometric login sends whatever the field
        // holds and relies on the biometric hash set further down.
        if (loginModelDAO.getBiometricEnabled() == false) {
	        String loginPassword = loginModelDAO.getLoginPassword();
	        loginPassword = CoreKeyHandler.getInstance().hashWithSalt(loginPassword);
	        loginModelDAO.setLoginPassword(loginPassword);
        }

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setWalletId(null);
        requestMessageDAO.setRequestModel(loginModelDAO);
        try {
        	// Same precedence as in run_register: init runs first only when the runtime is not
        	// token based.
        	if(!CoreRuntime.isTokenBased()==true)
        	{
        		this.processServiceInit(taskRequest.getPayload(), taskRequest);
        	}
        	
        	if (loginModelDAO.getBiometricEnabled() == true ) {
        		String encryptedData = ""; 
        		
        		// In token mode, the current time in milliseconds is stored on the envelope as a
        		// string, and that same string is encrypted with encryptSessionData. The server
        		// therefore gets both the plain timestamp and its encrypted form. Otherwise
        		// computeSessionHash gives the value and no timestamp is set.
        		if (CoreRuntime.isTokenBased()==true) {
        			requestMessageDAO.setTimestamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    encryptedData = CoreKeyHandler.getInstance().encryptSessionData(requestMessageDAO.getTimestamp());
        		}
        		else {
                    encryptedData = CoreKeyHandler.getInstance().computeSessionHash();
        		}
        		
        		// The biometric value goes into the same LoginModelDAO that the envelope already
        		// holds, so the request built above carries it.
        		loginModelDAO.setLoginBiometricHash(encryptedData);
                requestMessageDAO.setRequestModel(loginModelDAO);
        	}
        	

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            LoginModelDAO responseModel = (LoginModelDAO) resultMessageDAO.getResponseModel();
            // As in registration, the wallet id is copied from the envelope and a non-empty token
            // is kept in SessionManager. Calls made after a login then find the new token in the
            // session.
            responseModel.setWalletId(resultMessageDAO.getWalletId());
            
            if (!StringFormatUtil.isEmptyString(resultMessageDAO.getToken())) {
                SessionManager.getInstance2().setToken(resultMessageDAO.getToken());
            }
            
            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_confirmBiometric(TaskRequest taskRequest) throws SSError {
        LoginModelDAO loginModelDAO = (LoginModelDAO) taskRequest.getPayload();
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(loginModelDAO);

        try {
            // The wallet id comes from the current session. If SessionManager throws while reading
            // it, the SSError reaches the caller before any request is sent.
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);

            LoginModelDAO responseModel = (LoginModelDAO) resultMessageDAO.getResponseModel();
            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_logout(TaskRequest taskRequest) throws SSError {

        // Logout sends the model with the session wallet id and returns the reply model. This
        // method changes no SessionManager field, either before or after the request.
        LogoutModelDAO logoutModelDAO = (LogoutModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(logoutModelDAO);

        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);

            LogoutModelDAO responseModel = (LogoutModelDAO) resultMessageDAO.getResponseModel();
            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_otpRequest(TaskRequest taskRequest) throws SSError {
        
        OtpModelDAO otpModelDAO = (OtpModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(otpModelDAO);
        try {
            // OTP request always attaches the session wallet id, whatever the OTP type, unlike
            // validate and resend.
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (OtpModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_otpValidate(TaskRequest taskRequest) throws SSError {
        OtpModelDAO otpModelDAO = (OtpModelDAO) taskRequest.getPayload();
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(otpModelDAO);
        // The OTP type is read from the nested OTP object before the try. A null getOtp() gives a
        // NullPointerException rather than an SSError.
        SSMobileWalletCoreEnumType.OtpType otpType = SSMobileWalletCoreEnumType.OtpType.fromId(otpModelDAO.getOtp().getOtpTypeId());

        try {
            // Only the forgot-CDCVM-PIN, change-mobile-number and reset-card-PIN types attach the
            // session wallet id. For example, OtpTypeLogin is not in this list, so a login OTP is
            // validated with no wallet id.
            if ((otpType == SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotCdcvmPin) ||
                    (otpType == SSMobileWalletCoreEnumType.OtpType.OtpTypeChangeMobileNo) ||
                    (otpType == SSMobileWalletCoreEnumType.OtpType.OtpTypeResetCardPin)) {
                requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            }

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            OtpModelDAO responseModel = (OtpModelDAO) resultMessageDAO.getResponseModel();
            // For the two login OTP types the reply ends a login: the wallet id is copied from
            // envelope to model and a non-empty token is stored. For example,
            // OtpTypeLoginSwitchDevice gets both, while OtpTypeChangeMobileNo gets neither.
            if ((otpType == SSMobileWalletCoreEnumType.OtpType.OtpTypeLogin) ||
                    (otpType == SSMobileWalletCoreEnumType.OtpType.OtpTypeLoginSwitchDevice)) {
                responseModel.setWalletId(resultMessageDAO.getWalletId());

                if (!StringFormatUtil.isEmptyString(resultMessageDAO.getToken())) {
                    SessionManager.getInstance2().setToken(resultMessageDAO.getToken());
                }
            }
            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_otpResend(TaskRequest taskRequest) throws SSError {
        OtpModelDAO otpModelDAO = (OtpModelDAO) taskRequest.getPayload();
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(otpModelDAO);

        try {
            // Resend applies the same wallet-id rule as validate, but stores nothing from the
            // reply. Here the type lookup sits inside the try, which changes nothing because the
            // catch only rethrows.
            SSMobileWalletCoreEnumType.OtpType otpType = SSMobileWalletCoreEnumType.OtpType.fromId(otpModelDAO.getOtp().getOtpTypeId());
            if ((otpType == SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotCdcvmPin) ||
                    (otpType == SSMobileWalletCoreEnumType.OtpType.OtpTypeChangeMobileNo) ||
                    (otpType == SSMobileWalletCoreEnumType.OtpType.OtpTypeResetCardPin))
            {
                requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            }

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (OtpModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    private Object run_forgotPassword(TaskRequest taskRequest) throws SSError {
        RegisterModelDAO registerModelDAO = (RegisterModelDAO) taskRequest.getPayload();
        BaseMessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(registerModelDAO);
        try {
            // Forgot password calls processServiceInit on every path, unlike register and login,
            // which skip it in token mode. It sends no wallet id.
            this.processServiceInit(taskRequest.getPayload(), taskRequest);
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            RegisterModelDAO responseModel = (RegisterModelDAO) resultMessageDAO.getResponseModel();
            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_changePassword(TaskRequest taskRequest) throws SSError {
        ChangePasswordModelDAO changePasswordModelDAO = (ChangePasswordModelDAO) taskRequest.getPayload();

        // The new password is always hashed. The current password is hashed only when non-empty,
        // so a flow without the old password sends that field as it was given.
        String loginPasswordNew = changePasswordModelDAO.getLoginPasswordNew();
        loginPasswordNew = CoreKeyHandler.getInstance().hashWithSalt(loginPasswordNew);
        changePasswordModelDAO.setLoginPasswordNew(loginPasswordNew);

        String loginPassword = changePasswordModelDAO.getLoginPassword();
        if (!StringFormatUtil.isEmptyString(loginPassword)) {
            loginPassword = CoreKeyHandler.getInstance().hashWithSalt(loginPassword);
            changePasswordModelDAO.setLoginPassword(loginPassword);
        }

        // In reset mode the OTP is hashed into otpSecKey and cleared, in that order. The wallet-id
        // step below is skipped for resets.
        if (changePasswordModelDAO.isResetPassword()) {
            String otpSecKey = CoreKeyHandler.getInstance().hashOtp(changePasswordModelDAO.getOtp());
            changePasswordModelDAO.setOtpSecKey(otpSecKey);
            changePasswordModelDAO.setOtp(null);
        }

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(changePasswordModelDAO);
        try {
            // Example: when isResetPassword is false, the session wallet id is sent and the
            // reply's wallet id is copied into the returned model; when true, neither happens. The
            // second test reads the reply model's flag, not the request's.
            if (!changePasswordModelDAO.isResetPassword())
                requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            ChangePasswordModelDAO responseModel = (ChangePasswordModelDAO) resultMessageDAO.getResponseModel();
            if (!responseModel.isResetPassword())
                responseModel.setWalletId(resultMessageDAO.getWalletId());
            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_updateWalletCardList(TaskRequest taskRequest) throws SSError {
        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) taskRequest.getPayload();
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(walletCardModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());

            // Pending work is settled in a fixed order before the card list is fetched: top-up
            // status, direct-spending status, pre-auth status, then the CDCVM sync. Each step
            // returns true or throws, and a throw skips the later steps and the card-list request.
            boolean tokenRefreshed = this.doTopUpCheckStatusInBackground(taskRequest);
            boolean spendingRefreshed = this.doDirectSpendingCheckStatusInBackground(taskRequest);
            boolean preAuthRefreshed = this.doPreAuthCheckStatusInBackground(taskRequest);
            boolean cdcvmRefreshed = this.doUpdateCdcvmInBackground(taskRequest);

            if (tokenRefreshed && spendingRefreshed && preAuthRefreshed && cdcvmRefreshed) {
                MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
                return (WalletCardModelDAO) resultMessageDAO.getResponseModel();
            }
            else
                return null;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_getMerchantList(TaskRequest taskRequest) throws SSError {
        
        // The payload must be a MerchantListModelDAO. run_getSubPartnerMerchantList sends the same
        // type under its own endpoint.
        MerchantListModelDAO merchantListModelDAO = (MerchantListModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(merchantListModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (MerchantListModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_spending(TaskRequest taskRequest) throws SSError {
        
        // run_spending, run_inappPurchase, run_spendingQR and run_spendingQRCheckStatus build the
        // same SpendingModelDAO envelope. They differ only in the endpoint type passed to
        // processServiceRequest.
        SpendingModelDAO spendingModelDAO = (SpendingModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(spendingModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (SpendingModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_topUp(TaskRequest taskRequest) throws SSError {
        
        TopUpModelDAO topupModelDAO = (TopUpModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(topupModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            TopUpModelDAO responseModel = (TopUpModelDAO) resultMessageDAO.getResponseModel();

            // The reply's transaction request id is saved for the later top-up status check, a
            // null id included. A failed save is swallowed inside the helper, so the top-up still
            // returns its reply normally.
            this.addTopUpTransactionRequestID(responseModel.getTransactionRequestId());

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_topUpCheckStatusInBackground(TaskRequest taskRequest) throws SSError {
        
        TopUpModelDAO topupModelDAO = (TopUpModelDAO) taskRequest.getPayload();
        // A caller-supplied id wins. Only a null or empty one is filled from the session: for
        // example, a payload with an empty id, while the session holds the id saved by run_topUp,
        // is sent with that saved id.
        if (StringFormatUtil.isEmptyString(topupModelDAO.getTransactionRequestId()))
            topupModelDAO.setTransactionRequestId(this.getTopUpTransactionRequestID());

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(topupModelDAO);
        try {
            // The session's begin-process flag is attached only when some id is known. If neither
            // the payload nor the session had one, the request goes without the flag.
            if (topupModelDAO.getTransactionRequestId() != null) {
                topupModelDAO.setTransactionBeginProcess(SessionManager.getInstance2().isTopUpBeginProcess());
            }

            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            TopUpModelDAO responseModel = (TopUpModelDAO) resultMessageDAO.getResponseModel();

            // After any reply without an SSError, the stored id and the begin-process flag are
            // cleared, even when the payload's id was the caller's own. On an SSError both stay
            // for a later retry.
            this.removeTopUpTransactionRequestID();

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_transactionHistory(TaskRequest taskRequest) throws SSError {
        
        // The request model and reply model are both TransactionHistoryModelDAO. Paging or filter
        // fields, if any, travel inside it untouched.
        TransactionHistoryModelDAO transactionHistoryModelDAO = (TransactionHistoryModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(transactionHistoryModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (TransactionHistoryModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_updateProfile(TaskRequest taskRequest) throws SSError {
        
        // Several handlers send an UpdateProfileModelDAO in this same way: profile update,
        // supplementary-card setup and link or unlink, profile barcode, detach QR and profile
        // validation.
        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(updateProfileModelDAO);
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (UpdateProfileModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_changeMobileNumber(TaskRequest taskRequest) throws SSError {
        
        ChangeMobileNumberModelDAO changeMobileNumberModelDAO = (ChangeMobileNumberModelDAO) taskRequest.getPayload();
        
        try {

            // The biometric path sends a hash from computeSessionHash and leaves the password as
            // given. Otherwise the password is replaced by its salted hash. Unlike login, there is
            // no token-mode timestamp variant here.
            if (changeMobileNumberModelDAO.getBiometricEnabled() == true) {
                String encryptedData = CoreKeyHandler.getInstance().computeSessionHash();
                changeMobileNumberModelDAO.setLoginBiometricHash(encryptedData);
            }
            else {
                String loginPassword = changeMobileNumberModelDAO.getLoginPassword();
                loginPassword = CoreKeyHandler.getInstance().hashWithSalt(loginPassword);
                changeMobileNumberModelDAO.setLoginPassword(loginPassword);
            }

            MessageDAO requestMessageDAO = new MessageDAO();
            // The envelope is built only after the model has been changed, so the request carries
            // either the biometric hash or the hashed password.
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(changeMobileNumberModelDAO);
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (ChangeMobileNumberModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_inappPurchase(TaskRequest taskRequest) throws SSError {
        
        // In-app purchase sends a plain SpendingModelDAO under its own endpoint type and stores no
        // request id, unlike direct spending.
        SpendingModelDAO spendingModelDAO = (SpendingModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(spendingModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (SpendingModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_withdrawalCheck(TaskRequest taskRequest) throws SSError {
        
        // The withdrawal check, withdrawal and confirm handlers send the same kind of
        // WithdrawalModelDAO. This class keeps no state between the three steps, so each call is
        // built only from its own payload and the session wallet id.
        WithdrawalModelDAO withdrawalModelDAO = (WithdrawalModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(withdrawalModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WithdrawalModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_withdrawal(TaskRequest taskRequest) throws SSError {
        
        WithdrawalModelDAO withdrawalModelDAO = (WithdrawalModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(withdrawalModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WithdrawalModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_withdrawalConfirm(TaskRequest taskRequest) throws SSError {
        
        WithdrawalModelDAO withdrawalModelDAO = (WithdrawalModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(withdrawalModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WithdrawalModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_directSpending(TaskRequest taskRequest) throws SSError {

        DirectSpendingModelDAO directSpendingModelDAO = (DirectSpendingModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(directSpendingModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            DirectSpendingModelDAO responseModel = (DirectSpendingModelDAO) resultMessageDAO.getResponseModel();

            // The spending request id is saved for the direct-spending status check and for the
            // card-list refresh, which checks it in the background.
            this.addSpendingTransactionRequestID(responseModel.getTransactionRequestId());

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_directSpendingCheckStatusInBackground(TaskRequest taskRequest) throws SSError {

        DirectSpendingModelDAO directSpendingModelDAO = (DirectSpendingModelDAO) taskRequest.getPayload();
        // Unlike the top-up check, the stored id always overwrites the payload's. A null from the
        // session, whether none was stored or the read failed, replaces any caller value, and the
        // begin-process flag is then skipped.
        directSpendingModelDAO.setTransactionRequestId(this.getSpendingTransactionRequestID());

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(directSpendingModelDAO);
        try {
            if (directSpendingModelDAO.getTransactionRequestId() != null) {
                directSpendingModelDAO.setTransactionBeginProcess(SessionManager.getInstance2().getDirectSpendingBeginProcess());
            }

            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            DirectSpendingModelDAO responseModel = (DirectSpendingModelDAO) resultMessageDAO.getResponseModel();

            // The id and the begin-process flag are cleared only after a reply arrives. An SSError
            // from the request leaves both in the session.
            this.removeSpendingTransactionRequestID();

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_updateCdcvm(TaskRequest taskRequest) throws SSError {
        LoginModelDAO updateCdcvmModelDAO = (LoginModelDAO) taskRequest.getPayload();
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(updateCdcvmModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            String cdcvmPinHash = updateCdcvmModelDAO.getCdcvmPinHash();
            // The caller's pin hash is encrypted with encryptNonEmpty before sending, and the
            // payload is changed in place. Unlike doUpdateCdcvmInBackground, a reply here does not
            // touch the CDCVM synced, pending or prompted flags.
            updateCdcvmModelDAO.setCdcvmPinHash(CoreKeyHandler.getInstance().encryptNonEmpty(cdcvmPinHash));
            MessageDAO responseMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            LoginModelDAO responseModel = (LoginModelDAO)responseMessageDAO.getResponseModel();
            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    /* Spending From QR */
    private Object run_spendingQR(TaskRequest taskRequest) throws SSError {

        SpendingModelDAO spendingModelDAO = (SpendingModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(spendingModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (SpendingModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_spendingQRCheckStatus(TaskRequest taskRequest) throws SSError {

        // No request id is kept for QR spending. The status check sends whatever the caller's
        // model holds.
        SpendingModelDAO spendingModelDAO = (SpendingModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(spendingModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (SpendingModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_validateReferral(TaskRequest taskRequest) throws SSError {
        
        RegisterModelDAO registerModelDAO = (RegisterModelDAO) taskRequest.getPayload();
        
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(registerModelDAO);
        // Here the wallet id is read before the try. Since the catch only rethrows, a session
        // error reaches the caller the same way it would from inside.
        requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
        try {
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (RegisterModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

	private Object run_bindCard(TaskRequest taskRequest) throws SSError {

		BindCardModelDAO bindCardModelDAO = (BindCardModelDAO) taskRequest.getPayload();

		MessageDAO requestMessageDAO = new MessageDAO();
		requestMessageDAO.setRequestModel(bindCardModelDAO);
		try {
			requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
			MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            BindCardModelDAO responseModel = (BindCardModelDAO) resultMessageDAO.getResponseModel();

            // The bind-card request id from the reply is saved, so the bind-card status check can
            // pick it up without the caller passing it.
            this.addBindCardTransactionRequestID(responseModel.getTransactionRequestId());

            return responseModel;
		}
		catch(SSError ssError) {
			throw ssError;
		}
	}

    private Object run_bindCardCheckStatusInBackground(TaskRequest taskRequest) throws SSError {

        BindCardModelDAO bindCardModelDAO = (BindCardModelDAO) taskRequest.getPayload();
        // As with direct spending, the stored id always replaces the payload's. A null id also
        // means the begin-process flag is left unset.
        bindCardModelDAO.setTransactionRequestId(this.getBindCardTransactionRequestID());

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(bindCardModelDAO);
        try {
            if (bindCardModelDAO.getTransactionRequestId() != null) {
                bindCardModelDAO.setTransactionBeginProcess(SessionManager.getInstance2().isBindCardBeginProcess());
            }

            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            BindCardModelDAO responseModel = (BindCardModelDAO) resultMessageDAO.getResponseModel();

            // The check is answered: the stored bind-card id is cleared, as the other status checks do.
            this.addBindCardTransactionRequestID(null);

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

	private Object run_unBindCard(TaskRequest taskRequest) throws SSError {

		// Unbinding stores and clears no request id. It sends the BindCardModelDAO with the
		// session wallet id and returns the reply model.
		BindCardModelDAO bindCardModelDAO = (BindCardModelDAO) taskRequest.getPayload();

		MessageDAO requestMessageDAO = new MessageDAO();
		requestMessageDAO.setRequestModel(bindCardModelDAO);
		requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
		try {
			MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
			return (BindCardModelDAO) resultMessageDAO.getResponseModel();
		}
		catch(SSError ssError) {
			throw ssError;
		}
	}

	private Object run_unfavouriteBiller(TaskRequest taskRequest) throws SSError {
		
		// Sends a SpendingModelDAO under the unfavourite-biller endpoint with the session wallet
		// id, and keeps nothing from the reply.
		SpendingModelDAO spendingModelDAO = (SpendingModelDAO) taskRequest.getPayload();
		
		MessageDAO requestMessageDAO = new MessageDAO();
		requestMessageDAO.setRequestModel(spendingModelDAO);
		requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
		try {
			MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
			return (SpendingModelDAO) resultMessageDAO.getResponseModel();
		}
		catch(SSError ssError) {
			throw ssError;
		}
	}

    private Object run_updateSuperksId(TaskRequest taskRequest) throws SSError {
        
        // The payload and reply are SuperksModelDAO, sent with the session wallet id. No session
        // state is changed here.
        SuperksModelDAO superksModelDAO = (SuperksModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(superksModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (SuperksModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_statusEnquiry(TaskRequest taskRequest) throws SSError {
        
        SpendingModelDAO spendingModelDAO = (SpendingModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(spendingModelDAO);
        requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
        try {
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            // The request sends a SpendingModelDAO, but the reply model is cast to
            // TransactionHistoryModelDAO. A reply model of another class ends in a
            // ClassCastException rather than an SSError.
            return (TransactionHistoryModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
    
    private Object run_configureSuppCard(TaskRequest taskRequest) throws SSError  {
        
        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) taskRequest.getPayload();
        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            // The envelope is built inside the try. Any SSError from reading the wallet id is
            // rethrown exactly like one from the request.
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(updateProfileModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (UpdateProfileModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_getSubPartnerMerchantList(TaskRequest taskRequest) throws SSError {

        MerchantListModelDAO merchantListModelDAO = (MerchantListModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(merchantListModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (MerchantListModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_p2pTransfer(TaskRequest taskRequest) throws SSError {

        // Both the P2P transfer and supplementary-card top-up endpoints arrive here with a
        // WalletTransferModelDAO. The original endpoint type is passed on to tell the two apart.
        WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) taskRequest.getPayload();

        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(walletTransferModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletTransferModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_verifyP2P(TaskRequest taskRequest) throws SSError {

        // Verify, request and request-history send the same WalletTransferModelDAO envelope as the
        // transfer, each under its own endpoint.
        WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) taskRequest.getPayload();

        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(walletTransferModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletTransferModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_p2pRequest(TaskRequest taskRequest) throws SSError {

        WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) taskRequest.getPayload();

        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(walletTransferModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletTransferModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_requestHistory(TaskRequest taskRequest) throws SSError {

        WalletTransferModelDAO walletTransferModelDAO = (WalletTransferModelDAO) taskRequest.getPayload();

        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(walletTransferModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletTransferModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_getProfileBarcode(TaskRequest taskRequest) throws SSError {

        // The profile barcode request carries only the UpdateProfileModelDAO and wallet id.
        // Whatever barcode data the server returns stays in the reply model.
        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) taskRequest.getPayload();

        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(updateProfileModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (UpdateProfileModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_processDetachQR(TaskRequest taskRequest) throws SSError {

        // Detach-QR and the supplementary-card link and unlink handlers below follow the same
        // UpdateProfileModelDAO pattern. None of them changes session state.
        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) taskRequest.getPayload();

        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(updateProfileModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (UpdateProfileModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_unlinkSupCard(TaskRequest taskRequest) throws SSError {

        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) taskRequest.getPayload();

        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(updateProfileModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (UpdateProfileModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_linkSupCard(TaskRequest taskRequest) throws SSError {

        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) taskRequest.getPayload();

        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(updateProfileModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (UpdateProfileModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

     private Object run_preAuth(TaskRequest taskRequest) throws SSError {

        PreAuthModelDAO preAuthModelDAO = (PreAuthModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(preAuthModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            PreAuthModelDAO responseModel = (PreAuthModelDAO) resultMessageDAO.getResponseModel();

            // The pre-auth request id is saved for the explicit status check and for the
            // background check run by the card-list refresh.
            this.addPreAuthTransactionRequestID(responseModel.getTransactionRequestId());

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_preAuthCheckStatusInBackground(TaskRequest taskRequest) throws SSError {

        PreAuthModelDAO preAuthModelDAO = (PreAuthModelDAO) taskRequest.getPayload();
        // The session id always replaces the payload's, as in the spending and bind-card checks.
        // The begin-process flag is attached only when that id is non-null.
        preAuthModelDAO.setTransactionRequestId(this.getPreAuthTransactionRequestID());

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(preAuthModelDAO);
        try {
            if (preAuthModelDAO.getTransactionRequestId() != null) {
                preAuthModelDAO.setTransactionBeginProcess(SessionManager.getInstance2().isPreauthBeginProcess());
            }

            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            PreAuthModelDAO responseModel = (PreAuthModelDAO) resultMessageDAO.getResponseModel();

            // The stored id and the begin-process flag are cleared after a reply, and kept if the
            // request throws.
            this.removePreAuthTransactionRequestID();

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private boolean doTopUpCheckStatusInBackground(TaskRequest taskRequest) throws SSError {
        CoreRuntime.getCoreLogger().debug("doTopUpCheckStatusInBackground");
        // Runs only when a top-up id is stored. It builds a fresh TopUpModelDAO flagged asyncCheck
        // rather than reusing the caller's payload. It returns true whether or not a check ran,
        // and signals failure only by throwing.
        if (!StringFormatUtil.isEmptyString(this.getTopUpTransactionRequestID())) {
            CoreRuntime.getCoreLogger().debug("doTopUpCheckStatusInBackground ==== TransactionRequestID FOUND!");
            TopUpModelDAO topUpModelDAO = new TopUpModelDAO();
            topUpModelDAO.setTransactionRequestId(this.getTopUpTransactionRequestID());
            topUpModelDAO.setAsyncCheck(true);

            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setRequestModel(topUpModelDAO);
            try {
                topUpModelDAO.setTransactionBeginProcess(SessionManager.getInstance2().isTopUpBeginProcess());

                requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
                // The endpoint is fixed to top-up check status, while taskRequest is still the
                // card-list task. processServiceRequest therefore sees a type that differs from
                // taskRequest.getType().
                MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(ServiceEndpoint.CoreServiceTypeTopUpCheckStatus, requestMessageDAO, taskRequest);
                TopUpModelDAO responseModel = (TopUpModelDAO) resultMessageDAO.getResponseModel();
                // On success the id and the flag are cleared. On an SSError both stay, so the next
                // card-list refresh retries this check before fetching again.
                this.removeTopUpTransactionRequestID();
                CoreRuntime.getCoreLogger().debug("doTopUpCheckStatusInBackground ==== DONE!");
            }
            catch(SSError ssError) {
                CoreRuntime.getCoreLogger().error("doTopUpCheckStatusInBackground ==== ERROR!");
                throw ssError;
            }
        }
        return true;
    }

    private boolean doDirectSpendingCheckStatusInBackground(TaskRequest taskRequest) throws SSError {
        CoreRuntime.getCoreLogger().debug("doDirectSpendingCheckStatusInBackground");
        // Same pattern as the top-up check, keyed on the spending request id and sent under the
        // direct-spending check-status endpoint with asyncCheck set.
        if (!StringFormatUtil.isEmptyString(this.getSpendingTransactionRequestID())) {
            CoreRuntime.getCoreLogger().debug("doDirectSpendingCheckStatusInBackground ==== TransactionRequestID FOUND!");
            DirectSpendingModelDAO directSpendingModelDAO = new DirectSpendingModelDAO();
            directSpendingModelDAO.setTransactionRequestId(this.getSpendingTransactionRequestID());
            directSpendingModelDAO.setAsyncCheck(true);

            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setRequestModel(directSpendingModelDAO);
            try {
                directSpendingModelDAO.setTransactionBeginProcess(SessionManager.getInstance2().getDirectSpendingBeginProcess());

                requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
                MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(
                        ServiceEndpoint.CoreServiceTypeDirectSpendingCheckStatus,
                        requestMessageDAO,
                        taskRequest);

                DirectSpendingModelDAO responseModel = (DirectSpendingModelDAO) resultMessageDAO.getResponseModel();
                // The stored spending id and its begin-process flag are cleared only after a reply
                // without error.
                this.removeSpendingTransactionRequestID();
                CoreRuntime.getCoreLogger().debug("doDirectSpendingCheckStatusInBackground ==== DONE!");

            }
            catch(SSError ssError) {
                CoreRuntime.getCoreLogger().error("doDirectSpendingCheckStatusInBackground ==== ERROR!");
                throw ssError;
            }
        }
        return true;
    }

    private boolean doPreAuthCheckStatusInBackground(TaskRequest taskRequest) throws SSError {
        CoreRuntime.getCoreLogger().debug("doPreAuthCheckStatusInBackground");
        // Same pattern for pre-auth: the fresh model carries the stored id, asyncCheck and the
        // session's pre-auth begin-process flag.
        if (!StringFormatUtil.isEmptyString(this.getPreAuthTransactionRequestID())) {
            CoreRuntime.getCoreLogger().debug("doPreAuthCheckStatusInBackground ==== TransactionRequestID FOUND!");
            PreAuthModelDAO preAuthModelDAO = new PreAuthModelDAO();
            preAuthModelDAO.setTransactionRequestId(this.getPreAuthTransactionRequestID());
            preAuthModelDAO.setAsyncCheck(true);

            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setRequestModel(preAuthModelDAO);
            try {
                preAuthModelDAO.setTransactionBeginProcess(SessionManager.getInstance2().isPreauthBeginProcess());

                requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
                MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(
                        ServiceEndpoint.CoreServiceTypePreAuthCheckStatus,
                        requestMessageDAO,
                        taskRequest);

                PreAuthModelDAO responseModel = (PreAuthModelDAO) resultMessageDAO.getResponseModel();
                // Clearing happens after the reply, so a failed check leaves the pre-auth id for
                // the next refresh.
                this.removePreAuthTransactionRequestID();
                CoreRuntime.getCoreLogger().debug("doPreAuthCheckStatusInBackground ==== DONE!");
            }
            catch(SSError ssError) {
                CoreRuntime.getCoreLogger().error("doPreAuthCheckStatusInBackground ==== ERROR!");
                throw ssError;
            }
        }
        return true;
    }

    private boolean doUpdateCdcvmInBackground(TaskRequest taskRequest) throws SSError {
        CoreRuntime.getCoreLogger().debug("== doUpdateCdcvmInBackground check ==");
        // The sync runs only when all three conditions hold. The wallet must have the e-commerce
        // feature, CDCVM must be enabled, and a change must be pending. A session read error counts
        // as disabled for the enabled check and as not pending for the pending check, so errors
        // always skip the sync.
        if ((UserDataHandler.getInstance().hasTransactionFeature(SSMobileWalletCoreEnumType.TransactionFeatureType.TransactionFeatureTypeEcommerce)) &&
            (this.isCdcvmEnabled()) &&
            this.isCdcvmPending()) {
            CoreRuntime.getCoreLogger().debug("== doUpdateCdcvmInBackground start ==");
            LoginModelDAO loginModelDAO = new LoginModelDAO();
            // The value read from getCdcvmPinHash is encrypted with encryptNonEmpty before sending,
            // just as run_updateCdcvm does with the caller's pin hash.
            String cdcvmPin = SessionManager.getInstance2().getCdcvmPinHash();
            loginModelDAO.setCdcvmPinHash(CoreKeyHandler.getInstance().encryptNonEmpty(cdcvmPin));

            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setRequestModel(loginModelDAO);
            try {
                requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
                MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(
                    ServiceEndpoint.CoreServiceTypeUpdateCdcvm,
                    requestMessageDAO,
                    taskRequest);

                LoginModelDAO responseModel = (LoginModelDAO) resultMessageDAO.getResponseModel();
                // After a successful sync the flags become synced true, pending false and prompted
                // false. For example, with e-commerce on, CDCVM on and pending true, one update is
                // sent; the next refresh finds pending false and sends nothing.
                SessionManager.getInstance2().setCdcvmSynced(true);
                SessionManager.getInstance2().setCdcvmPending(false);
                SessionManager.getInstance2().setCdcvmPrompted(false);
                CoreRuntime.getCoreLogger().debug("doUpdateCdcvmInBackground ==== DONE!");
            }
            catch(SSError ssError) {
                CoreRuntime.getCoreLogger().error("doUpdateCdcvmInBackground ==== ERROR!");
                throw ssError;
            }
        }
        return true;
    }

    // Local utilities
    private void addTopUpTransactionRequestID(String transactionRequestID) {
        // The id is written to the debug log, then stored. An SSError from the session write is
        // swallowed, so a failed write shows up only as a missing or stale id at the next status
        // check.
        CoreRuntime.getCoreLogger().debug("==== addTopUpTransactionRequestID :: %s ====", transactionRequestID);
        try {
            SessionManager.getInstance2().setTopUpRequestId(transactionRequestID);
        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private void addBindCardTransactionRequestID(String transactionRequestID) {
        // Saves the bind-card id from run_bindCard. The bind-card status check also calls this
        // with null to clear the stored id.
        CoreRuntime.getCoreLogger().debug("==== addBindCardTransactionRequestID :: %s ====", transactionRequestID);
        try {
            SessionManager.getInstance2().setBindCardRequestId(transactionRequestID);
        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private void addPreAuthTransactionRequestID(String transactionRequestID) {
        // Saves the pre-auth id that both the explicit and the background pre-auth checks read
        // back.
        CoreRuntime.getCoreLogger().debug("==== addPreAuthTransactionRequestID :: %s ====", transactionRequestID);
        try {
            SessionManager.getInstance2().setPreauthRequestId(transactionRequestID);
        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private void removeTopUpTransactionRequestID() {
        // Clears both the id and the begin-process flag. After this,
        // doTopUpCheckStatusInBackground finds no id and skips its request.
        CoreRuntime.getCoreLogger().debug("==== removeTopUpTransactionRequestID ====");
        try {
            SessionManager.getInstance2().setTopUpRequestId(null);
            SessionManager.getInstance2().setTopUpBeginProcess(false);
        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private String getTopUpTransactionRequestID() {
        try {
            // A read error becomes null, which the status checks treat as no stored id.
            return SessionManager.getInstance2().getTopUpRequestId();
        }
        catch(SSError ssError) {
            return null;
        }
    }

    private String getBindCardTransactionRequestID() {
        try {
            // Like the other getters, this hides a session read error behind a null id.
            return SessionManager.getInstance2().getBindCardRequestId();
        }
        catch(SSError ssError) {
            return null;
        }
    }

    private String getPreAuthTransactionRequestID() {
        try {
            // A null return makes the pre-auth check send no begin-process flag, and makes the
            // background check skip.
            return SessionManager.getInstance2().getPreauthRequestId();
        }
        catch(SSError ssError) {
            return null;
        }
    }

    private void removePreAuthTransactionRequestID() {
        CoreRuntime.getCoreLogger().debug("==== removePreAuthTransactionRequestID ====");
        try {
            // Clears both the id and the begin-process flag, so neither carries over to a later
            // pre-auth.
            SessionManager.getInstance2().setPreauthRequestId(null);
            SessionManager.getInstance2().setPreauthBeginProcess(false);
        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private void addMyInforansactionRequestID(String transactionRequestID) {
        // Stores the id returned by run_initialMyInfo. run_retrieveMyInfo clears it afterwards.
        CoreRuntime.getCoreLogger().debug("==== addMyInforansactionRequestID :: %s ====", transactionRequestID);
        try {
            SessionManager.getInstance2().setMyInfoRequestId(transactionRequestID);
        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private void removeMyInfoTransactionRequestID() {
        CoreRuntime.getCoreLogger().debug("==== removeMyInfoTransactionRequestID :: %s ====");
        // Clears the MyInfo id and its begin-process flag together. Errors are swallowed like in
        // the other session helpers.
        try {
            SessionManager.getInstance2().setMyInfoRequestId(null);
            SessionManager.getInstance2().setMyInfoBeginProcess(false);

        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private void addSpendingTransactionRequestID(String transactionRequestID) {
        CoreRuntime.getCoreLogger().debug("==== addSpendingTransactionRequestID :: %s ====", transactionRequestID);
        // Saves the direct-spending id that the direct-spending check and the card-list refresh
        // read back.
        try {
            SessionManager.getInstance2().setSpendingRequestId(transactionRequestID);
        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private void removeSpendingTransactionRequestID() {
        CoreRuntime.getCoreLogger().debug("==== removeSpendingTransactionRequestID ====");
        try {
            // Clears both spending fields. An error leaves the old values, and the next check may
            // then send the same id again.
            SessionManager.getInstance2().setSpendingRequestId(null);
            SessionManager.getInstance2().setSpendingBeginProcess(false);
        }
        catch(SSError ssError) {
            // Silent
        }
    }

    private String getSpendingTransactionRequestID() {
        try {
            // A read error becomes null, so doDirectSpendingCheckStatusInBackground skips its
            // request.
            return SessionManager.getInstance2().getSpendingRequestId();
        }
        catch(SSError ssError) {
            return null;
        }
    }

    private boolean isCdcvmEnabled() {
        try {
            // A session read error counts as CDCVM disabled, which keeps doUpdateCdcvmInBackground
            // from sending.
            return SessionManager.getInstance2().hasCdcvm();
        }
        catch(SSError ssError) {
            return false;
        }
    }

    private Boolean isCdcvmPending() {
        try {
            return SessionManager.getInstance2().isCdcvmPending();
        }
        catch(SSError ssError) {
            // An SSError is treated as not pending, which blocks doUpdateCdcvmInBackground rather
            // than letting it push.
            return false;
        }
    }

    private Object run_changeCardLimit(TaskRequest taskRequest) throws SSError {

        // changeCardLimit, changeCardPin, resetCardPin, viewCardDetails and activateVisaCard send
        // a WalletCardModelDAO in the same way: session wallet id, endpoint from the task, reply
        // cast back. The model is sent as the caller built it.
        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(walletCardModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletCardModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_changeCardPin(TaskRequest taskRequest) throws SSError {

        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) taskRequest.getPayload();

        // PIN change goes through with no CoreKeyHandler step. Any encoding of the PIN has to be
        // in the model already.
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(walletCardModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletCardModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_resetCardPin(TaskRequest taskRequest) throws SSError {

        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) taskRequest.getPayload();

        // Card PIN reset sends the model under its own endpoint type. The related OTP type gets
        // the session wallet id in run_otpValidate.
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(walletCardModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletCardModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_viewCardDetails(TaskRequest taskRequest) throws SSError {

        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) taskRequest.getPayload();

        // The card-details reply is returned whole. This class stores none of its fields in the
        // session.
        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(walletCardModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletCardModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_activateVisaCard(TaskRequest taskRequest) throws SSError {

        // Card activation stores no request id and has no status check here; the reply model is
        // all the caller gets.
        WalletCardModelDAO walletCardModelDAO = (WalletCardModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(walletCardModelDAO);
        try {
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (WalletCardModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_validateProfile(TaskRequest taskRequest) throws SSError {

        // Profile validation follows the UpdateProfileModelDAO pattern with the session wallet id.
        UpdateProfileModelDAO updateProfileModelDAO = (UpdateProfileModelDAO) taskRequest.getPayload();
        try {
            MessageDAO requestMessageDAO = new MessageDAO();
            requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
            requestMessageDAO.setRequestModel(updateProfileModelDAO);

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            return (UpdateProfileModelDAO) resultMessageDAO.getResponseModel();
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }

    private Object run_initialMyInfo(TaskRequest taskRequest) throws SSError {

        RegisterModelDAO registerModelDAO = (RegisterModelDAO) taskRequest.getPayload();

        MessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(registerModelDAO);
        // The wallet id is set before the try. On a successful reply the MyInfo request id is
        // saved for the retrieve step.
        requestMessageDAO.setWalletId(SessionManager.getInstance2().getWalletId());
        try {

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            RegisterModelDAO responseModel = (RegisterModelDAO) resultMessageDAO.getResponseModel();
            this.addMyInforansactionRequestID(responseModel.getTransactionRequestId());

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }


    private Object run_retrieveMyInfo(TaskRequest taskRequest) throws SSError {

        RegisterModelDAO registerModelDAO = (RegisterModelDAO) taskRequest.getPayload();

        // This envelope gets no wallet id, unlike initialMyInfo. After a reply the stored MyInfo
        // id and its begin-process flag are cleared, and on an SSError both stay.
        BaseMessageDAO requestMessageDAO = new MessageDAO();
        requestMessageDAO.setRequestModel(registerModelDAO);

        try {

            MessageDAO resultMessageDAO = (MessageDAO) this.processServiceRequest(taskRequest.getType(), requestMessageDAO, taskRequest);
            RegisterModelDAO responseModel = (RegisterModelDAO) resultMessageDAO.getResponseModel();

            this.removeMyInfoTransactionRequestID();

            return responseModel;
        }
        catch(SSError ssError) {
            throw ssError;
        }
    }
}
