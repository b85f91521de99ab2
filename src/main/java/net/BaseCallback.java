package net;

import com.pelmetec.widgets.util.ResponseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A successful response goes to onResponse(Response); any other code becomes a
 * ResponseException passed to onFailure, which ends in onError.
 */
public abstract class BaseCallback implements Callback {
    public final int type;

    public BaseCallback(int type) {
        this.type = type;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            onResponse(response);
        } else {
            onFailure(call, new ResponseException(response.code()));
        }
    }

    public abstract void onResponse(Response response);

    @Override
    public void onFailure(Call call, Throwable error) {
        onError();
    }

    public void onError() {
    }
}
