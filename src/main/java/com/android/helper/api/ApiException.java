/*
 * Unchecked exception that carries a readable message for a failed API status; ApiClient's
 * ResultFunc throws it with the server status so it reaches the subscriber's onError.
 */
package com.android.helper.api;

public class ApiException extends RuntimeException {

    /**
     * Code 1 yields a network-error message, 0 an empty message, and any other code an
     * unknown-error message.
     */
    public ApiException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    private static String getApiExceptionMessage(int resultCode) {
        String message = "";
        switch (resultCode) {
            case 0:
                break;
            case 1:
                message = "网络错误";
                break;
            default:
                message = "未知错误";
        }
        return message;
    }
}
