/*
 * A Status-result API call on b_2, paired with zzl through zzl's constructor. Both overrides throw
 * AbstractMethodError when invoked.
 */
package com.google.android.gms.internal.appinvite;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class c_2 extends b_2<Status> {

    @Override
    protected Status createFailedResult(Status status) {
        throw new AbstractMethodError();
    }

    @Override
    protected void doExecute(Api.AnyClient client) {
        throw new AbstractMethodError();
    }
}
