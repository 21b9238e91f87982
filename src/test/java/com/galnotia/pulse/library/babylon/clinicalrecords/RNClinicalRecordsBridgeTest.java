package com.galnotia.pulse.library.babylon.clinicalrecords;

import static org.junit.Assert.assertTrue;

import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.jshost.JsHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The triage-outcome bridge from the start (the app's package list through the JS-host stand-in).
 * Below the SDK's entry point the job is tested in TriageReportTest; here the bridge is found by
 * its JS name, refuses a method it does not have, and hands the outcome to the health-records SDK
 * (which the app has not initialised: the allow-list admits no test environment yet).
 */
@RunWith(RobolectricTestRunner.class)
public class RNClinicalRecordsBridgeTest {

    @Test
    public void bridgeRejectsAnUnknownMethodAndPassesTheOutcomeToTheSdk() throws Exception {
        BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
        JsHost host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
        assertTrue(host.moduleNames().contains("RNClinicalRecordsBridge"));

        String unknown = host.call("RNClinicalRecordsBridge.execute \"getTriage\" {\"triageOutcomeId\":\"o-1\"}");
        assertTrue(unknown, unknown.contains("reject: MethodTypeError: Method type doesn't exist"));

        String outcome = host.call("RNClinicalRecordsBridge.execute \"getTriageOutcome\" {\"triageOutcomeId\":\"o-1\"}");
        assertTrue(outcome, outcome.contains("The core babylon SDK has not been initialised"));
    }
}
