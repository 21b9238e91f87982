/*
 * Drives the health-check bridge's methods through JsHost against canned server replies. setUp
 * signs a user up with the shared SDK and builds a patient-scoped URL prefix. It then registers
 * two categories under that prefix before the host starts. Each test call sends a method name and
 * JSON arguments to the bridge's execute method and checks the event name and payload fields in
 * the returned transcript.
 */
package com.galnotia.pulse.library.babylon.healthcheck;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvevia.sdk.core.StandInEnvironment;
import com.belvevia.sdk.core.di.CoreSdkComponent;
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

/** The health-check jobs from the start: the app's package list through the JS-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RNHealthCheckBridgeTest {

    private HealthFeaturesServer features;
    private JsHost host;
    /**
     * Prefix for every patient-scoped endpoint, ending in a slash so paths such as categories or
     * flows/initial can be appended directly.
     */
    private String patientPath;

    @Before
    public void setUp() throws Exception {
        BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
        CoreSdkComponent sdk = HealthFeaturesEnvironment.sharedSdk(app);
        features = HealthFeaturesEnvironment.sharedFeatures();
        // The patient id comes from this sign-up, so the URLs registered below only match requests
        // made for that signed-up user.
        String patientId = StandInEnvironment.signUp(sdk, "health-check-user");
        patientPath = "api/v1/patients/" + patientId + "/healthcheck/";
        // Two categories with different statuses: HEART is CRITICAL and MOOD is OK, which the
        // report assertion later counts.
        features.put(patientPath + "categories", "[" + category("HEART", "ORGAN", "CRITICAL", "AVAILABLE")
                + "," + category("MOOD", "MENTAL_HEALTH", "OK", "AVAILABLE") + "]");
        host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
        host.setIdler(ShadowLooper::idleMainLooper);
    }

    /**
     * Builds one category's JSON with the name set to the lowercased id and the flowId set to
     * flow- plus the id, so HEART gets name heart and flowId flow-HEART.
     */
    private static String category(String id, String type, String status, String availability) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + id.toLowerCase() + "\",\"type\":\"" + type + "\","
                + "\"description\":\"d\",\"overview\":\"o\",\"flowId\":\"flow-" + id + "\",\"flowDurationMinutes\":5,"
                + "\"dataAvailability\":\"" + availability + "\",\"status\":\"" + status + "\"}";
    }

    @Test
    public void initialFlowsCategoriesReportAndConditionReachJs() {
        // The status endpoint is global rather than patient-scoped, and its conversation_id is
        // expected back as conversationId in the flows event.
        features.put("api/v1/healthcheck/status", "{\"state\":\"in_progress\",\"conversation_id\":\"conv-1\"}");
        features.put(patientPath + "flows/initial",
                "[{\"flowId\":\"f1\",\"name\":\"Heart\",\"durationMinutes\":4,\"flowDataPoint\":\"heart\"}]");
        features.put(patientPath + "conditions/c-heart", "{\"id\":\"c-heart\",\"name\":\"Heart disease\","
                + "\"riskInfluences\":[{\"name\":\"Smoking\",\"type\":\"INCREASES_RISK\"}],\"description\":\"d\",\"overview\":\"o\"}");

        String flows = host.call("RNHealthCheckBridge.execute \"getInitialFlows\" {}");
        assertTrue(flows, flows.contains("event: healthCheckInitialFlows"));
        assertTrue(flows, flows.contains("\"conversationId\":\"conv-1\"") && flows.contains("\"flowId\":\"f1\""));

        String categories = host.call("RNHealthCheckBridge.execute \"fetchHealthCategories\" {}");
        assertTrue(categories, categories.contains("event: healthCategoryDetailsDataMap"));
        // The MOOD category appears under a moodData key, so the categories event is keyed per
        // category rather than being a flat list.
        assertTrue(categories, categories.contains("\"moodData\""));

        // The lowercase heart argument matches the category whose id is HEART and whose name is
        // heart. The assertion on MOOD checks that no other category is returned.
        String heart = host.call("RNHealthCheckBridge.execute \"fetchHealthCategoriesByid\" {\"healthCategory\":\"heart\"}");
        assertTrue(heart, heart.contains("event: healthCategoryDetails") && heart.contains("\"id\":\"HEART\""));
        assertFalse(heart, heart.contains("\"id\":\"MOOD\""));

        String report = host.call("RNHealthCheckBridge.execute \"fetchHealthReport\" {}");
        // With one CRITICAL and one OK category registered, the report counts CRITICAL as 1.
        assertTrue(report, report.contains("event: healthReport") && report.contains("\"CRITICAL\":1"));

        String condition = host.call("RNHealthCheckBridge.execute \"conditionDetails\" {\"conditionId\":\"c-heart\"}");
        assertTrue(condition, condition.contains("Smoking"));

        // An unknown method name is rejected with MethodTypeError, just as in the clinical-records
        // bridge.
        String unknown = host.call("RNHealthCheckBridge.execute \"nothing\" {}");
        assertTrue(unknown, unknown.contains("reject: MethodTypeError"));
    }
}
