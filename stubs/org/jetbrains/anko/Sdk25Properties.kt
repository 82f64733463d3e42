// Stand-in for Anko (org.jetbrains.anko): the TextView.textColor extension property.
package org.jetbrains.anko

import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
