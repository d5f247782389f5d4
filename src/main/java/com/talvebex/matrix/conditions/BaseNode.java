package com.talvebex.matrix.conditions;

/**
 * Common parent of conditions, actions and triggers.
 */
public abstract class BaseNode extends ConditionBase {
}
