package com.belvevia.sdk.core.config.info;

/**
 * What the SDK reads about the host application.
 */
public interface AppInfo {

    String getAppVersion();

    String getCertificateSha1Fingerprint();

    String getPackageName();

    boolean isDebuggable();
}
