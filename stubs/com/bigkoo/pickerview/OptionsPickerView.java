// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): a dialog with one
// to three wheels (NumberPickers) over the given lists; with linkage the second and third wheels
// follow the first. "Submit" reports the picked indexes to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        /**
         * These styling values are stored but never applied to the wheels or buttons here, whereas
         * the library styles its title bar, buttons and wheel text with them.
         */
        private int submitColor, cancelColor, titleBgColor, subCalSize, contentTextSize;
        private boolean linkage = true;
        private boolean outSideCancelable = true;
        private int selectOption;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /** The wheels of this stand-in do not wrap around. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.selectOption = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private AlertDialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.items3 = options3Items;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker wheel1 = addWheel(wheels);
        NumberPicker wheel2 = items2 != null ? addWheel(wheels) : null;
        NumberPicker wheel3 = items3 != null ? addWheel(wheels) : null;
        fill(wheel1, items1, builder.selectOption);
        Runnable follow = () -> {
            int first = wheel1.getValue();
            if (wheel2 != null) fill(wheel2, builder.linkage ? items2.get(first) : items2.get(0), 0);
            if (wheel3 != null) fill(wheel3, builder.linkage ? items3.get(first).get(wheel2.getValue()) : items3.get(0).get(0), 0);
        };
        follow.run();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> follow.run());
        if (wheel2 != null && wheel3 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) ->
                    fill(wheel3, builder.linkage ? items3.get(wheel1.getValue()).get(newVal) : items3.get(0).get(0), 0));
        }
        // This stub always shows the picker as an AlertDialog with system buttons; by default the
        // library draws its own wheels and title bar at the bottom of the activity's decor view.
        dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(builder.submitText, (d, which) -> builder.listener.onOptionsSelect(
                        wheel1.getValue(), wheel2 != null ? wheel2.getValue() : 0, wheel3 != null ? wheel3.getValue() : 0, wheels))
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker wheel = new NumberPicker(wheels.getContext());
        wheel.setWrapSelectorWheel(false);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        if (texts.isEmpty()) texts.add("");
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.size() - 1);
        wheel.setDisplayedValues(texts.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(selected, texts.size() - 1)));
    }
}
