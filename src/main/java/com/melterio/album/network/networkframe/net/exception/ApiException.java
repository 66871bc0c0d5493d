package com.melterio.album.network.networkframe.net.exception;

/**
 * A failed request, as callbacks see it: errorInfo.error (and error_message) is the text to show.
 */
public class ApiException extends RuntimeException {

    /**
     * The HTTP status, or 0 when the request got no answer.
     */
    public final int code;
    public final ErrorInfo errorInfo = new ErrorInfo();

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        errorInfo.error = message;
        errorInfo.error_message = message;
    }

    public static class ErrorInfo {
        public String error;
        public String error_message;
    }
}
