/*
 * A Status-result API call built on b_2; zzj takes one in its constructor. Both overrides throw
 * AbstractMethodError whenever they are called.
 */
package com.google.android.gms.internal.appinvite;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class a_2 extends b_2<Status> {
    @Override
    protected Status createFailedResult(Status status) {
        throw new AbstractMethodError();
    }

    @Override
    protected void doExecute(Api.AnyClient client) {
        throw new AbstractMethodError();
    }
}
