package com.talvebex.vertex.sorting.billing.mediation;

/**
 * Receives an adapter's ad result: true for a completed or rewarded view, false otherwise.
 */
public interface AdListener2 {
  void onAdFinished(boolean completed);
}
