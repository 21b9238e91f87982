package com.belvevia.sdk.core.di;

import android.content.Context;
import android.content.res.Resources;

/** Supplies the Resources that the hand-written core component asks for. */
public final class ProvideResourcesFactory {
    private ProvideResourcesFactory() {
    }

    public static Resources provideResources(Context context) {
        return context.getResources();
    }
}
