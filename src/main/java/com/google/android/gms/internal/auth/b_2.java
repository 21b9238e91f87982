/*
 * An API call with raw Result typing, built with a null Api and a null client. Both overrides
 * throw AbstractMethodError when called.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class b_2 extends BaseImplementation.ApiMethodImpl {

    @Override
    protected Result createFailedResult(Status status) {
        throw new AbstractMethodError();
    }

    @Override
    protected void doExecute(Api.AnyClient client) {
        throw new AbstractMethodError();
    }

    protected b_2() {
        // The cast selects the Api-taking super constructor.
        super((Api<?>) null, null);
    }
}
