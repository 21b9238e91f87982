package com.belvevia.sdk.core.di;

import dagger.Module;

/** A module of the core component: the component is written by hand, so its bindings live in the factories beside it. */
@Module
public abstract class MonitorModule {
}
