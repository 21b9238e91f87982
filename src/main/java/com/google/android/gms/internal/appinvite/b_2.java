/*
 * Shared base for the appinvite API calls a_2, c_2 and d_2, typed by result R and accepting any
 * client.
 */
package com.google.android.gms.internal.appinvite;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

abstract class b_2<R extends Result> extends BaseImplementation.ApiMethodImpl<R, Api.AnyClient> {

    protected b_2() {
        // The cast picks the Api-taking super constructor, and both arguments are null.
        super((Api<?>) null, null);
    }
}
