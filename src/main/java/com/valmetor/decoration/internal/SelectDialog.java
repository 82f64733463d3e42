package com.valmetor.decoration.internal;

/**
 * A single-choice dialog of the debug screen; the screen keeps a list of its options.
 */
public class SelectDialog {
    /** One option of the dialog. */
    public static class OptionItem {
    }
}
