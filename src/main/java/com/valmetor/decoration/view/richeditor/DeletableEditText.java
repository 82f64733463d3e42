/*
 * An EditText whose input connection turns a single-character backward delete from the keyboard
 * into a real DEL key press and release. Code that listens for KEYCODE_DEL key events, such as an
 * OnKeyListener, then also sees deletions that a keyboard sends as text edits rather than as key
 * events.
 */
package com.valmetor.decoration.view.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DeletableEditText extends EditText {




    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the connection the platform would have returned. Passing true as mutable allows
        // the wrapper's target to be replaced later.
        return new DeleteKeyConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class DeleteKeyConnection extends InputConnectionWrapper {

        public DeleteKeyConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only a one-before, zero-after delete, the usual single backspace, is converted. The
            // result is true only if both the down and the up events are accepted, and the up is
            // not sent if the down fails. Larger or forward deletes pass through unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
           return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }





}
