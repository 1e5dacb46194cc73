/*
 * An immutable pair of an error code and an error payload of any type T; both are set once in the
 * constructor and only read afterwards.
 */
package com.selnotra.notestore.networks;

/**
 * Error delivered through RestApiCallback.onApiError: the HTTP status (-1 for a transport or
 * status-false failure, RestApiImpl.ERROR_OFFLINE_NO_CACHE when offline) and the message.
 */
public class ApiError<T> {
    private final int apiErrorCode;
    private final T error;

    public ApiError(int apiErrorCode, T error) {
        this.apiErrorCode = apiErrorCode;
        this.error = error;
    }

    public int getApiErrorCode() {
        return apiErrorCode;
    }

    public T getError() {
        return error;
    }
}
