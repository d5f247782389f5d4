/*
 * A ThemedWidget form whose clone builds a fresh BaseForm and fills it from this one through
 * copyFrom.
 */
package com.talvebex.matrix.ui.widget;

public class BaseForm extends ThemedWidget {
    public BaseForm() {
    }

    public BaseForm(int width, int height) {
        super(width, height);
    }

    @Override
    public Object clone() {
        BaseForm baseForm = new BaseForm();
        baseForm.copyFrom(this);
        return baseForm;
    }
}
