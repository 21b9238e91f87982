package com.lannodex;

import com.galnotia.pulse.jshost.JsHost;

import org.forgerock.android.auth.idp.IdPHandler;

/**
 * Start helper: the other side of the auth jobs. {@link #install} points the journey server at the
 * trees of examples/journeys.json (the setting forgerock.journeys, unless the run gives it) and adds
 * the input word {@code idpSignIn PROVIDER ID_TOKEN}: the user signs in with that identity provider
 * (google, facebook, apple), whose sign-in then answers that ID token.
 */
public final class ForgeRockRun {
    private ForgeRockRun() {
    }

    public static void install(JsHost host) {
        if (System.getProperty("forgerock.journeys") == null) {
            System.setProperty("forgerock.journeys", "examples/journeys.json");
        }
        host.on("idpSignIn", (rest, out) -> {
            String[] words = rest.split("\\s+");
            IdPHandler.signInAs(words[0], words[1]);
            out.println("idpSignIn: " + words[0]);
        });
    }
}
