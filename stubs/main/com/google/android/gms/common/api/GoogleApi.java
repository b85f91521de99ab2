// Stand-in for GoogleApi: a client bound to a context that runs API calls as tasks; its Settings
// (exception mapper and looper of a client) are unused by the stand-in client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import apicall.ApiCallBuilder;
import app.dispatch.TaskExecutor;

public abstract class GoogleApi {
    public static final class Settings {
        public Settings(ApiExceptionMapper mapper, Looper looper) {
        }
    }

    public final Context context;

    protected GoogleApi(Context context) {
        this.context = context;
    }

    public abstract TaskExecutor runApiCall(int type, ApiCallBuilder call);
}
