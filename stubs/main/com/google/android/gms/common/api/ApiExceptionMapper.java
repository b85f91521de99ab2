// Stand-in for ApiExceptionMapper: the default status-to-exception mapper of a Play services client.
package com.google.android.gms.common.api;

public class ApiExceptionMapper {
}
