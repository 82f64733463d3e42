/*
 * A LinearLayout subclass with no behaviour of its own, inflatable from layout XML.
 */
package com.ixlevia.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class MaterialPagerView(context: Context, attributeSet:AttributeSet): LinearLayout(context,attributeSet)
