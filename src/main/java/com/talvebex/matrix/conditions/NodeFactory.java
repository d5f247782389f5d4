package com.talvebex.matrix.conditions;

import com.talvebex.lifecycle.RefreshListener;

/**
 * Creates conditions and actions from their type ids.
 */
public interface NodeFactory extends RefreshListener {
    /**
     * Trigger reads the node's own data into the returned object right after creating it.
     */
    ConditionItem createCondition(int conditionType);

    Action createAction(int actionType);
}
