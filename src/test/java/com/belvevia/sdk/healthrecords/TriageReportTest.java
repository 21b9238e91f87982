/*
 * Wires the triage-report path by hand for each test: a Retrofit client on a fresh
 * HealthFeaturesServer, the triage service and gateway built on it, the interactor factory, and a
 * BabylonHealthRecordsApiImpl that looks the interactor up by its class. Both schedulers are
 * trampoline, so each getTriageReport call has delivered its result before it returns. Output7
 * writes a loaded report into a one-slot array the test owns and writes errors into the dispatched
 * field, which the test reads straight after the call. tearDown closes the server after every
 * test.
 */
package com.belvevia.sdk.healthrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvevia.common.util.date.DateUtils;
import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.patients.model.Gender;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.DefaultErrorHandler;
import com.belvevia.domainmodule.usecase.errors.ErrorLogger;
import com.belvevia.domainmodule.usecase.errors.ErrorMapper;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.gatewaymodule.errors.OutputErrorDispatcherImpl;
import com.belvevia.sdk.healthrecords.domain.triage.interactors.GetTriageReportInteractor;
import com.belvevia.sdk.healthrecords.domain.triage.interactors.GetTriageReportInteractorFactory;
import com.belvevia.sdk.healthrecords.domain.triage.model.CallToAction;
import com.belvevia.sdk.healthrecords.domain.triage.model.TriageReport;
import com.belvevia.sdk.healthrecords.gateway.di.TriageServiceFactory;
import com.belvevia.sdk.healthrecords.gateway.triage.DateUtilsWrapper;
import com.belvevia.sdk.healthrecords.gateway.triage.TriageGatewayImpl;
import com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportOutput;
import com.belvevia.sdk.healthrecords.interactors.triage.GetTriageReportRequest;
import com.belvevia.stubserver.HealthFeaturesServer;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Collections;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The triage report: health-records API → interactor → gateway → Retrofit → the server stand-in. */
public class TriageReportTest {

    /**
     * Started in setUp for each test and closed in tearDown, so reports stored with put do not
     * carry over from one test to the next.
     */
    private HealthFeaturesServer server;
    private BabylonHealthRecordsApi api;
    /**
     * The last error that any Output7 got through onNetworkError or onUnknownError. It is null
     * when no error has reached the output, and JUnit builds a new test instance per test, so it
     * starts null each time.
     */
    private Throwable dispatched;

    @Before
    public void setUp() throws Exception {
        // Only paths stored with put answer here; the second test relies on an unstored path
        // coming back as 404.
        server = HealthFeaturesServer.start();
        // RxJava2CallAdapterFactory.create() makes calls that run synchronously on the subscribing
        // thread, which together with the trampoline schedulers keeps the whole request on the
        // test thread.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Both schedulers handed to the interactor run work on the calling thread, so the
        // assertions after getTriageReport see the finished result instead of racing a background
        // thread.
        RxJava2Schedulers schedulers = new RxJava2Schedulers() {
            @NotNull @Override public Scheduler io() { return Schedulers.trampoline(); }
            @NotNull @Override public Scheduler main() { return Schedulers.trampoline(); }
        };
        // Discards every log call, so the error handler and logger write nothing.
        NoLog log = new NoLog();
        OutputErrorDispatcher dispatcher = new OutputErrorDispatcherImpl(new DefaultErrorHandler(log), new ErrorMapper(),
                new ErrorLogger(log));
        // The factory and the interactor factory take suppliers; these lambdas hand back the
        // objects already built here, so each one sees the same Retrofit, gateway, schedulers and
        // dispatcher.
        TriageGatewayImpl gateway = new TriageGatewayImpl(TriageServiceFactory.create(() -> retrofit).get(),
                new DateUtilsWrapper(new DateUtils()));
        // The map holds only GetTriageReportInteractor's factory, so getTriageReport is the only
        // API call these tests can make.
        api = new BabylonHealthRecordsApiImpl(
                Collections.singletonMap(GetTriageReportInteractor.class,
                        GetTriageReportInteractorFactory.create(() -> gateway, () -> schedulers, () -> dispatcher)),
                new NoLog());
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void reportOfAStoredOutcomeReachesTheOutput() {
        // The date of birth is 1 January, 41 years before the current year. The birthday has
        // therefore come by any day of the year, and the expected age is exactly 41.
        int birthYear = Calendar.getInstance().get(Calendar.YEAR) - 41;
        // Snake_case JSON as the server sends it; the call_to_action with type phone should map to
        // CallToAction.Phone carrying the number.
        server.put("api/v1/triage/reports/outcome-7", "{\"date_of_birth\":\"" + birthYear + "-01-01\","
                + "\"gender\":\"female\",\"present_symptoms\":[\"cough\"],\"absent_symptoms\":[\"fever\"],"
                + "\"possible_conditions\":[{\"name\":\"Common cold\",\"positive_related_symptoms\":[\"cough\"],"
                + "\"extras\":[{\"title\":\"Self care\",\"items\":[\"rest\"]}],"
                + "\"probability\":{\"label\":\"likely\",\"level\":3}}],"
                + "\"decision\":{\"title\":\"Call your GP\",\"explanation\":\"e\",\"disclaimer\":\"d\",\"icon\":\"gp\","
                + "\"call_to_action\":{\"type\":\"phone\",\"label\":\"Call\",\"number\":\"111\"}}}");
        // A one-element array lets Output7 hand the report back to the test; the slot stays null
        // if onTriageReportLoaded never runs.
        TriageReport[] received = new TriageReport[1];

        api.getTriageReport(new GetTriageReportRequest("outcome-7"), new Output7(received));

        TriageReport report = received[0];
        // The age comes back as a string worked out from date_of_birth, not as the raw date.
        assertEquals("41", report.getAge());
        assertEquals(Gender.FEMALE, report.getGender());
        assertEquals("Common cold", report.getPossibleConditions().get(0).getName());
        assertEquals(3, report.getPossibleConditions().get(0).getProbability().getLevel());
        assertEquals("rest", report.getPossibleConditions().get(0).getExtras().get(0).getItems().get(0));
        assertEquals("111", ((CallToAction.Phone) report.getDecision().getCallToAction()).getNumber());
        // A successful load must not also have sent an error to the output.
        assertNull(dispatched);
    }

    @Test
    public void unknownOutcomeReachesTheOutputAsAnErrorAndNoCallToActionIsNoAction() {
        // Reused for both requests below; the second request overwrites the slot.
        TriageReport[] received = new TriageReport[1];
        api.getTriageReport(new GetTriageReportRequest("missing"), new Output7(received));
        assertNull(received[0]);
        // The HttpException that Retrofit raises for a non-2xx response reaches an error callback
        // unchanged, so its status code can still be read.
        assertTrue(dispatched instanceof HttpException);
        assertEquals(404, ((HttpException) dispatched).code());

        // This report has neither date_of_birth nor a call_to_action in its decision.
        server.put("api/v1/triage/reports/o2", "{\"gender\":\"male\",\"decision\":{\"title\":\"t\","
                + "\"explanation\":\"e\",\"disclaimer\":\"d\",\"icon\":\"self_care\"}}");
        api.getTriageReport(new GetTriageReportRequest("o2"), new Output7(received));
        // A decision without call_to_action maps to the NoAction singleton rather than to null.
        assertEquals(CallToAction.NoAction.INSTANCE, received[0].getDecision().getCallToAction());
        // A missing date of birth gives an empty age string, not null.
        assertEquals("", received[0].getAge());
    }

    /**
     * An inner class, not static, so it can write the test's dispatched field. Authentication
     * errors are ignored, so neither the slot nor dispatched changes for them.
     */
    private final class Output7 implements GetTriageReportOutput {
        private final TriageReport[] received;
        Output7(TriageReport[] received) { this.received = received; }
        @Override public void onTriageReportLoaded(@NotNull TriageReport report) { received[0] = report; }
        @Override public void onAuthenticationError() { }
        @Override public void onNetworkError(@NotNull NetworkException networkException) { dispatched = networkException; }
        @Override public void onUnknownError(@NotNull Throwable throwable) { dispatched = throwable; }
    }

    private static final class NoLog implements BabyLog {
        @Override public void v(@NotNull String message, @NotNull Object... args) { }
        @Override public void d(@NotNull String message, @NotNull Object... args) { }
        @Override public void w(@NotNull String message, @NotNull Object... args) { }
        @Override public void w(@NotNull Throwable throwable, @NotNull String message, @NotNull Object... args) { }
        @Override public void w(@NotNull Throwable throwable) { }
        @Override public void e(@NotNull Throwable throwable) { }
        @Override public void e(@NotNull String message, @NotNull Object... args) { }
        @Override public void e(@NotNull Throwable throwable, @NotNull String message, @NotNull Object... args) { }
    }
}
