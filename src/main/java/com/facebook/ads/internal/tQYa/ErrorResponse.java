/*
 * Error payload tagged RequestType.ERROR, with a null id, HTML and placement id. It carries the
 * code and message that ResponseHandler turns into a typed loader error.
 */
package com.facebook.ads.internal.tQYa;

public final class ErrorResponse extends sjSnQ0TSX {
    private final int errorCode;
    private final String errorMessage;

    public ErrorResponse(String message, int code, com.facebook.ads.internal.rBjx.lPQDHNgD69 request) {
        super(RequestType.ERROR, request, null, null, null);
        this.errorCode = code;
        this.errorMessage = message;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
