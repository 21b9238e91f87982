// Stand-in for the ForgeRock Android SDK (not served): picks a key when several are registered.
package org.forgerock.android.auth.callback;

public interface WebAuthnKeySelector {
}
