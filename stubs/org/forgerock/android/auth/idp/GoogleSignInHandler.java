// Stand-in for the ForgeRock Android SDK (not served): Google sign-in (see IdPHandler).
package org.forgerock.android.auth.idp;

public class GoogleSignInHandler extends IdPHandler {
}
