/*
 * Gson target of the login response: success stays false unless the key is present and true, and
 * error is null when absent.
 */
package com.norvefen.ratings.network.result;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error")
    private Error error;

    public boolean isSuccess() {
        return success;
    }

    public Error getError() {
        return error;
    }

    public static class Error {

        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
