/*
 * Reads facts about the host app from an Android Context: its version name, its package name, the
 * debuggable flag, and a SHA-1 fingerprint of its signing certificate. The package-manager lookups
 * pass getPackageName, so they describe the app that owns the supplied context.
 */
package com.belvevia.sdk.core.config.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.belvevia.domainmodule.dagger.FromApplication;
import com.belvevia.sdk.core.config.environments.HexEncoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.inject.Inject;

/**
 * Retrieves information about the app
 */
public class AppInfoImpl implements AppInfo {

    private final Context context;

    @Inject
    public AppInfoImpl(@FromApplication Context context) {
        this.context = context;
    }

    @Override
    public String getAppVersion() {
        final PackageManager manager = context.getPackageManager();

        try {
            // A flags value of 0 asks for no extra package data, because only versionName is read.
            return manager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty version instead of an exception.
            return "";
        }
    }

    /**
     * Computes the SHA1 fingerprint of the certificate the app is signed with
     *
     * @return the SHA1 certificate fingerprint as a string
     */
    @Override
    public String getCertificateSha1Fingerprint() {
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_SIGNATURES fills packageInfo.signatures, and only the first entry is
            // fingerprinted.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature packageSignature = packageInfo.signatures[0];

            // Turns a null first entry into a RuntimeException with a message, instead of a
            // NullPointerException further down.
            if (packageSignature == null) {
                throw new RuntimeException("Unable to verify APK signature - no signatures present");
            }

            byte[] signatureBuffer = packageSignature.toByteArray();
            InputStream certificateStream = new ByteArrayInputStream(signatureBuffer);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            X509Certificate x509Certificate = (X509Certificate) certificateFactory.generateCertificate(certificateStream);
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            // The digest covers the certificate's encoded form and gives a 20-byte SHA-1 value,
            // which HexEncoder turns into text.
            byte[] certificate = messageDigest.digest(x509Certificate.getEncoded());

            return HexEncoder.encode(certificate);

        } catch (PackageManager.NameNotFoundException | CertificateException e) {
            // Both a missing package and an unparseable certificate surface as this unchecked
            // error, so callers handle no checked exceptions.
            throw new RuntimeException("The app must be signed!");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Environment does not support SHA1 digests!");
        }
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public boolean isDebuggable() {
        // Tests only the FLAG_DEBUGGABLE bit of the application flags and ignores every other bit.
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
