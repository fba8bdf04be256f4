/*
 * Wraps a server reply: a status string, a typed response and an untyped error body.
 */
package com.lannodex.core.feed;

public class ApiResponse<T> {
    private static final String SUCCESS = "success";
    private String status;
    private T response;
    private Object errorResponse;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    /**
     * Only the exact status "success" counts; a null status means failure.
     */
    public boolean isSuccess() {
        return SUCCESS.equals(status);
    }

    public T getResponse() {
        return response;
    }

    public Object getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(Object errorResponse) {
        this.errorResponse = errorResponse;
    }

    public String getErrorMessage() {
        // On failure returns the status text itself, so a null status gives null.
        return isSuccess() ? null : status;
    }

    @Override
    public String toString() {
        return "ApiResponse{status=" + status + ", response=" + response + "}";
    }
}
