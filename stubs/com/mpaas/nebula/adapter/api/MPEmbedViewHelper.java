// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.mpaas.nebula.adapter.api;

public final class MPEmbedViewHelper {
    /** Registers an embed view class under the tag name pages use. */
    public static void registerEmbedView(String className, String type) {
        MiniProgramHost.get().registerEmbedView(type, className);
    }
}
