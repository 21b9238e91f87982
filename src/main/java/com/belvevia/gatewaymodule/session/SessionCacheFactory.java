package com.belvevia.gatewaymodule.session;

import dagger.internal.Factory;

/** Supplies the SessionCache that the hand-written core component asks for. */
public final class SessionCacheFactory implements Factory<SessionCache> {
    public SessionCacheFactory() {
    }

    @Override
    public SessionCache get() {
        return new SessionCache();
    }

    public static SessionCacheFactory create() {
        return new SessionCacheFactory();
    }
}
