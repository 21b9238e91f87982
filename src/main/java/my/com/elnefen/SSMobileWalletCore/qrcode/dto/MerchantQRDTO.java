/*
 * Carries the fields of a decoded merchant-presented QR, all as strings except two maps of
 * template items keyed by template id. The accessors store and return references without checking
 * or copying them. getMerchantID is the only method with logic: it searches merchantAccountMap for
 * an item with id "01", visiting the template ids in sorted order, and returns the first match.
 */
package my.com.elnefen.SSMobileWalletCore.qrcode.dto;

import java.util.List;
import java.util.Map;

/**
 * The fields of a merchant-presented (EMV) QR code.
 */
public class MerchantQRDTO {

    private String payloadFormatIndicator;
    private String pointOfInit;
    /**
     * Unlike the consumer DTO's map, this one starts null; getMerchantID handles that by returning
     * null. Keys are template ids, and each value holds the items found inside that template.
     */
    private Map<String, List<TemplateItem>> merchantAccountMap;
    private String merchantCategoryCode;
    private String transactionCurrency;
    /**
     * The amount is kept as the text given, so nothing here parses or rounds it; it is null until
     * set.
     */
    private String transactionAmount;
    /**
     * tip, tipFixed and tipPercentage are three separate strings; this class does not tie them
     * together or derive one from another.
     */
    private String tip;
    private String tipFixed;
    private String tipPercentage;
    private String countryCode;
    private String merchantName;
    private String merchantCity;
    private String postalCode;
    /**
     * The alternate-language fields are held independently of merchantName and merchantCity, and
     * none falls back to the other.
     */
    private String altLang;
    private String altLangMerchantName;
    private String altLangMerchantCity;
    /**
     * Each field prefixed ad is its own string and stays null until set; none depends on another.
     */
    private String adBillNumber;
    private String adMobileNumber;
    private String adStoreLabel;
    private String adLoyaltyNumber;
    private String adReferenceNumber;
    private String adCustomerNumber;
    private String adTerminalNumber;
    private String adTransactionPurpose;
    private String adConsumerData;
    /**
     * Same shape as merchantAccountMap and also null until set; getMerchantID never looks in this
     * map.
     */
    private Map<String, List<TemplateItem>> unReservedMap;

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public String getPointOfInit() {
        return pointOfInit;
    }

    public void setPointOfInit(String pointOfInit) {
        this.pointOfInit = pointOfInit;
    }

    public Map<String, List<TemplateItem>> getMerchantAccountMap() {
        // Returns the stored map itself, so entries a caller adds or removes are seen by a later
        // getMerchantID call.
        return merchantAccountMap;
    }

    public void setMerchantAccountMap(Map<String, List<TemplateItem>> merchantAccountMap) {
        this.merchantAccountMap = merchantAccountMap;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTipFixed() {
        return tipFixed;
    }

    public void setTipFixed(String tipFixed) {
        this.tipFixed = tipFixed;
    }

    public String getTipPercentage() {
        return tipPercentage;
    }

    public void setTipPercentage(String tipPercentage) {
        this.tipPercentage = tipPercentage;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAltLang() {
        return altLang;
    }

    public void setAltLang(String altLang) {
        this.altLang = altLang;
    }

    public String getAltLangMerchantName() {
        return altLangMerchantName;
    }

    public void setAltLangMerchantName(String altLangMerchantName) {
        this.altLangMerchantName = altLangMerchantName;
    }

    public String getAltLangMerchantCity() {
        return altLangMerchantCity;
    }

    public void setAltLangMerchantCity(String altLangMerchantCity) {
        this.altLangMerchantCity = altLangMerchantCity;
    }

    public String getAdBillNumber() {
        return adBillNumber;
    }

    public void setAdBillNumber(String adBillNumber) {
        this.adBillNumber = adBillNumber;
    }

    public String getAdMobileNumber() {
        return adMobileNumber;
    }

    public void setAdMobileNumber(String adMobileNumber) {
        this.adMobileNumber = adMobileNumber;
    }

    public String getAdStoreLabel() {
        return adStoreLabel;
    }

    public void setAdStoreLabel(String adStoreLabel) {
        this.adStoreLabel = adStoreLabel;
    }

    public String getAdLoyaltyNumber() {
        return adLoyaltyNumber;
    }

    public void setAdLoyaltyNumber(String adLoyaltyNumber) {
        this.adLoyaltyNumber = adLoyaltyNumber;
    }

    public String getAdReferenceNumber() {
        return adReferenceNumber;
    }

    public void setAdReferenceNumber(String adReferenceNumber) {
        this.adReferenceNumber = adReferenceNumber;
    }

    public String getAdCustomerNumber() {
        return adCustomerNumber;
    }

    public void setAdCustomerNumber(String adCustomerNumber) {
        this.adCustomerNumber = adCustomerNumber;
    }

    public String getAdTerminalNumber() {
        return adTerminalNumber;
    }

    public void setAdTerminalNumber(String adTerminalNumber) {
        this.adTerminalNumber = adTerminalNumber;
    }

    public String getAdTransactionPurpose() {
        return adTransactionPurpose;
    }

    public void setAdTransactionPurpose(String adTransactionPurpose) {
        this.adTransactionPurpose = adTransactionPurpose;
    }

    public String getAdConsumerData() {
        return adConsumerData;
    }

    public void setAdConsumerData(String adConsumerData) {
        this.adConsumerData = adConsumerData;
    }

    public Map<String, List<TemplateItem>> getUnReservedMap() {
        return unReservedMap;
    }

    public void setUnReservedMap(Map<String, List<TemplateItem>> unReservedMap) {
        this.unReservedMap = unReservedMap;
    }

    /**
     * The merchant id: item "01" of the lowest-numbered merchant account template (item "00" is its
     * globally unique id), or null when there is none.
     */
    public String getMerchantID() {
        // A null map means no accounts were set, so there is no id to find.
        if (merchantAccountMap == null) {
            return null;
        }
        // Copying the keys into a TreeSet sorts them as strings, so the search order does not
        // depend on the map's own iteration order: with keys "26" and "15", "15" is searched
        // first. String order matches numeric order only for ids of equal length; "9" sorts after
        // "10".
        for (String rootId : new java.util.TreeSet<>(merchantAccountMap.keySet())) {
            List<TemplateItem> items = merchantAccountMap.get(rootId);
            // A template id whose list is null is skipped rather than failing.
            if (items != null) {
                for (TemplateItem item : items) {
                    // Calling equals on the literal means an item with a null id simply does not
                    // match. The first matching item wins, so a later "01" in the same template or
                    // in another template is ignored.
                    if ("01".equals(item.getId())) {
                        return item.getContent();
                    }
                }
            }
        }
        // Reached when the map is empty or when no template holds an item "01".
        return null;
    }
}
