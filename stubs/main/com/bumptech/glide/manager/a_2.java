// Stand-in for ApiExceptionMapper: the default status-to-exception mapper of a Play services client.
package com.bumptech.glide.manager;

public class a_2 {
}
