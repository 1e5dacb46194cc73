/*
 * Gson model that every response class here extends, so each answer carries the same status,
 * message and error fields beside its own data. status is a Boolean and stays null when the JSON
 * lacks it, so callers must check for null before unboxing it.
 */
package com.selnotra.notestore.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Envelope of every backend answer: status true on success, else message, errors or field errors. */
public class BaseResponse {
    @SerializedName("status")
    private Boolean status;
    @SerializedName("message")
    private String message;
    /**
     * Typed as Object, so Gson fills the elements with its default types such as strings, numbers
     * and maps.
     */
    @SerializedName("errors")
    private List<Object> errors;
    @SerializedName("error")
    private Error error;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Object> getErrors() {
        return errors;
    }

    public void setErrors(List<Object> errors) {
        this.errors = errors;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    /** Field errors of a rejected registration. */
    public static class Error {
        /**
         * Each field holds a list of messages, and a field the server did not reject stays null.
         */
        @SerializedName("email")
        private List<String> email;
        @SerializedName("username")
        private List<String> username;

        public List<String> getEmail() {
            return email;
        }

        public List<String> getUsername() {
            return username;
        }
    }
}
