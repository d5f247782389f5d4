package com.talvebex.vertex.sorting.billing.googleplay;

/**
 * Empty marker interface, used as the type of ConsumeTask's secondaryListener field.
 */
public interface ConsumeCallbackMarker {
}
