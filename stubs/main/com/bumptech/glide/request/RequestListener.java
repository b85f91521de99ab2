// Stand-in for Glide's RequestListener: told the loaded resource or the load failure.
package com.bumptech.glide.request;

public interface RequestListener {
    void onResourceReady(Object resource);

    void onLoadFailed(Exception error);
}
