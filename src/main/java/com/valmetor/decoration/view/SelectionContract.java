package com.valmetor.decoration.view;

/**
 * What a selector reports back.
 */
public interface SelectionContract {
    interface SelectionCallback<T> {
        void onSelected(T data);

        void onCancel();
    }
}
