package com.valmetor.decoration.util;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows an ID number with everything but its first and last four characters as '*'. The text
 * itself stays whole, so getText() still returns the full number.
 */
public class IdNumberMaskTransformation implements TransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return index == 0 || index >= source.length() - 4 ? source.charAt(index) : '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                StringBuilder shown = new StringBuilder();
                for (int i = start; i < end; i++) {
                    shown.append(charAt(i));
                }
                return shown;
            }

            @Override
            public String toString() {
                return subSequence(0, length()).toString();
            }
        };
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
