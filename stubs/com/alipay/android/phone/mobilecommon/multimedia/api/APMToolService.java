// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.android.phone.mobilecommon.multimedia.api;

/** The container's media service: maps an image id of a page to a local file path. */
public interface APMToolService {
    String decodeToPath(String imageId);
}
