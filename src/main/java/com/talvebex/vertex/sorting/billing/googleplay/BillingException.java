package com.talvebex.vertex.sorting.billing.googleplay;

/**
 * Exception thrown when something went wrong with in-app billing. An {@link PurchaseResult} object can be attached to indicate the
 * error condition that occurred.
 */
public final class BillingException extends Exception {

    /**
     * Result returned with this object.
     */
    PurchaseResult result;

    /**
     * Create a new {@link BillingException} with a {@link PurchaseResult} object attached.
     */
    private BillingException(final PurchaseResult result) {
        this(result, null);
    }

    /**
     * Create a new {@link BillingException} with a {@link PurchaseResult} object attached.
     */
    public BillingException(final int code, final String message) {
        this(new PurchaseResult(code, message));
    }

    /**
     * Create a new {@link BillingException} with a {@link PurchaseResult} object and the wrapped exception.
     */
    private BillingException(final PurchaseResult result, final Exception cause) {
        super(result.message, cause);
        this.result = result;
    }

    /**
     * Create a new {@link BillingException} with a given error message and exception.
     */
    public BillingException(final String message, final Exception cause) {
        this(new PurchaseResult(-1001, message), cause);
    }
}
