// Stand-in for the ForgeRock Android SDK (not served): listener of a journey step.
package org.forgerock.android.auth;

public interface NodeListener<T> extends FRListener<T> {
    void onCallbackReceived(Node node);
}
