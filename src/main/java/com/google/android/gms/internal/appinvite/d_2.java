/*
 * An API call typed by the general Result rather than Status, paired with zzn, whose callback
 * builds a zzp. Both overrides throw AbstractMethodError.
 */
package com.google.android.gms.internal.appinvite;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class d_2 extends b_2<Result> {


    @Override
    protected Result createFailedResult(Status status) {
        throw new AbstractMethodError();
    }

    @Override
    protected void doExecute(Api.AnyClient client) {
        throw new AbstractMethodError();
    }
}
