package com.belvevia.domainmodule.usecase.errors;

import com.belvevia.domainmodule.usecase.Output;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0003\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b", d2 = {"Lcom/belvevia/domainmodule/usecase/errors/ErrorDispatcher;", "", "dispatch", "", "output", "Lcom/belvevia/domainmodule/usecase/Output;", "throwable", "", "domain"}, k = 1, mv = {1, 1, 11})
public interface ErrorDispatcher {
    boolean dispatch(@NotNull Output output, @NotNull Throwable throwable);
}
