package com.belvevia.baltic.domain.datalayer;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\0*\u0004\b\0\u0010\u00012\u00020\u0002J\u000e\u0010\u0003\u001a\b\u0012\u0004\u0012\u00028\u00000\u0004H&J\u0015\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00028\0H&\u00a2\u0006\u0002\u0010\b\u00a8\u0006\t", d2 = {"Lcom/belvevia/baltic/domain/datalayer/Storage;",
        "RESULT", "", "read", "Lio/reactivex/Maybe;", "write", "Lio/reactivex/Completable;", "result",
        "(Ljava/lang/Object;)Lio/reactivex/Completable;", "datalayer"}, k = 1, mv = {1, 1, 10})
public abstract interface Storage<RESULT extends java.lang.Object> {
    
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Maybe<RESULT> read();
    
    @org.jetbrains.annotations.NotNull()
    public abstract io.reactivex.Completable write(RESULT result);
}
