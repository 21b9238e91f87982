package com.belvevia.sdk.healthcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvevia.sdk.core.StandInEnvironment;
import com.belvevia.domainmodule.base.UseCase;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.healthcheck.gateway.di.DaggerHealthCheckGatewayComponent;
import com.belvevia.sdk.healthcheck.gateway.di.HealthCheckGatewayComponent;
import com.belvevia.sdk.healthrecords.HealthFeaturesEnvironment;
import com.belvevia.servers.SdkServersStandIn;
import java.util.function.BooleanSupplier;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsInteractor;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsInteractorFactory;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.getconditiondetails.GetConditionDetailsRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthcategories.GetHealthCategoriesRequest;
import com.belvevia.sdk.healthcheck.domain.interactors.gethealthsummary.GetHealthSummaryOutput;
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsInteractor;
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsInteractorFactory;
import com.belvevia.sdk.healthcheck.domain.interactors.getinitialflows.GetInitialHealthCheckFlowsOutput;
import com.belvevia.sdk.healthcheck.domain.model.Condition;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategory;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryId;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryStatus;
import com.belvevia.sdk.healthcheck.domain.model.HealthCategoryType;
import com.belvevia.sdk.healthcheck.domain.model.HealthCheckFlow;
import com.belvevia.sdk.healthcheck.domain.model.HealthSummary;
import com.belvevia.sdk.healthcheck.domain.model.RangeStatus;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesRequest;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesStatus;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategories.GetHealthCheckCategoriesUseCase;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryRequest;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryStatus;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthcheckcategory.GetHealthCheckCategoryUseCase;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryRequest;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryStatus;
import com.belvevia.sdk.healthcheck.domain.usecases.gethealthsummary.GetHealthSummaryUseCase;
import com.belvevia.stubserver.HealthFeaturesServer;
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatus;
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatusRequest;


import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.HttpException;

/**
 * The health-check jobs: the API → use cases / interactors → the gateway component's remote
 * source and gateway → the core's AI Retrofit → the feature stand-in, for the patient signed in
 * through the core (behind the allow-list, against the servers' stand-ins).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCheckApiTest {

    private SdkServersStandIn servers;
    private HealthFeaturesServer server;
    private BabylonHealthCheckApi api;
    private String patientPath;
    /**
     * Filled by every output's network and unknown-error callbacks. Tests assert it empty or read
     * its first entry, which works because JUnit creates a new instance, and so a new list, for
     * each test.
     */
    private final List<Throwable> dispatched = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        servers = SdkServersStandIn.start();
        server = HealthFeaturesServer.start(servers.baseUrl());
        CoreSdkComponent sdk = HealthFeaturesEnvironment.initSdk(RuntimeEnvironment.getApplication(), server);
        // The returned patient id is built into every stub path, so the stubs answer only this
        // patient's requests.
        String patientId = StandInEnvironment.signUp(sdk, "user-1");
        // The path has no leading slash but does have a trailing one, so endpoint names such as
        // categories are appended directly.
        patientPath = "api/v1/patients/" + patientId + "/healthcheck/";
        // The gateway component takes its dependencies from the core component built above.
        HealthCheckGatewayComponent gateways = DaggerHealthCheckGatewayComponent.builder().coreSdkComponent(sdk).build();
        // The Rx API over the gateway component's repositories (the conversation status is reached
        // through the bridge's test, RNHealthCheckBridgeTest).
        BabylonRxHealthCheckApi rxApi = new BabylonRxHealthCheckApi() {
            @NotNull @Override
            public UseCase<GetHealthCheckCategoriesRequest, GetHealthCheckCategoriesStatus> getHealthCategories() {
                // Categories and summary both read the categories repository, so the summary test
                // sees the same seeded list.
                return new GetHealthCheckCategoriesUseCase(gateways.healthCheckCategoriesRepository());
            }
            @NotNull @Override
            public UseCase<GetHealthCheckCategoryRequest, GetHealthCheckCategoryStatus> getHealthCategory() {
                return new GetHealthCheckCategoryUseCase(gateways.healthCheckCategoryRepository());
            }
            @NotNull @Override
            public UseCase<GetHealthCheckConversationStatusRequest, GetHealthCheckConversationStatus> getHealthCheckConversationStatus() {
                // Calling it throws UnsupportedOperationException, so no test here may reach the
                // conversation status.
                throw new UnsupportedOperationException("the core's health-check status repository");
            }
            @NotNull @Override
            public UseCase<GetHealthSummaryRequest, GetHealthSummaryStatus> getHealthSummary() {
                return new GetHealthSummaryUseCase(gateways.healthCheckCategoriesRepository());
            }
        };
        Map<Class<?>, Provider<?>> interactors = new HashMap<>();
        // Each interactor is reached through a provider keyed by its class. The method references
        // let the factory fetch the gateway, schedulers and dispatcher from the component when it
        // builds one.
        interactors.put(GetConditionDetailsInteractor.class, GetConditionDetailsInteractorFactory.create(
                gateways::healthCheckGateway, gateways::rxJava2Schedulers, gateways::outputErrorDispatcher));
        // Condition details come from the mutable map and initial flows from a one-entry map. The
        // same dispatcher and schedulers are also given to the API itself.
        api = new HealthCheckApiImpl(interactors,
                Collections.singletonMap(GetInitialHealthCheckFlowsInteractor.class, GetInitialHealthCheckFlowsInteractorFactory
                        .create(gateways::healthCheckGateway, gateways::rxJava2Schedulers, gateways::outputErrorDispatcher)),
                gateways.babyLog(), rxApi, gateways.outputErrorDispatcher(), gateways.rxJava2Schedulers());

        // Three categories are seeded in this order. HEART is an organ, CRITICAL, with data
        // available and two disease risks: Heart disease at 12, inside the open band from 10
        // marked HIGH, and Stroke at 2, inside 0 to 10 marked LOW. LUNGS is an organ, OK, with
        // data MISSING. MOOD is mental health, OK, with data available.
        server.put(patientPath + "categories", "[" + category("HEART", "ORGAN", "CRITICAL", "AVAILABLE",
                ",\"healthMetrics\":{\"diseaseRisk\":{\"items\":["
                        + "{\"name\":\"Heart disease\",\"conditionId\":\"c-heart\",\"value\":12.0,\"ranges\":["
                        + "{\"min\":0.0,\"max\":10.0,\"status\":\"LOW\"},{\"min\":10.0,\"status\":\"HIGH\"}]},"
                        + "{\"name\":\"Stroke\",\"value\":2.0,\"ranges\":[{\"min\":0.0,\"max\":10.0,\"status\":\"LOW\"}]}]}}")
                + "," + category("LUNGS", "ORGAN", "OK", "MISSING", "")
                + "," + category("MOOD", "MENTAL_HEALTH", "OK", "AVAILABLE", "") + "]");
    }


    /** The SDK works on its io threads and answers on the main looper: idle it until the answer came. */
    private static void await(BooleanSupplier answered) throws InterruptedException {
        // Runs at most 500 rounds of about 10 ms each, roughly five seconds. On timeout it returns
        // without failing, and the assertions that follow report the missing answer.
        for (int i = 0; i < 500 && !answered.getAsBoolean(); i++) {
            // Idling runs what was posted to the main looper, where the outputs are called.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        server.close();
        servers.stop();
    }

    private static String category(String id, String type, String status, String availability, String extra) {
        // The name is the lower-cased id, the flow id is "flow-" plus the id, and the duration is
        // 5. Extra is pasted in before the closing brace, so it must be empty or begin with a
        // comma. For example, MOOD gives an object with name "mood" and flowId "flow-MOOD".
        return "{\"id\":\"" + id + "\",\"name\":\"" + id.toLowerCase() + "\",\"type\":\"" + type + "\","
                + "\"description\":\"d\",\"overview\":\"o\",\"flowId\":\"flow-" + id + "\",\"flowDurationMinutes\":5,"
                + "\"dataAvailability\":\"" + availability + "\",\"status\":\"" + status + "\"" + extra + "}";
    }

    @Test
    public void categoriesOfTheRequestedTypesOrIds() throws Exception {
        List<HealthCategory> received = new ArrayList<>();
        api.getHealthCategories(new GetHealthCategoriesRequest.Builder()
                .setTypes(Collections.singletonList(HealthCategoryType.ORGAN)).build(), new CategoriesOutput(received));
        await(() -> !received.isEmpty());
        // Only HEART and LUNGS are organs, so MOOD is filtered out, and HEART comes first in the
        // seeded order.
        assertEquals(2, received.size());
        assertEquals(HealthCategoryId.HEART, received.get(0).getId());

        // The same list collects the second answer, so it is emptied first or await would return
        // at once.
        received.clear();
        api.getHealthCategories(new GetHealthCategoriesRequest.Builder()
                .setCategories(Collections.singletonList(HealthCategoryId.MOOD)).build(), new CategoriesOutput(received));
        await(() -> !received.isEmpty());
        // Filtering by id gives only MOOD, whose seeded status is OK.
        assertEquals(1, received.size());
        assertEquals(HealthCategoryStatus.OK, received.get(0).getStatus());
        assertTrue(dispatched.isEmpty());
    }

    @Test
    public void summaryCountsStatusesAndRatesRisksByTheirBand() throws Exception {
        // A one-slot array lets the anonymous output hand its result back to the test.
        HealthSummary[] received = new HealthSummary[1];
        api.getHealthSummary(new GetHealthSummaryOutput() {
            @Override public void onHealthSummaryFetched(@NotNull HealthSummary healthSummary) { received[0] = healthSummary; }
            @Override public void onAuthenticationError() { }
            @Override public void onNetworkError(@NotNull NetworkException e) { dispatched.add(e); }
            @Override public void onUnknownError(@NotNull Throwable t) { dispatched.add(t); }
        });
        await(() -> received[0] != null);
        HealthSummary summary = received[0];
        // The score counts statuses over all three categories, so LUNGS and MOOD give OK twice.
        assertEquals(Integer.valueOf(2), summary.getScore().get(HealthCategoryStatus.OK));
        // Among the organs, only HEART is CRITICAL.
        assertEquals(Integer.valueOf(1), summary.getOrgansHealth().getSummary().get(HealthCategoryStatus.CRITICAL));
        // LUNGS, an organ, is the one category seeded with data MISSING.
        assertTrue(summary.getOrgansHealth().getIncompleteAssessment());
        assertEquals(2, summary.getDiseaseRisks().getNumberOfDiseaseRisks());
        // Heart disease at 12 lies past the 0-to-10 band, in the open band from 10 marked HIGH, so
        // it counts as HIGH. Stroke at 2 lies in 0 to 10 and counts as LOW.
        assertEquals(Integer.valueOf(1), summary.getDiseaseRisks().getSummary().get(RangeStatus.HIGH));
        assertEquals(Integer.valueOf(1), summary.getDiseaseRisks().getSummary().get(RangeStatus.LOW));
    }

    @Test
    public void conditionDetailsAndInitialFlowsOrTheServersErrorAtTheOutput() throws Exception {
        // The condition id matches the conditionId in the seeded Heart disease risk.
        server.put(patientPath + "conditions/c-heart", "{\"id\":\"c-heart\","
                + "\"name\":\"Heart disease\",\"riskInfluences\":[{\"name\":\"Smoking\",\"type\":\"INCREASES_RISK\"}],"
                + "\"description\":\"d\",\"overview\":\"o\"}");
        server.put(patientPath + "flows/initial",
                "[{\"flowId\":\"f1\",\"name\":\"Heart\",\"durationMinutes\":4,\"flowDataPoint\":\"heart\"}]");
        Condition[] condition = new Condition[1];
        List<HealthCheckFlow> flows = new ArrayList<>();

        // Both calls start before waiting, and await holds until both outputs have answered.
        api.getConditionDetails(new GetConditionDetailsRequest("c-heart"), new ConditionOutput(condition));
        api.getInitialHealthCheckFlows(new GetInitialHealthCheckFlowsOutput() {
            @Override public void onInitialHealthCheckFlowsReceived(@NotNull List<HealthCheckFlow> list) { flows.addAll(list); }
            @Override public void onAuthenticationError() { }
            @Override public void onNetworkError(@NotNull NetworkException e) { dispatched.add(e); }
            @Override public void onUnknownError(@NotNull Throwable t) { dispatched.add(t); }
        });
        await(() -> condition[0] != null && !flows.isEmpty());
        assertEquals("Smoking", condition[0].getRiskInfluences().get(0).getName());
        assertEquals("f1", flows.get(0).getFlowId());

        // Cleared so that a result from the second call, if any came, would be seen.
        condition[0] = null;
        api.getConditionDetails(new GetConditionDetailsRequest("c-unknown"), new ConditionOutput(condition));
        // The failure arrives through an error callback, so the wait is on dispatched rather than
        // on the result.
        await(() -> !dispatched.isEmpty());
        assertNull(condition[0]);
        // Index 0 holds because the first part of the test dispatched nothing. The error reaches
        // the output as Retrofit's HttpException, which is cast to read its code.
        assertEquals(404, ((HttpException) dispatched.get(0)).code());
    }

    /**
     * Collects fetched categories into the caller's list and sends network and unknown errors to
     * dispatched. An authentication error is recorded nowhere.
     */
    private final class CategoriesOutput implements GetHealthCategoriesOutput {
        private final List<HealthCategory> received;
        CategoriesOutput(List<HealthCategory> received) { this.received = received; }
        @Override public void onHealthCategoriesFetched(@NotNull List<HealthCategory> list) { received.addAll(list); }
        @Override public void onAuthenticationError() { }
        @Override public void onNetworkError(@NotNull NetworkException e) { dispatched.add(e); }
        @Override public void onUnknownError(@NotNull Throwable t) { dispatched.add(t); }
    }

    /**
     * Stores the received condition in slot 0 of the caller's array. Errors go to dispatched, as
     * in CategoriesOutput.
     */
    private final class ConditionOutput implements GetConditionDetailsOutput {
        private final Condition[] received;
        ConditionOutput(Condition[] received) { this.received = received; }
        @Override public void onConditionDetailsReceived(@NotNull Condition c) { received[0] = c; }
        @Override public void onAuthenticationError() { }
        @Override public void onNetworkError(@NotNull NetworkException e) { dispatched.add(e); }
        @Override public void onUnknownError(@NotNull Throwable t) { dispatched.add(t); }
    }


}
