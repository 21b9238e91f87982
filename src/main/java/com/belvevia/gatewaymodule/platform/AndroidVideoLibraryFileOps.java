/*
 * Implements the domain VideoLibraryFileOps for Android, keeping the Context and BabyLog it is
 * built with in final fields.
 */
package com.belvevia.gatewaymodule.platform;

import android.content.Context;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.platform.VideoLibraryFileOps;

/** Android video library file ops. */
public class AndroidVideoLibraryFileOps implements VideoLibraryFileOps {
    private final Context context;
    private final BabyLog babyLog;

    public AndroidVideoLibraryFileOps(Context context, BabyLog babyLog) {
        this.context = context;
        this.babyLog = babyLog;
    }
}
