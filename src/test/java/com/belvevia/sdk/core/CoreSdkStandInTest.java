package com.belvevia.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvevia.domainmodule.onboarding.gateway.PartnerLoginGatewayRequest;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.servers.SdkServersStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The core graph behind the allow-list, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreSdkStandInTest {
    private SdkServersStandIn servers;
    private CoreSdkComponent sdk;

    @Before
    public void setUp() throws Exception {
        servers = SdkServersStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        sdk = StandInEnvironment.initSdk(app, servers);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void partnerSessionLivesFromRegistrationToSignOut() {
        assertFalse(sdk.userAccountsGateway().isUserLoggedInBlockingCall());
        String patientId = StandInEnvironment.signUp(sdk, "user-1");

        assertTrue(sdk.userAccountsGateway().isUserLoggedInBlockingCall());
        // The stored access token reaches the patients service through the interceptors.
        assertEquals(patientId, sdk.patientsGateway().getPatient(patientId).blockingGet().getId());

        UserAccount account = sdk.userAccountsGateway().getLoggedInUser().blockingGet();
        sdk.sessionGateway().signOut(account).blockingAwait();
        assertEquals(0, servers.liveSessions());
        // A later login with the same JWT finds the patient again.
        assertEquals(patientId, sdk.onboardingGateway().loginAsPartner(new PartnerLoginGatewayRequest(StandInEnvironment.jwt("user-1"))).blockingGet());
    }
}
