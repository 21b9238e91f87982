package com.belvevia.sdk.healthcheck.gateway.di;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.monitor.gateway.SharedHealthcheckGateway;
import com.belvevia.domainmodule.monitor.repository.HealthCheckStatusRepository;
import com.belvevia.domainmodule.rating.RatingGateway;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.healthcheck.domain.gateway.HealthCheckGateway;
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoriesRepository;
import com.belvevia.sdk.healthcheck.domain.repository.HealthCheckCategoryRepository;

import dagger.Component;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bg\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\b\u0010\u0004\u001a\u00020\u0005H&J\b\u0010\u0006\u001a\u00020\u0007H&J\b\u0010\b\u001a\u00020\tH&J\b\u0010\n\u001a\u00020\u000bH&J\b\u0010\f\u001a\u00020\rH&J\b\u0010\u000e\u001a\u00020\u000fH&J\b\u0010\u0010\u001a\u00020\u0011H&J\b\u0010\u0012\u001a\u00020\u0013H&\u00a8\u0006\u0014", d2 = {"Lcom/belvevia/sdk/healthcheck/gateway/di/HealthCheckGatewayComponent;", "", "babyLog", "Lcom/belvevia/domainmodule/logging/BabyLog;", "healthCheckCategoriesRepository", "Lcom/belvevia/sdk/healthcheck/domain/repository/HealthCheckCategoriesRepository;", "healthCheckCategoryRepository", "Lcom/belvevia/sdk/healthcheck/domain/repository/HealthCheckCategoryRepository;", "healthCheckGateway", "Lcom/belvevia/sdk/healthcheck/domain/gateway/HealthCheckGateway;", "healthCheckStatusRepository", "Lcom/belvevia/domainmodule/monitor/repository/HealthCheckStatusRepository;", "outputErrorDispatcher", "Lcom/belvevia/domainmodule/usecase/errors/OutputErrorDispatcher;", "ratingGateway", "Lcom/belvevia/domainmodule/rating/RatingGateway;", "rxJava2Schedulers", "Lcom/belvevia/domainmodule/rx/RxJava2Schedulers;", "sharedHealthCheckGateway", "Lcom/belvevia/domainmodule/monitor/gateway/SharedHealthcheckGateway;", "healthcheck-gateway_release"}, k = 1, mv = {1, 1, 11})
@Component(dependencies = {CoreSdkComponent.class}, modules = {HealthCheckGatewayModule.class})
public abstract interface HealthCheckGatewayComponent
{

    @NotNull
    public abstract BabyLog babyLog();

    @NotNull
    public abstract HealthCheckCategoriesRepository healthCheckCategoriesRepository();

    @NotNull
    public abstract HealthCheckCategoryRepository healthCheckCategoryRepository();

    @NotNull
    public abstract HealthCheckGateway healthCheckGateway();

    @NotNull
    public abstract HealthCheckStatusRepository healthCheckStatusRepository();

    @NotNull
    public abstract OutputErrorDispatcher outputErrorDispatcher();

    @NotNull
    public abstract RatingGateway ratingGateway();

    @NotNull
    public abstract RxJava2Schedulers rxJava2Schedulers();

    @NotNull
    public abstract SharedHealthcheckGateway sharedHealthCheckGateway();
}
