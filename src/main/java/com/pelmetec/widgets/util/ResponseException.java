package com.pelmetec.widgets.util;

/**
 * A weather response that came back with a non-success HTTP code.
 */
public class ResponseException extends Exception {
    private final int code;

    public ResponseException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
