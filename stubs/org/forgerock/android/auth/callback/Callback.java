// Stand-in for the ForgeRock Android SDK (not served): a callback of a journey node.
package org.forgerock.android.auth.callback;

public interface Callback {
    String getType();
}
