package com.belvevia.sdk.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Metadata;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.MustBeDocumented;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Metadata(
        mv = { 1, 1, 11 },
        bv = { 1, 0, 2 },
        k = 1,
        d1 = { "\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\u0000\b\u0087\u0002\u0018\u00002\u00020\u0001B\u0000\u00a8\u0006\u0002" },
        d2 = { "Lcom/belvevia/sdk/core/annotations/Beta;", "", "gateway_release" }
)
@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface Beta {
}
