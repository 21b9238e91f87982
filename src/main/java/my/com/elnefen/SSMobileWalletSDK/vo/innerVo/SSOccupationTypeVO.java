package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

/**
 * SSOccupationTypeVO: an industry or occupation type of a profile, as the server numbers it.
 */
public class SSOccupationTypeVO implements java.io.Serializable {

    private int id;

    public SSOccupationTypeVO() {
    }

    public SSOccupationTypeVO(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
