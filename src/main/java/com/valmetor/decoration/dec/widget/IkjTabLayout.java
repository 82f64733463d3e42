/*
 * After TabLayout's own measure pass, resizes every tab view so its width equals the drawn width
 * of its label, with 10dp of margin on each side and no padding. The tab list and each tab's label
 * TextView are private to the Material TabLayout, so they are read by reflection: the "tabs"
 * field, each Tab's "view" field, then TabView's "textView" field. Any reflection or cast failure
 * is caught and printed, and the tabs keep the layout the superclass measured.
 */
package com.valmetor.decoration.dec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.utils.DensityUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

/***
 * Des:通过反射控制TabLayout下划线在投减出名称长度
 *
 */
public class IkjTabLayout extends TabLayout {
    /**
     * Kept from whichever constructor ran so onMeasure can convert the 10dp margin to pixels.
     */
    private Context context;

    public IkjTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public IkjTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public IkjTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass must measure first so the tab strip at child 0 and its tab views exist
        // before their sizes are overwritten.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int margin =  DensityUtils.Companion.dp2px(context, 10);//定义margin的大小
        // Child 0 is the strip holding one view per tab; the loop indexes the reflected tabs list
        // by the same position, so both must have the same count and order.
        final LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);

        try {
            // These field names must match the TabLayout library in use; a missing field throws
            // NoSuchFieldException, which the catch below absorbs.
            Field field = TabLayout.class.getDeclaredField("tabs");
            field.setAccessible(true);
            ArrayList<Tab> tabs= (ArrayList<Tab>) field.get(this);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                Tab tabView= tabs.get(i);
                Field viewField = tabView.getClass().getDeclaredField( "view");
                viewField.setAccessible(true);
                Object obj = viewField.get(tabView);
                // The same Field variable is reused here, now pointing at TabView's label field,
                // with the class loaded by name through the context's class loader.
                field = context.getClassLoader().loadClass("com.google.android.material.tabs.TabLayout$TabView").getDeclaredField("textView");
                field.setAccessible(true);
                TextView textView = (TextView) field.get(obj);
                // Pixel width of the label as its own paint would draw it; the cast below drops
                // the fraction, so 84.7px becomes an 84px tab.
                float w = textView.getPaint().measureText(textView.getText().toString());
                View tab = linearLayout.getChildAt(i);
                // Padding is cleared so the tab's content width equals the text width exactly.
                tab.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)w, LayoutParams.MATCH_PARENT);
                params.leftMargin = margin;
                params.rightMargin = margin;
                tab.setLayoutParams(params);
                tab.invalidate();
            }
        } catch (Exception e) {
            // Reached on the first failure, which stops the loop; tabs already changed keep their
            // new size and later ones keep the superclass size.
            e.printStackTrace();
        }

    }

}
