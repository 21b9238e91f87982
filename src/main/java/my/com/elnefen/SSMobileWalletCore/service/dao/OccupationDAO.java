/*
 * An occupation entry: a free-text industry value plus industry and occupation type ids, each with
 * a getter and a setter.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * OccupationDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class OccupationDAO implements java.io.Serializable {

    private String industryValue;

    /**
     * Both ids are ints, so they read 0 when never set or when a message leaves them out.
     */
    private int industryTypeId;

    private int occupationTypeId;

    public String getIndustryValue() {
        return industryValue;
    }

    public void setIndustryValue(String industryValue) {
        this.industryValue = industryValue;
    }

    public int getIndustryTypeId() {
        return industryTypeId;
    }

    public void setIndustryTypeId(int industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public int getOccupationTypeId() {
        return occupationTypeId;
    }

    public void setOccupationTypeId(int occupationTypeId) {
        this.occupationTypeId = occupationTypeId;
    }
}
