/*
 * Maps one biller's bill-payment settings from the core data object into a response value object,
 * converting each numeric type id into its enum through fromId and copying the other fields as
 * they are. The nested input-field records are converted one by one into SSBillPaymentInputFieldVO
 * objects kept in the same order. The no-argument constructor leaves everything at Java defaults
 * for callers that fill it through the setters.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;

public class SSBillPaymentDetailVO extends SSResponseVO {
	private SSMobileWalletCoreEnumType.BillerPlatformType billerPlatformType;
	private String billerName;
	private SSMobileWalletCoreEnumType.BillPaymentAmountType billAmountType;
	private String requiredAmount;
	private String productCode;
	private SSMobileWalletCoreEnumType.BillPaymentTransactionType billTransactionType;
	private String billPaymentRemark;
	private String billerSubCategory;
	private boolean isFavouriteBiller;
	private String logoURL;
	/**
	 * Null, not empty, when the source had no input fields; see the constructor.
	 */
	private List<SSBillPaymentInputFieldVO> billPaymentInputFieldList;
	
	/**
	 * A null data object is accepted and gives an object whose references are all null and whose
	 * favourite flag is false.
	 */
	public SSBillPaymentDetailVO(BillPaymentDetailDAO billPaymentDetailDAO) {
		if (billPaymentDetailDAO != null) {
			// The three enum fields are resolved from ids here, so this object holds enums while
			// the data object holds their ids.
			this.billerPlatformType = SSMobileWalletCoreEnumType.BillerPlatformType.fromId(billPaymentDetailDAO.getBillerPlatformTypeId());	
			this.billerName = billPaymentDetailDAO.getBillerName();
			this.billAmountType = SSMobileWalletCoreEnumType.BillPaymentAmountType.fromId(billPaymentDetailDAO.getBillAmountTypeId());
			this.requiredAmount = billPaymentDetailDAO.getRequiredAmount();
			this.productCode = billPaymentDetailDAO.getProductCode();
			this.billTransactionType = SSMobileWalletCoreEnumType.BillPaymentTransactionType.fromId(billPaymentDetailDAO.getBillTransactionTypeId());
			this.billPaymentRemark = billPaymentDetailDAO.getBillPaymentRemark();
			this.billerSubCategory = billPaymentDetailDAO.getBillerSubCategory();
			this.isFavouriteBiller = billPaymentDetailDAO.getFavouriteBiller();
			this.logoURL = billPaymentDetailDAO.getLogoURL();
			
			// The list is built only when the source list exists and has at least one entry, so a
			// missing and an empty source list both leave the field null and callers must
			// null-check before iterating. For example, a source with two fields gives a
			// two-element list in the same order, while a source with zero fields gives null. Each
			// getBillPaymentInputFieldList call here goes back to the data object, which must
			// return the same list throughout this loop.
			if (billPaymentDetailDAO.getBillPaymentInputFieldList() != null && billPaymentDetailDAO.getBillPaymentInputFieldList().size() > 0) {
				this.billPaymentInputFieldList = new ArrayList<SSBillPaymentInputFieldVO>();
				for (BillPaymentInputFieldDAO billPaymentInputFieldDAO : billPaymentDetailDAO.getBillPaymentInputFieldList()) {
					// Each element is wrapped on its own; a null element still adds an entry, one
					// with every field at its default, because the field constructor skips a null
					// input.
					this.billPaymentInputFieldList.add(new SSBillPaymentInputFieldVO(billPaymentInputFieldDAO));	
				}
			}
		}
	}
	
	public SSBillPaymentDetailVO() {
		
	}
	public SSMobileWalletCoreEnumType.BillPaymentAmountType getBillAmountType() {
		return billAmountType;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public List<SSBillPaymentInputFieldVO> getBillPaymentInputFieldList() {
		return billPaymentInputFieldList;
	}
	public String getBillPaymentRemark() {
		return billPaymentRemark;
	}
	public SSMobileWalletCoreEnumType.BillPaymentTransactionType getBillTransactionType() {
		return billTransactionType;
	}
	public String getBillerName() {
		return billerName;
	}
	public SSMobileWalletCoreEnumType.BillerPlatformType getBillerPlatformType() {
		return billerPlatformType;
	}
	public String getBillerSubCategory() {
		return billerSubCategory;
	}
	public boolean getFavouriteBiller() {
		return isFavouriteBiller;
	}
	public String getLogoURL() {
		return logoURL;
	}
	public String getProductCode() {
		return productCode;
	}
	public String getRequiredAmount() {
		return requiredAmount;
	}
	public void setBillAmountType(SSMobileWalletCoreEnumType.BillPaymentAmountType billAmountType) {
		this.billAmountType = billAmountType;
	}
	/**
	 * Keeps the caller's list reference without copying it.
	 */
	public void setBillPaymentInputFieldList(List<SSBillPaymentInputFieldVO> billPaymentInputFieldList) {
		this.billPaymentInputFieldList = billPaymentInputFieldList;
	}
	public void setBillPaymentRemark(String billPaymentRemark) {
		this.billPaymentRemark = billPaymentRemark;
	}
	public void setBillTransactionType(SSMobileWalletCoreEnumType.BillPaymentTransactionType billTransactionType) {
		this.billTransactionType = billTransactionType;
	}
	public void setBillerName(String billerName) {
		this.billerName = billerName;
	}
	public void setBillerPlatformType(SSMobileWalletCoreEnumType.BillerPlatformType billerPlatformType) {
		this.billerPlatformType = billerPlatformType;
	}
	public void setBillerSubCategory(String billerSubCategory) {
		this.billerSubCategory = billerSubCategory;
	}
	public void setFavouriteBiller(boolean isFavouriteBiller) {
		this.isFavouriteBiller = isFavouriteBiller;
	}
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setRequiredAmount(String requiredAmount) {
		this.requiredAmount = requiredAmount;
	}
	
}
