package com.belvevia.sdk.healthcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvevia.domainmodule.base.UseCase;
import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.DefaultErrorHandler;
import com.belvevia.domainmodule.usecase.errors.ErrorLogger;
import com.belvevia.domainmodule.usecase.errors.ErrorMapper;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.gatewaymodule.errors.OutputErrorDispatcherImpl;
import com.belvevia.domainmodule.useraccounts.model.UserAccount;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.LocalUserAccountsGateway;
import com.belvevia.gatewaymodule.auth.useraccounts.keystore.UserAccountStore;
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
import com.belvevia.sdk.healthcheck.gateway.HealthCheckApi;
import com.belvevia.sdk.healthcheck.gateway.HealthCheckGatewayImpl;
import com.belvevia.sdk.healthcheck.gateway.HealthCheckRemoteSource;
import com.belvevia.sdk.healthcheck.gateway.di.HealthCheckApiService;
import com.belvevia.stubserver.HealthFeaturesServer;
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatus;
import com.belvevia.usecases.gethealthcheckconversationstatus.GetHealthCheckConversationStatusRequest;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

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
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The health-check jobs: the API → use cases / interactors → remote source / gateway → Retrofit →
 * the server stand-in, for the logged-in patient.
 */
public class HealthCheckApiTest {

    private static final String CATEGORIES = "api/v1/patients/patient-7/healthcheck/categories";

    private HealthFeaturesServer server;
    private BabylonHealthCheckApi api;
    private final List<Throwable> dispatched = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HealthFeaturesServer.start();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        LocalUserAccountsGateway accounts = new LocalUserAccountsGateway(new MemoryStore());
        accounts.startUserSession("patient-7", "kong-token", "refresh-token").blockingAwait();
        HealthCheckApi healthCheckApi = HealthCheckApiService.create(() -> retrofit).get();
        HealthCheckRemoteSource remoteSource = HealthCheckRemoteSource.create(() -> accounts, () -> healthCheckApi);
        HealthCheckGatewayImpl gateway = new HealthCheckGatewayImpl(accounts, healthCheckApi);
        RxJava2Schedulers schedulers = new RxJava2Schedulers() {
            @NotNull @Override public Scheduler io() { return Schedulers.trampoline(); }
            @NotNull @Override public Scheduler main() { return Schedulers.trampoline(); }
        };
        NoLog log = new NoLog();
        OutputErrorDispatcher dispatcher = new OutputErrorDispatcherImpl(new DefaultErrorHandler(log), new ErrorMapper(),
                new ErrorLogger(log));
        BabylonRxHealthCheckApi rxApi = new BabylonRxHealthCheckApi() {
            @NotNull @Override
            public UseCase<GetHealthCheckCategoriesRequest, GetHealthCheckCategoriesStatus> getHealthCategories() {
                return new GetHealthCheckCategoriesUseCase(remoteSource);
            }
            @NotNull @Override
            public UseCase<GetHealthCheckCategoryRequest, GetHealthCheckCategoryStatus> getHealthCategory() {
                return new GetHealthCheckCategoryUseCase(remoteSource);
            }
            @NotNull @Override
            public UseCase<GetHealthCheckConversationStatusRequest, GetHealthCheckConversationStatus> getHealthCheckConversationStatus() {
                throw new UnsupportedOperationException("the core's health-check status repository");
            }
            @NotNull @Override
            public UseCase<GetHealthSummaryRequest, GetHealthSummaryStatus> getHealthSummary() {
                return new GetHealthSummaryUseCase(remoteSource);
            }
        };
        Map<Class<?>, Provider<?>> interactors = new HashMap<>();
        interactors.put(GetConditionDetailsInteractor.class,
                GetConditionDetailsInteractorFactory.create(() -> gateway, () -> schedulers, () -> dispatcher));
        api = new HealthCheckApiImpl(interactors,
                Collections.singletonMap(GetInitialHealthCheckFlowsInteractor.class,
                        GetInitialHealthCheckFlowsInteractorFactory.create(() -> gateway, () -> schedulers, () -> dispatcher)),
                new NoLog(), rxApi, dispatcher, schedulers);

        server.put(CATEGORIES, "[" + category("HEART", "ORGAN", "CRITICAL", "AVAILABLE",
                ",\"healthMetrics\":{\"diseaseRisk\":{\"items\":["
                        + "{\"name\":\"Heart disease\",\"conditionId\":\"c-heart\",\"value\":12.0,\"ranges\":["
                        + "{\"min\":0.0,\"max\":10.0,\"status\":\"LOW\"},{\"min\":10.0,\"status\":\"HIGH\"}]},"
                        + "{\"name\":\"Stroke\",\"value\":2.0,\"ranges\":[{\"min\":0.0,\"max\":10.0,\"status\":\"LOW\"}]}]}}")
                + "," + category("LUNGS", "ORGAN", "OK", "MISSING", "")
                + "," + category("MOOD", "MENTAL_HEALTH", "OK", "AVAILABLE", "") + "]");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String category(String id, String type, String status, String availability, String extra) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + id.toLowerCase() + "\",\"type\":\"" + type + "\","
                + "\"description\":\"d\",\"overview\":\"o\",\"flowId\":\"flow-" + id + "\",\"flowDurationMinutes\":5,"
                + "\"dataAvailability\":\"" + availability + "\",\"status\":\"" + status + "\"" + extra + "}";
    }

    @Test
    public void categoriesOfTheRequestedTypesOrIds() {
        List<HealthCategory> received = new ArrayList<>();
        api.getHealthCategories(new GetHealthCategoriesRequest.Builder()
                .setTypes(Collections.singletonList(HealthCategoryType.ORGAN)).build(), new CategoriesOutput(received));
        assertEquals(2, received.size());
        assertEquals(HealthCategoryId.HEART, received.get(0).getId());

        received.clear();
        api.getHealthCategories(new GetHealthCategoriesRequest.Builder()
                .setCategories(Collections.singletonList(HealthCategoryId.MOOD)).build(), new CategoriesOutput(received));
        assertEquals(1, received.size());
        assertEquals(HealthCategoryStatus.OK, received.get(0).getStatus());
        assertTrue(dispatched.isEmpty());
    }

    @Test
    public void summaryCountsStatusesAndRatesRisksByTheirBand() {
        HealthSummary[] received = new HealthSummary[1];
        api.getHealthSummary(new GetHealthSummaryOutput() {
            @Override public void onHealthSummaryFetched(@NotNull HealthSummary healthSummary) { received[0] = healthSummary; }
            @Override public void onAuthenticationError() { }
            @Override public void onNetworkError(@NotNull NetworkException e) { dispatched.add(e); }
            @Override public void onUnknownError(@NotNull Throwable t) { dispatched.add(t); }
        });
        HealthSummary summary = received[0];
        assertEquals(Integer.valueOf(2), summary.getScore().get(HealthCategoryStatus.OK));
        assertEquals(Integer.valueOf(1), summary.getOrgansHealth().getSummary().get(HealthCategoryStatus.CRITICAL));
        assertTrue(summary.getOrgansHealth().getIncompleteAssessment());
        assertEquals(2, summary.getDiseaseRisks().getNumberOfDiseaseRisks());
        assertEquals(Integer.valueOf(1), summary.getDiseaseRisks().getSummary().get(RangeStatus.HIGH));
        assertEquals(Integer.valueOf(1), summary.getDiseaseRisks().getSummary().get(RangeStatus.LOW));
    }

    @Test
    public void conditionDetailsAndInitialFlowsOrTheServersErrorAtTheOutput() {
        server.put("api/v1/patients/patient-7/healthcheck/conditions/c-heart", "{\"id\":\"c-heart\","
                + "\"name\":\"Heart disease\",\"riskInfluences\":[{\"name\":\"Smoking\",\"type\":\"INCREASES_RISK\"}],"
                + "\"description\":\"d\",\"overview\":\"o\"}");
        server.put("api/v1/patients/patient-7/healthcheck/flows/initial",
                "[{\"flowId\":\"f1\",\"name\":\"Heart\",\"durationMinutes\":4,\"flowDataPoint\":\"heart\"}]");
        Condition[] condition = new Condition[1];
        List<HealthCheckFlow> flows = new ArrayList<>();

        api.getConditionDetails(new GetConditionDetailsRequest("c-heart"), new ConditionOutput(condition));
        api.getInitialHealthCheckFlows(new GetInitialHealthCheckFlowsOutput() {
            @Override public void onInitialHealthCheckFlowsReceived(@NotNull List<HealthCheckFlow> list) { flows.addAll(list); }
            @Override public void onAuthenticationError() { }
            @Override public void onNetworkError(@NotNull NetworkException e) { dispatched.add(e); }
            @Override public void onUnknownError(@NotNull Throwable t) { dispatched.add(t); }
        });
        assertEquals("Smoking", condition[0].getRiskInfluences().get(0).getName());
        assertEquals("f1", flows.get(0).getFlowId());

        condition[0] = null;
        api.getConditionDetails(new GetConditionDetailsRequest("c-unknown"), new ConditionOutput(condition));
        assertNull(condition[0]);
        assertEquals(404, ((HttpException) dispatched.get(0)).code());
    }

    private final class CategoriesOutput implements GetHealthCategoriesOutput {
        private final List<HealthCategory> received;
        CategoriesOutput(List<HealthCategory> received) { this.received = received; }
        @Override public void onHealthCategoriesFetched(@NotNull List<HealthCategory> list) { received.addAll(list); }
        @Override public void onAuthenticationError() { }
        @Override public void onNetworkError(@NotNull NetworkException e) { dispatched.add(e); }
        @Override public void onUnknownError(@NotNull Throwable t) { dispatched.add(t); }
    }

    private final class ConditionOutput implements GetConditionDetailsOutput {
        private final Condition[] received;
        ConditionOutput(Condition[] received) { this.received = received; }
        @Override public void onConditionDetailsReceived(@NotNull Condition c) { received[0] = c; }
        @Override public void onAuthenticationError() { }
        @Override public void onNetworkError(@NotNull NetworkException e) { dispatched.add(e); }
        @Override public void onUnknownError(@NotNull Throwable t) { dispatched.add(t); }
    }

    /** The device's account store, kept in memory for the test. */
    private static final class MemoryStore implements UserAccountStore {
        private UserAccount account;
        @Override public Observable<UserAccount> observeUserAccount() {
            return account != null ? Observable.just(account) : Observable.empty();
        }
        @Override public Completable save(UserAccount userAccount) { return Completable.fromAction(() -> account = userAccount); }
        @Override public void clear() { account = null; }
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
