/*
 * Forwards the field's whole current text to onChanged on each change, using only onTextChanged.
 */
package com.base.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Hands each change of editText's text to onChanged.
 */
class EditTextWatcher(private val editText: EditText, private val onChanged: (CharSequence?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads editText.text, which is the whole field rather than the changed part.
        onChanged(editText.text)
    }

    override fun afterTextChanged(s: Editable?) {}
}
