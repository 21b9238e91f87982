package com.belvevia.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.domainmodule.appointments.model.AppointmentMedium;
import com.belvevia.domainmodule.appointments.model.request.BookAppointmentSlotGatewayRequest;
import com.belvevia.domainmodule.onboarding.gateway.PartnerLoginGatewayRequest;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;
import com.belvevia.gatewaymodule.appointments.gateway.model.mappers.BookAppointmentSlotGatewayRequestToNetworkMapper;
import com.belvevia.gatewaymodule.appointments.network.DoctorTypeToNetworkMapper;
import com.belvevia.gatewaymodule.utils.Base64Encoder;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.servers.SdkServersStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** The core graph behind the allow-list, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreSdkStandInTest {
    private SdkServersStandIn servers;
    private CoreSdkComponent sdk;

    @Before
    public void setUp() throws Exception {
        // Started first because initSdk reads the servers' base URL and points every server URL of
        // the environment at it.
        servers = SdkServersStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // initSdk also writes the component into BabylonCoreSDK's static field, so each test
        // replaces the previous test's graph.
        sdk = StandInEnvironment.initSdk(app, servers);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void partnerSessionLivesFromRegistrationToSignOut() {
        // A fresh component has no stored user, so the session is known to begin at sign-up.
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

    @Test
    public void bookingSendsTheOffsetOfTheAppointmentDay() {
        // The offset follows the JVM default zone, so the zone is pinned to London, where January
        // and July differ. The saved zone is put back in finally.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            // The mapper is built directly with its three collaborators rather than taken from the
            // graph.
            BookAppointmentSlotGatewayRequestToNetworkMapper mapper = new BookAppointmentSlotGatewayRequestToNetworkMapper(
                    new Base64Encoder(null, null), new DoctorTypeToNetworkMapper(), new DateUtils());
            // Noon UTC on 1 January and on 1 July 2030: winter time, then summer time.
            assertEquals("+00:00", mapper.map(new BookAppointmentSlotGatewayRequest("p1", "d1", "GP", 1893499200000L,
                    AppointmentMedium.VIDEO_CALL, "cough", null, false)).getAppointment().getUtcOffset());
            // Only the timestamp differs between the two requests, so the offset comes from the
            // appointment time, not from the current date.
            assertEquals("+01:00", mapper.map(new BookAppointmentSlotGatewayRequest("p1", "d1", "GP", 1909137600000L,
                    AppointmentMedium.VIDEO_CALL, "cough", null, false)).getAppointment().getUtcOffset());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
