package com.belvevia.domainmodule.usecase.errors;

import com.belvevia.domainmodule.usecase.Output;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&J \u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH&\u00a8\u0006\n", d2 = {"Lcom/belvevia/domainmodule/usecase/errors/OutputErrorDispatcher;", "", "dispatch", "", "throwable", "", "output", "Lcom/belvevia/domainmodule/usecase/Output;", "errorDispatcher", "Lcom/belvevia/domainmodule/usecase/errors/ErrorDispatcher;", "domain"}, k = 1, mv = {1, 1, 11})
public interface OutputErrorDispatcher {
    void dispatch(@NotNull Throwable throwable, @NotNull Output output);

    void dispatch(@NotNull Throwable throwable, @NotNull Output output, @NotNull ErrorDispatcher errorDispatcher);
}
