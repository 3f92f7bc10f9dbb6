// Stand-in for Fast Android Networking's ANError (see com/androidnetworking/AndroidNetworking.java):
// a failed request, with a readable detail of what failed.
package com.androidnetworking.error;

/**
 * Has no error code or body, unlike the library's ANError, which gives them through getErrorCode
 * and getErrorBody.
 */
public class ANError extends Exception {

    private final String errorDetail;

    public ANError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
