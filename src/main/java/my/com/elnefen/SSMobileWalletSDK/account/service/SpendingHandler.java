/*
 * Builds server requests for three spending operations from an SSSpendingModelVO, sends each
 * through ServiceRequests, and maps the SpendingModelDAO reply into a new SSSpendingModelVO for
 * the caller. submitSpendingQrRequest returns barcode data and a transactionRequestId, and
 * checkSpendingQrStatus sends that id to read the status. submitSpending sends barcode data with
 * device location and optional coupon details. In the two replies that carry a status, an Approved
 * status pushes the returned card to WalletSdkManager. Errors go through the inherited handleError
 * and deliverError, so dialogs and delayed onError follow the base class rules, and each call sets
 * the shared context first.
 */
package my.com.elnefen.SSMobileWalletSDK.account.service;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Calendar;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.request.ServiceRequests;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletSDK.service.location.LocationErrorHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

public class SpendingHandler extends BaseServiceHandler{
	
	/**
	 * JUnit's Assert throws AssertionError when a SpendingHandler is built after the singleton
	 * exists. During the first build inside getSpendingInstance the field is still null, so that
	 * build passes.
	 */
	public SpendingHandler(){
		Assert.assertTrue("Duplication of singleton instance", instance12 == null);
	}

	//
	// Check single instance
	//
	private static volatile SpendingHandler instance12;

	/**
	 * Separate from BaseServiceHandler.getInstance(), so its context and flags are its own.
	 */
	public static SpendingHandler getSpendingInstance() {
		// Same double-checked locking as the base class; the field is assigned only after the
		// constructor's assertion has passed.
		if (instance12 == null) {
			synchronized (SpendingHandler.class) {
				if (instance12 == null) {
					instance12 = new SpendingHandler();
				}
			}
		}
		return instance12;
	}

	/**
	 * Sends only the transaction request id and the selected card's id, so
	 * spendingInfo.getSelectedWalletCard() must be non-null. The reply is mapped into a new VO,
	 * and the caller's VO is left unchanged.
	 */
	public void checkSpendingQrStatus(final Context context,
			@NonNull final SSSpendingModelVO spendingInfo,
			@NonNull final ServiceCallback callback) {

		// handleError reads this context. Because the handler is a singleton, a later call
		// replaces it for any request still pending.
		this.context = context;

		SpendingModelDAO spendingInfoDAO = new SpendingModelDAO();
		// Lookup key for the status; submitSpendingQrRequest returns this same field in its VO.
		spendingInfoDAO.setTransactionRequestId(spendingInfo.getTransactionRequestId());

		WalletCardDAO selectedCard = new WalletCardDAO();
		selectedCard.setCardId(spendingInfo.getSelectedWalletCard().getCardId());
		spendingInfoDAO.setSelectedWalletCard(selectedCard);

		ServiceRequests.sendRequestWithMapper(context,
				SSMobileWalletCoreEnumType.ServiceType.ServiceTypeSpendingQRCheckStatus,
				spendingInfoDAO,
				new ServiceResponseMapper() {
					@Override
					public String mapResponse(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							String requestPath, String payload) {
						// Uses the inherited requestString, so the caller's provideString supplies
						// the response string.
						return requestString(serviceType, requestPath, payload, callback);
					}
				},
				new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
					@Override
					public void onSuccess(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							Object result) {
						// The base hook runs before any mapping.
						onServiceResult(serviceType, result);

						// Assumes the core returns a SpendingModelDAO for this service type; any
						// other result type fails the cast.
						SpendingModelDAO spendingInfoDAO = (SpendingModelDAO) result;

						SSSpendingModelVO spendingInfoRspVO = new SSSpendingModelVO();
						// Each nested part is copied only when the reply has it, so an absent part
						// stays null in the returned VO.
						if (spendingInfoDAO.getSelectedWalletCard() != null) {
							SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
							selectedWalletCardVO.setCardId(spendingInfoDAO.getSelectedWalletCard().getCardId());
							selectedWalletCardVO.setCardBalance(spendingInfoDAO.getSelectedWalletCard().getCardBalance());
							spendingInfoRspVO.setSelectedWalletCard(selectedWalletCardVO);
						}

						if (spendingInfoDAO.getSpendingDetail() != null) {
							SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
							// Converts the numeric channel type id from the reply back into the
							// enum.
							spendingDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(spendingInfoDAO.getSpendingDetail().getChannelTypeId()));
							spendingDetailVO.setAmount(spendingInfoDAO.getSpendingDetail().getAmount());
							spendingDetailVO.setMerchantName(spendingInfoDAO.getSpendingDetail().getMerchantName());
							spendingDetailVO.setApprovalCode(spendingInfoDAO.getSpendingDetail().getApprovalCode());
							spendingInfoRspVO.setSpendingDetail(spendingDetailVO);
						}

						if (spendingInfoDAO.getStatus() != null) {
							SSStatusVO statusInfoVO = new SSStatusVO();
							statusInfoVO.setCode(spendingInfoDAO.getStatus().getCode());
							statusInfoVO.setMessage(spendingInfoDAO.getStatus().getMessage());

							spendingInfoRspVO.setStatus(statusInfoVO);

							// Only an Approved status updates the stored card, and the card passed
							// is the one from the reply, carrying its returned balance.
							if (SSMobileWalletCoreEnumType.TransactionStatusType.fromId(statusInfoVO.getCode()) ==
									SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
								WalletSdkManager.getInstance().updateWalletCard(spendingInfoRspVO.getSelectedWalletCard());
							}
						}

						spendingInfoRspVO.setTransactionId(spendingInfoDAO.getTransactionId());
						// The timestamp comes from the device clock when the reply is handled, not
						// from the server.
						spendingInfoRspVO.setTransactionDateTimeInMilis(Calendar.getInstance().getTimeInMillis());

						deliverResult(serviceType, spendingInfoRspVO, callback);
					}

					@Override
					public void onError(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							SSError error) {
						// Returns the same SSError with its message possibly rewritten;
						// deliverError then reports it now or after the dialog.
						lastError = handleError(serviceType, error, callback);
						lastError.getType();
						deliverError(serviceType, lastError, callback);
					}
				});
	}

	/**
	 * Requires a non-null selected card, spending detail and channel type in the VO, since all
	 * three are dereferenced. The request carries the card id, channel type id, barcode data and
	 * location, plus coupon details when present.
	 */
	public void submitSpending(final Context context,
			@NonNull final SSSpendingModelVO spendingInfo,
			@NonNull final ServiceCallback callback) {

		this.context = context;

		SpendingModelDAO spendingInfoDAO = new SpendingModelDAO();

		WalletCardDAO selectedCard = new WalletCardDAO();
		selectedCard.setCardId(spendingInfo.getSelectedWalletCard().getCardId());
		spendingInfoDAO.setSelectedWalletCard(selectedCard);

		SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
		spendingDetailDAO.setChannelTypeId(spendingInfo.getSpendingDetail().getChannelType().getId());
		// BarcodeData
		spendingDetailDAO.setBarcodeData(spendingInfo.getSpendingDetail().getBarcodeData());

		// The amount is sent only for the merchant-presented static channel; for other channels
		// the request's amount stays unset.
		if (spendingInfo.getSpendingDetail().getChannelType() == SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingMerchantPresentedStatic) {
			spendingDetailDAO.setAmount(spendingInfo.getSpendingDetail().getAmount());
		}
		// PdtDesc
		if (spendingInfo.getSpendingDetail().getProductDesc() != null) {
			// Set only when non-null, so a missing description leaves the DAO's own default.
			spendingDetailDAO.setProductDesc(spendingInfo.getSpendingDetail().getProductDesc());
		}

		// Location is read from LocationErrorHandler's location service at send time and attached
		// to the spending detail.
		GeoLocationInfoDAO locationInfoDAO = new GeoLocationInfoDAO();
		locationInfoDAO.setLatitude(LocationErrorHandler.getLocationService().getLatitude());
		locationInfoDAO.setLongitude(LocationErrorHandler.getLocationService().getLongitude());
		locationInfoDAO.setAltitude(LocationErrorHandler.getLocationService().getAltitude());

		spendingDetailDAO.setGeoLocationInfo(locationInfoDAO);

		spendingInfoDAO.setSpendingDetail(spendingDetailDAO);

		// Coupon details are optional. When present, each field is copied as is, with no defaults
		// filled in.
		if (spendingInfo.getCouponDetail() != null) {

			CouponDetailDAO couponDetailDAO = new CouponDetailDAO();

			couponDetailDAO.setCouponTransactionId(spendingInfo.getCouponDetail().getCouponTransactionId());
			couponDetailDAO.setCouponType(spendingInfo.getCouponDetail().getCouponType());
			couponDetailDAO.setCouponValue(spendingInfo.getCouponDetail().getCouponValue());
			couponDetailDAO.setPaymentOption(spendingInfo.getCouponDetail().getPaymentOption());
			couponDetailDAO.setDiscountAmount(spendingInfo.getCouponDetail().getDiscountAmount());
			couponDetailDAO.setNetAmount(spendingInfo.getCouponDetail().getNetAmount());
			couponDetailDAO.setRoundingAdjustment(spendingInfo.getCouponDetail().getRoundingAdjustment());
			couponDetailDAO.setCurrencyCode(spendingInfo.getCouponDetail().getCurrencyCode());
			couponDetailDAO.setPartnerCode(spendingInfo.getCouponDetail().getPartnerCode());
			couponDetailDAO.setTerminalAccountId(spendingInfo.getCouponDetail().getTerminalAccountId());
			couponDetailDAO.setSuperksId(spendingInfo.getCouponDetail().getSuperksId());
			couponDetailDAO.setCouponCode(spendingInfo.getCouponDetail().getCouponCode());

			spendingInfoDAO.setCouponDetail(couponDetailDAO);
		}

		ServiceRequests.sendRequestWithMapper(context,
				SSMobileWalletCoreEnumType.ServiceType.ServiceTypeSpending,
				spendingInfoDAO,
				new ServiceResponseMapper() {
					@Override
					public String mapResponse(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							String requestPath, String payload) {
						// Same mapper as the other two requests: the caller's provideString
						// supplies the response string.
						return requestString(serviceType, requestPath, payload, callback);
					}
				},
				new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
					@Override
					public void onSuccess(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							Object result) {
						onServiceResult(serviceType, result);

						// Assumes a SpendingModelDAO reply for this service type, as in
						// checkSpendingQrStatus.
						SpendingModelDAO spendingInfoDAO = (SpendingModelDAO) result;

						SSSpendingModelVO spendingInfoRspVO = new SSSpendingModelVO();
						if (spendingInfoDAO.getSelectedWalletCard() != null) {
							SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
							selectedWalletCardVO.setCardId(spendingInfoDAO.getSelectedWalletCard().getCardId());
							selectedWalletCardVO.setCardBalance(spendingInfoDAO.getSelectedWalletCard().getCardBalance());
							spendingInfoRspVO.setSelectedWalletCard(selectedWalletCardVO);
						}

						// Same mapping as checkSpendingQrStatus, plus the currency code, foreign
						// currency code and foreign amount authorized.
						if (spendingInfoDAO.getSpendingDetail() != null) {
							SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
							spendingDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(spendingInfoDAO.getSpendingDetail().getChannelTypeId()));
							spendingDetailVO.setAmount(spendingInfoDAO.getSpendingDetail().getAmount());
							spendingDetailVO.setCurrencyCode(spendingInfoDAO.getSpendingDetail().getCurrencyCode());
							spendingDetailVO.setForeignCurrencyCode(spendingInfoDAO.getSpendingDetail().getForeignCurrencyCode());
							spendingDetailVO.setForeignAmountAuthorized(spendingInfoDAO.getSpendingDetail().getForeignAmountAuthorized());
							spendingDetailVO.setMerchantName(spendingInfoDAO.getSpendingDetail().getMerchantName());
							spendingDetailVO.setApprovalCode(spendingInfoDAO.getSpendingDetail().getApprovalCode());
							spendingInfoRspVO.setSpendingDetail(spendingDetailVO);
						}

						if (spendingInfoDAO.getStatus() != null) {
							SSStatusVO statusInfoVO = new SSStatusVO();
							statusInfoVO.setCode(spendingInfoDAO.getStatus().getCode());
							statusInfoVO.setMessage(spendingInfoDAO.getStatus().getMessage());

							spendingInfoRspVO.setStatus(statusInfoVO);

							// As in checkSpendingQrStatus, only an Approved status pushes the
							// reply's card to WalletSdkManager.
							if (SSMobileWalletCoreEnumType.TransactionStatusType.fromId(statusInfoVO.getCode()) ==
									SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
								WalletSdkManager.getInstance().updateWalletCard(spendingInfoRspVO.getSelectedWalletCard());
							}
						}

						spendingInfoRspVO.setTransactionId(spendingInfoDAO.getTransactionId());
						// Device time at reply handling, as in checkSpendingQrStatus.
						spendingInfoRspVO.setTransactionDateTimeInMilis(Calendar.getInstance().getTimeInMillis());

						deliverResult(serviceType, spendingInfoRspVO, callback);
					}

					@Override
					public void onError(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							SSError error) {
						// Inherited error path: the message may be rewritten, and onError arrives
						// either now or after the dialog is dismissed.
						lastError = handleError(serviceType, error, callback);
						lastError.getType();
						deliverError(serviceType, lastError, callback);
					}
				});
	}

	/**
	 * Sends only the card id, channel type id and location, with no barcode, amount or coupon.
	 * Requires a non-null selected card, spending detail and channel type in the VO.
	 */
	public void submitSpendingQrRequest(final Context context,
			@NonNull final SSSpendingModelVO spendingInfo,
			@NonNull final ServiceCallback callback) {

		this.context = context;

		SpendingModelDAO spendingInfoDAO = new SpendingModelDAO();

		WalletCardDAO selectedCard = new WalletCardDAO();
		selectedCard.setCardId(spendingInfo.getSelectedWalletCard().getCardId());
		spendingInfoDAO.setSelectedWalletCard(selectedCard);

		SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
		spendingDetailDAO.setChannelTypeId(spendingInfo.getSpendingDetail().getChannelType().getId());

		// Location is read at send time, the same way as in submitSpending.
		GeoLocationInfoDAO locationInfoDAO = new GeoLocationInfoDAO();
		locationInfoDAO.setLatitude(LocationErrorHandler.getLocationService().getLatitude());
		locationInfoDAO.setLongitude(LocationErrorHandler.getLocationService().getLongitude());
		locationInfoDAO.setAltitude(LocationErrorHandler.getLocationService().getAltitude());

		spendingDetailDAO.setGeoLocationInfo(locationInfoDAO);

		spendingInfoDAO.setSpendingDetail(spendingDetailDAO);

		ServiceRequests.sendRequestWithMapper(context,
				SSMobileWalletCoreEnumType.ServiceType.ServiceTypeSpendingQRRequest,
				spendingInfoDAO,
				new ServiceResponseMapper() {
					@Override
					public String mapResponse(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							String requestPath, String payload) {
						return requestString(serviceType, requestPath, payload, callback);
					}
				},
				new my.com.elnefen.SSMobileWalletCore.request.ServiceCallback() {
					@Override
					public void onSuccess(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							Object result) {
						onServiceResult(serviceType, result);

						SpendingModelDAO spendingInfoDAO = (SpendingModelDAO) result;

						SSSpendingModelVO spendingInfoRspVO = new SSSpendingModelVO();
						if (spendingInfoDAO.getSelectedWalletCard() != null) {
							SSWalletCardVO selectedWalletCardVO = new SSWalletCardVO();
							selectedWalletCardVO.setCardId(spendingInfoDAO.getSelectedWalletCard().getCardId());
							selectedWalletCardVO.setCardBalance(spendingInfoDAO.getSelectedWalletCard().getCardBalance());
							spendingInfoRspVO.setSelectedWalletCard(selectedWalletCardVO);
						}

						// Copies the reply's channel type and barcode data. No status is read
						// here, so this call never updates the stored card.
						if (spendingInfoDAO.getSpendingDetail() != null) {
							SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
							spendingDetailVO.setChannelType(SSMobileWalletCoreEnumType.ChannelType.fromId(spendingInfoDAO.getSpendingDetail().getChannelTypeId()));
							spendingDetailVO.setBarcodeData(spendingInfoDAO.getSpendingDetail().getBarcodeData());
							spendingInfoRspVO.setSpendingDetail(spendingDetailVO);
						}


						// This is the field that checkSpendingQrStatus sends to look up the
						// transaction status.
						spendingInfoRspVO.setTransactionRequestId(spendingInfoDAO.getTransactionRequestId());

						deliverResult(serviceType, spendingInfoRspVO, callback);
					}

					@Override
					public void onError(
							SSMobileWalletCoreEnumType.ServiceType serviceType,
							SSError error) {
						// The same error path as the other two requests: the message may be
						// rewritten, and delivery may wait for the dialog.
						lastError = handleError(serviceType, error, callback);
						lastError.getType();
						deliverError(serviceType, lastError, callback);
					}
				});
	}
}
