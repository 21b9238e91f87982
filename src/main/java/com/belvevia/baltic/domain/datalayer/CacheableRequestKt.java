package com.belvevia.baltic.domain.datalayer;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0*(\u0010\0\u001a\u0004\b\0\u0010\u0001\"\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002H\u00010\u00030\u00022\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002H\u00010\u00030\u0002\u00a8\u0006\u0004", d2 = {"CacheControlObservable",
        "REQUEST", "Lio/reactivex/Observable;", "Lcom/belvevia/baltic/domain/datalayer/CacheableRequest;", "datalayer"}, k = 2, mv = {1,
        1, 10})
public final class CacheableRequestKt {
    
}
