/*
 * Describes one input field of a bill payment, with its input type, name, length and value copied
 * from the core data object and the type id converted to its enum. A null data object, or the
 * no-argument constructor, leaves the name, value and type null and the length 0.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;

public class SSBillPaymentInputFieldVO implements Serializable {
	private SSMobileWalletCoreEnumType.BillPaymentFieldInputType billPaymentFieldInputType;
	private String billPaymentFieldName;
	/**
	 * Holds 0 when the object was built from null or without arguments, so a zero here does not by
	 * itself show that the source field had zero length.
	 */
	private int billPaymentFieldLength;
	private String billPaymentFieldValue;
	
	/**
	 * Called once for each source element when a bill-payment detail object converts its
	 * input-field list.
	 */
	public SSBillPaymentInputFieldVO(BillPaymentInputFieldDAO billPaymentInputFieldDAO) {
		if (billPaymentInputFieldDAO != null) {
			this.billPaymentFieldInputType = SSMobileWalletCoreEnumType.BillPaymentFieldInputType.fromId(billPaymentInputFieldDAO.getBillPaymentFieldInputTypeId());
			this.billPaymentFieldName = billPaymentInputFieldDAO.getBillPaymentFieldName();
			this.billPaymentFieldLength = billPaymentInputFieldDAO.getBillPaymentFieldLength();
			this.billPaymentFieldValue = billPaymentInputFieldDAO.getBillPaymentFieldValue();
		}
	}
	
	public SSBillPaymentInputFieldVO() {
		
	}
	
	public SSMobileWalletCoreEnumType.BillPaymentFieldInputType getBillPaymentFieldInputType() {
		return billPaymentFieldInputType;
	}
	public int getBillPaymentFieldLength() {
		return billPaymentFieldLength;
	}
	public String getBillPaymentFieldName() {
		return billPaymentFieldName;
	}
	public String getBillPaymentFieldValue() {
		return billPaymentFieldValue;
	}
	public void setBillPaymentFieldInputType(SSMobileWalletCoreEnumType.BillPaymentFieldInputType billPaymentFieldInputType) {
		this.billPaymentFieldInputType = billPaymentFieldInputType;
	}
	public void setBillPaymentFieldLength(int billPaymentFieldLength) {
		this.billPaymentFieldLength = billPaymentFieldLength;
	}
	public void setBillPaymentFieldName(String billPaymentFieldName) {
		this.billPaymentFieldName = billPaymentFieldName;
	}
	public void setBillPaymentFieldValue(String billPaymentFieldValue) {
		this.billPaymentFieldValue = billPaymentFieldValue;
	}
}
