/*
 * Holds the details of one spending transaction as plain fields. These are nested location and
 * bill-payment objects, barcode data, merchant and trace identifiers, a product description, a
 * channel code, and amounts and currency codes kept as text. Values go in and come out as given,
 * with no parsing or checks, so unset references read as null and channelTypeId reads as 0.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * SpendingDetailDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class SpendingDetailDAO implements java.io.Serializable {

    /**
     * Stored by reference: the getter returns the same instance the setter received, so changes
     * made through either side show up in this object.
     */
    private GeoLocationInfoDAO geoLocationInfo;

    private BillPaymentDetailDAO billPaymentDetail;

    private String barcodeData;

    /**
     * Kept as text, so nothing here rounds or parses it; a value such as "12.50" stays that exact
     * string, and any numeric check is left to the caller.
     */
    private String amount;

    private String mid;

    private String merchantName;

    private String productDesc;

    private String traceNo;

    /**
     * A primitive int, so a value never set reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int channelTypeId;

    /**
     * This field and the three below it have getters but no setters, so through this class they
     * can only be read and hold whatever the object was filled with, or null.
     */
    private String approvalCode;

    private String currencyCode;

    private String foreignCurrencyCode;

    private String foreignAmountAuthorized;

    public GeoLocationInfoDAO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public BillPaymentDetailDAO getBillPaymentDetail() {
        return billPaymentDetail;
    }

    public void setBillPaymentDetail(BillPaymentDetailDAO billPaymentDetail) {
        this.billPaymentDetail = billPaymentDetail;
    }

    public String getBarcodeData() {
        return barcodeData;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public int getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(int channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getForeignCurrencyCode() {
        return foreignCurrencyCode;
    }

    public String getForeignAmountAuthorized() {
        return foreignAmountAuthorized;
    }
}
