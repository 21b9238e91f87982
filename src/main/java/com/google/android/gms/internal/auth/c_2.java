package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * ApiMethodImpl subclass with no type arguments. It passes null for both superclass constructor
 * arguments.
 */
final class c_2 extends BaseImplementation.ApiMethodImpl {

    @Override
    protected Result createFailedResult(Status status) {
        throw new AbstractMethodError();
    }

    @Override
    protected void doExecute(Api.AnyClient client) {
        throw new AbstractMethodError();
    }

    protected c_2() {
        super((Api<?>) null, null);
    }
}
