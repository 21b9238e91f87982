package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * OccupationDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class OccupationDAO implements java.io.Serializable {

    private String industryValue;

    private String industryType;

    private String occupationType;

    public String getIndustryValue() {
        return industryValue;
    }

    public void setIndustryValue(String industryValue) {
        this.industryValue = industryValue;
    }

    public String getIndustryType() {
        return industryType;
    }

    public String getOccupationType() {
        return occupationType;
    }
}
