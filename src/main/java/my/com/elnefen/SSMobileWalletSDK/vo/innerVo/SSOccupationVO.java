package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.service.dao.OccupationDAO;

/**
 * SSOccupationVO: the occupation of a profile (industry and occupation types, and the industry
 * in the user's words), handed between the SDK and the app.
 */
public class SSOccupationVO implements java.io.Serializable {

    private SSOccupationTypeVO industryType;

    private SSOccupationTypeVO occupationType;

    private String industryValue;

    public SSOccupationVO() {
    }

    /** Copies the server's OccupationDAO (the types from their ids). */
    public SSOccupationVO(OccupationDAO dao) {
        this.industryType = new SSOccupationTypeVO(dao.getIndustryTypeId());
        this.occupationType = new SSOccupationTypeVO(dao.getOccupationTypeId());
        this.industryValue = dao.getIndustryValue();
    }

    public SSOccupationTypeVO getIndustryType() {
        return industryType;
    }

    public void setIndustryType(SSOccupationTypeVO industryType) {
        this.industryType = industryType;
    }

    public SSOccupationTypeVO getOccupationType() {
        return occupationType;
    }

    public void setOccupationType(SSOccupationTypeVO occupationType) {
        this.occupationType = occupationType;
    }

    public String getIndustryValue() {
        return industryValue;
    }

    public void setIndustryValue(String industryValue) {
        this.industryValue = industryValue;
    }
}
