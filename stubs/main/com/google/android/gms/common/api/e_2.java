// Stand-in for GoogleApi: a client bound to a context that runs API calls as tasks.
package com.google.android.gms.common.api;

import android.content.Context;

import apicall.ApiCallBuilder;
import app.dispatch.TaskExecutor;

public abstract class e_2 {
    public final Context context;

    protected e_2(Context context) {
        this.context = context;
    }

    public abstract TaskExecutor b(int type, ApiCallBuilder call);
}
