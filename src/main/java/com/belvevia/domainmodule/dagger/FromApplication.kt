/*
 * Runtime-retained qualifier telling apart Dagger bindings that share one type.
 */
package com.belvevia.domainmodule.dagger

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FromApplication
