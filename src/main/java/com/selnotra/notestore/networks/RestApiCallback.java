/*
 * One callback object can serve several calls by branching on apiCode; T is the type of the
 * success body and E the type of the error.
 */
package com.selnotra.notestore.networks;

/**
 * Result of one RestApiImpl call: onSuccess with the parsed body of a good response, onApiError
 * with an ApiError otherwise. apiCode tells which call answered.
 */
public interface RestApiCallback<T, E> {
    void onSuccess(int apiCode, T response);

    void onApiError(int apiCode, E error);
}
