/*
 * Holds the decoded fields of a customer-presented QR as plain strings, plus one map of template
 * items keyed by template id. The getters and setters do no checking and no copying, so a caller
 * and this object share the same map instance.
 */
package my.com.elnefen.SSMobileWalletCore.qrcode.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of a customer-presented QR code.
 */
public class ConsumerQRDTO {

    private String payloadFormatIndicator;
    private String applicationLabel;
    private String applicationPan;
    private String ssReservedPointOfInit;
    private String ssReservedQREnvIndicator;
    /**
     * Starts as an empty HashMap, so callers can add entries without a null check. The getter
     * hands out this same instance, so changes made through it land here. Keys are template ids,
     * and each maps to that template's items in list order.
     */
    private Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap = new HashMap<>();

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public String getApplicationPan() {
        return applicationPan;
    }

    public void setApplicationPan(String applicationPan) {
        this.applicationPan = applicationPan;
    }

    public String getSsReservedPointOfInit() {
        return ssReservedPointOfInit;
    }

    public void setSsReservedPointOfInit(String ssReservedPointOfInit) {
        this.ssReservedPointOfInit = ssReservedPointOfInit;
    }

    public String getSsReservedQREnvIndicator() {
        return ssReservedQREnvIndicator;
    }

    public void setSsReservedQREnvIndicator(String ssReservedQREnvIndicator) {
        this.ssReservedQREnvIndicator = ssReservedQREnvIndicator;
    }

    public Map<String, List<TemplateItem>> getSsReservedDynamicTemplateMap() {
        return ssReservedDynamicTemplateMap;
    }

    /**
     * Replaces the map reference itself without copying it; passing null undoes the empty default.
     */
    public void setSsReservedDynamicTemplateMap(Map<String, List<TemplateItem>> ssReservedDynamicTemplateMap) {
        this.ssReservedDynamicTemplateMap = ssReservedDynamicTemplateMap;
    }
}
