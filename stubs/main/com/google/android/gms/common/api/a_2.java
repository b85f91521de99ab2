// Stand-in for Api.ApiOptions.NoOptions: an API that takes no options.
package com.google.android.gms.common.api;

public final class a_2 {
}
