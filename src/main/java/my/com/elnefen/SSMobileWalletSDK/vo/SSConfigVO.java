/*
 * Holds the SDK's setup values as plain fields with getters and setters. Nothing is checked or
 * derived, so a field never set keeps its default: false for the logging flag and null for the
 * rest.
 */
package my.com.elnefen.SSMobileWalletSDK.vo;

import android.content.Context;

/**
 * SSConfigVO: a value object handed between the SDK and the app.
 */
public class SSConfigVO implements java.io.Serializable {

    /**
     * Marked transient, so Java serialization skips the context, and a copy read back from a
     * stream has it null until it is set again.
     */
    private transient Context applicationContext;

    private boolean enableLogging;

    private String appUniqueName;

    private String applicationLocale;

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public boolean isEnableLogging() {
        return enableLogging;
    }

    public void setEnableLogging(boolean enableLogging) {
        this.enableLogging = enableLogging;
    }

    public String getAppUniqueName() {
        return appUniqueName;
    }

    public void setAppUniqueName(String appUniqueName) {
        this.appUniqueName = appUniqueName;
    }

    public String getApplicationLocale() {
        return applicationLocale;
    }

    public void setApplicationLocale(String applicationLocale) {
        this.applicationLocale = applicationLocale;
    }
}
