/*
 * Exercises the clinical-records bridge end to end under Robolectric. A triage report is
 * registered on the shared health-features server, and text commands sent through JsHost call the
 * bridge's execute method with a method name and JSON arguments. The test then reads the host's
 * returned transcript for the emitted event or the rejection. setUp builds the shared SDK for the
 * app before taking its features server and starting the host.
 */
package com.galnotia.pulse.library.babylon.clinicalrecords;

import static org.junit.Assert.assertTrue;

import com.belvevia.sdk.healthrecords.HealthFeaturesEnvironment;
import com.belvevia.stubserver.HealthFeaturesServer;
import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The triage outcome from the start: the app's package list through the JS-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RNClinicalRecordsBridgeTest {

    private HealthFeaturesServer features;
    private JsHost host;

    @Before
    public void setUp() throws Exception {
        BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
        // Called only for its side effect here; the returned SDK is not needed, unlike the
        // health-check test, which signs a user up with it.
        HealthFeaturesEnvironment.sharedSdk(app);
        features = HealthFeaturesEnvironment.sharedFeatures();
        // Host output goes to a throwaway buffer, because the assertions read the string each call
        // returns instead.
        host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
        // Idling Robolectric's main looper lets main-thread work queued by the bridge run while
        // the host waits on a call.
        host.setIdler(ShadowLooper::idleMainLooper);
    }

    @Test
    public void triageOutcomeReachesJsAsAnEventAndAnUnknownMethodIsRejected() {
        // The report is stored under outcome-7, the same id the request below passes as
        // triageOutcomeId.
        features.put("api/v1/triage/reports/outcome-7", "{\"date_of_birth\":\"1990-01-01\",\"gender\":\"male\","
                + "\"present_symptoms\":[\"cough\"],\"absent_symptoms\":[],\"possible_conditions\":[{\"name\":\"Common cold\","
                + "\"probability\":{\"label\":\"likely\",\"level\":3}}],\"decision\":{\"title\":\"Stay home\","
                + "\"explanation\":\"e\",\"disclaimer\":\"d\",\"icon\":\"self_care\","
                + "\"call_to_action\":{\"type\":\"location\",\"label\":\"Find\",\"place_type\":\"pharmacy\"}}}");

        String outcome = host.call("RNClinicalRecordsBridge.execute \"getTriageOutcome\" {\"triageOutcomeId\":\"outcome-7\"}");
        assertTrue(outcome, outcome.contains("event: TriageReport"));
        // The JSON holds lowercase location and pharmacy, and the event carries Location and
        // PHARMACY, so the bridge maps these values rather than copying them.
        assertTrue(outcome, outcome.contains("\"callToActionType\":\"Location\""));
        assertTrue(outcome, outcome.contains("\"placeName\":\"PHARMACY\""));
        assertTrue(outcome, outcome.contains("Common cold"));

        // Same arguments with a method name the bridge does not know, which must come back as a
        // MethodTypeError rejection.
        String unknown = host.call("RNClinicalRecordsBridge.execute \"getTriage\" {\"triageOutcomeId\":\"outcome-7\"}");
        assertTrue(unknown, unknown.contains("reject: MethodTypeError: Method type doesn't exist"));
    }
}
