/*
 * Groups what one wallet-card response carries: user profiles, wallet cards with the current
 * selection, bill-payment billers, CDCVM status and several amounts kept as strings. It has no
 * logic beyond the getters and setters, which store and return list references as given, so a list
 * taken from this object and then changed alters what every other holder of the object sees. The
 * only set-up is the wallet card count, which the constructor puts at -1.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

public class SSWalletCardModelVO extends SSResponseVO {
	/*
	 * The details of selected wallet profile
	 */
	private SSUserProfileVO userProfileVO;

	/*
	 * The details of supplementary user profile
	 */
	private List<SSUserProfileVO> supplementaryProfileList;

	/*
	 * The details of user's wallet cards information
	 */
	private List<SSWalletCardVO> walletCardList;

	/*
	 * Selected wallet card
	 */
	private SSWalletCardVO selectedWalletCard;

	/*
	 * Flag indicating whether the whole wallet card list is to be refreshed
	 */
	private boolean isRefreshAll;

	/**
	 * Kept separately from selectedWalletCard; this class does not keep the two in step, so a
	 * caller that changes one must update the other itself.
	 */
	private List<String> selectedWalletCardIdList;

	private List<SSWalletCardVO> topUpFavouriteCardList;

	/**
	 * Null until set, since the constructor does not initialise it.
	 */
	private SSMobileWalletCoreEnumType.CDCVMPinStatusType cdcvmPinStatus;

	/**
	 * These amounts and the partner code are stored as strings exactly as supplied; nothing here
	 * parses or checks them, so any numeric use must convert them first.
	 */
	private String emoneyMaxAmount;
	private String partnerCode;
	private String referrerRewardAmount;
	private String refereeRewardAmount;

	/*
	 * The current total number of wallet cards, -1 until set.
	 */
	private int totalWalletCardCount;

	/**
	 * The full biller list and the favourite list are independent; this class copies nothing from
	 * one into the other.
	 */
	private List<SSBillPaymentDetailVO> billPaymentList;
	private List<SSBillPaymentDetailVO> billPaymentFavouriteList;

	/*
	 * To indicate the web CDCVM account is blocked
	 */
	private boolean isWebCdcvmBlocked;

	/**
	 * Starts the card count at -1 so a new object reports "not yet counted" rather than zero
	 * cards; every other field begins at its Java default, null or false.
	 */
	public SSWalletCardModelVO() {
		resetTotalWalletCardCount();
	}

	/**
	 * Called only from the constructor; once setTotalWalletCardCount has stored another value, no
	 * public method puts -1 back.
	 */
	private void resetTotalWalletCardCount() {
		this.totalWalletCardCount = -1;
	}

	public List<SSBillPaymentDetailVO> getBillPaymentFavouriteList() {
		return billPaymentFavouriteList;
	}

	public List<SSBillPaymentDetailVO> getBillPaymentList() {
		return billPaymentList;
	}

	public SSMobileWalletCoreEnumType.CDCVMPinStatusType getCdcvmPinStatus() {
		return cdcvmPinStatus;
	}

	public String getEmoneyMaxAmount() {
		return emoneyMaxAmount;
	}

	public String getPartnerCode() {
		return partnerCode;
	}

	public String getRefereeRewardAmount() {
		return refereeRewardAmount;
	}

	public String getReferrerRewardAmount() {
		return referrerRewardAmount;
	}

	public SSWalletCardVO getSelectedWalletCard() {
		return selectedWalletCard;
	}

	public List<String> getSelectedWalletCardIdList() {
		return selectedWalletCardIdList;
	}

	public List<SSUserProfileVO> getSupplementaryProfileList() {
		return supplementaryProfileList;
	}

	public List<SSWalletCardVO> getTopUpFavouriteCardList() {
		return topUpFavouriteCardList;
	}

	/**
	 * Treat -1 as "not yet counted". For example, an object holding three cards in walletCardList
	 * still returns -1 here until setTotalWalletCardCount(3) is called, because nothing derives
	 * the count from the list.
	 */
	public int getTotalWalletCardCount() {
		return totalWalletCardCount;
	}

	public SSUserProfileVO getUserProfileVO() {
		return userProfileVO;
	}

	/**
	 * Returns the stored list itself, possibly null, without copying.
	 */
	public List<SSWalletCardVO> getWalletCardList() {
		return walletCardList;
	}

	public boolean isRefreshAll() {
		return isRefreshAll;
	}

	public boolean isWebCdcvmBlocked() {
		return isWebCdcvmBlocked;
	}

	public void setBillPaymentFavouriteList(List<SSBillPaymentDetailVO> billPaymentFavouriteList) {
		this.billPaymentFavouriteList = billPaymentFavouriteList;
	}

	public void setBillPaymentList(List<SSBillPaymentDetailVO> billPaymentList) {
		this.billPaymentList = billPaymentList;
	}

	public void setCdcvmPinStatus(SSMobileWalletCoreEnumType.CDCVMPinStatusType cdcvmPinStatus) {
		this.cdcvmPinStatus = cdcvmPinStatus;
	}

	public void setEmoneyMaxAmount(String emoneyMaxAmount) {
		this.emoneyMaxAmount = emoneyMaxAmount;
	}

	public void setPartnerCode(String partnerCode) {
		this.partnerCode = partnerCode;
	}

	public void setRefereeRewardAmount(String refereeRewardAmount) {
		this.refereeRewardAmount = refereeRewardAmount;
	}

	public void setReferrerRewardAmount(String referrerRewardAmount) {
		this.referrerRewardAmount = referrerRewardAmount;
	}

	public void setRefreshAll(boolean isRefreshAll) {
		this.isRefreshAll = isRefreshAll;
	}

	public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
		this.selectedWalletCard = selectedWalletCard;
	}

	public void setSelectedWalletCardIdList(List<String> selectedWalletCardIdList) {
		this.selectedWalletCardIdList = selectedWalletCardIdList;
	}

	public void setSupplementaryProfileList(List<SSUserProfileVO> supplementaryProfileList) {
		this.supplementaryProfileList = supplementaryProfileList;
	}

	public void setTopUpFavouriteCardList(List<SSWalletCardVO> topUpFavouriteCardList) {
		this.topUpFavouriteCardList = topUpFavouriteCardList;
	}

	public void setTotalWalletCardCount(int totalWalletCardCount) {
		this.totalWalletCardCount = totalWalletCardCount;
	}

	public void setUserProfileVO(SSUserProfileVO userProfileVO) {
		this.userProfileVO = userProfileVO;
	}

	/**
	 * Stores the caller's list reference; the total wallet card count is not updated from it.
	 */
	public void setWalletCardList(List<SSWalletCardVO> walletCardList) {
		this.walletCardList = walletCardList;
	}

	public void setWebCdcvmBlocked(boolean isWebCdcvmBlocked) {
		this.isWebCdcvmBlocked = isWebCdcvmBlocked;
	}

}
