// Stand-in for Play services' Api.ApiOptions: holds NO_OPTIONS, an instance of NoOptions (an API that takes no options).
package com.google.android.gms.common.api;

public final class Api {
    public interface ApiOptions {
        NoOptions NO_OPTIONS = new NoOptions();

        final class NoOptions implements ApiOptions {
        }
    }
}
