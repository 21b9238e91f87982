package my.com.elnefen.SSMobileWalletCore.service.internal.dao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreRuntime;

/**
 * The wallet's message layer: the base header plus wallet id, device id (UDID) and app id.
 */
public class MessageDAO extends BaseMessageDAO {

    private String walletId;

    private String udid;

    private String appId;

    /** Stamps the message with the current time and the app id of the settings. */
    public void initHeader() {
        setTimestamp(String.valueOf(System.currentTimeMillis()));
        if (CoreRuntime.getSettings() != null) {
            this.appId = CoreRuntime.getSettings().getWalletAppId();
        }
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
