/*
 * Runtime-retained injection qualifier that marks one binding apart from others of its type.
 */
package com.belvevia.sdk.core.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Environment {
}
