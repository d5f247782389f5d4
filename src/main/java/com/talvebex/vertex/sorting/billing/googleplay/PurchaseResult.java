package com.talvebex.vertex.sorting.billing.googleplay;

public final class PurchaseResult {
    /**
     * Response code returned with this result.
     */
    int responseCode;
    /**
     * Debug message returned with this result.
     */
    String message;

    /**
     * Creates a new PurchaseResult.
     */
    public PurchaseResult(final int response, final String message) {
        super();
        responseCode = response;
        if ((message == null) || (message.trim().length() == 0)) {
            this.message = PurchaseHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + PurchaseHelper.getResponseDesc(response) + ")";
        }
    }

    /**
     * Returns whether this result is a success or not.
     */
    public final boolean isSuccess() {
        return responseCode == 0;
    }

    @Override
    public final String toString() {
        return "IabResult: " + message;
    }
}
