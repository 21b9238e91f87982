package com.belvevia.domainmodule.usecase;

import org.jetbrains.annotations.NotNull;

/**
 * These should be passed to Use Cases, and will be used to output the result of a given UseCase.
 */
public interface Output {

    /**
     * Takes errors that no more specific callback in a sub-interface handles.
     */
    void onUnknownError(@NotNull Throwable throwable);
}
