package com.belvevia.sdk.core.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import javax.inject.Scope;

/**
 * SDK level scope in the dependency injection system: objects annotated with this scope are
 * created once per component that carries it, similar to the default "Singleton" scope
 * (see {@link javax.inject.Singleton Singleton}).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkScope {

}
