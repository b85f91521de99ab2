// Stand-in for Glide's RequestBuilder: loads a URL into a Bitmap off the main thread and tells the listener.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.request.RequestListener;
import image.PendingImageTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

public final class RequestBuilder {
    private String url;
    private RequestListener listener;

    public RequestBuilder(Glide glide, RequestManager manager, Class resourceClass, Context context) {
    }

    /**
     * The options are dropped, whereas Glide applies them to the request.
     */
    public RequestBuilder apply(Object options) {
        return this;
    }

    public RequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder listener(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The target, targetListener and options are ignored. Each call downloads the URL afresh on a
     * new thread with no cache, whereas Glide caches and delivers the result into the target.
     */
    public void into(PendingImageTarget target, PendingImageTarget targetListener, RequestBuilder options, final Executor callbackExecutor) {
        final String url = this.url;
        final RequestListener listener = this.listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                    if (bitmap == null) {
                        error = new IOException("Cannot decode image at " + url);
                    }
                } catch (IOException e) {
                    error = e;
                }
                final Bitmap resource = bitmap;
                final Exception failure = error;
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (resource != null) {
                            listener.onResourceReady(resource);
                        } else {
                            listener.onLoadFailed(failure);
                        }
                    }
                });
            }
        }, "image-load").start();
    }
}
