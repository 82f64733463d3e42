/*
 * Collects the settings that a PickerDialog reads from these public fields when it shows: which
 * listener gets the picked indexes, the starting index of up to four wheels, the colours and the
 * text size. Each setter returns the builder for chaining. build hands the builder itself to the
 * dialog, so changes made to the builder before show still reach it.
 */
package pickerbuilder;

import android.content.Context;

import pickerlistener.FourOptionsSelectListener;
import pickerlistener.OptionsSelectListener;
import pickerview.PickerDialog;

/**
 * Settings of a PickerDialog: the listener for three linked wheels or four independent ones, the
 * wheels' first positions, colours and text size.
 */
public class PickerBuilder {
    public final Context context;
    public OptionsSelectListener optionsListener;
    public FourOptionsSelectListener fourOptionsListener;
    /**
     * Starting index for each wheel, zero unless set; show clamps each one to its wheel's range.
     */
    public int[] selectOptions = new int[4];
    public int submitColor, cancelColor, textColorOut, dividerColor, textColorCenter;
    public int contentTextSize = 18;

    /**
     * Each constructor sets only its own listener; if both are set, submit prefers
     * fourOptionsListener.
     */
    public PickerBuilder(Context context, OptionsSelectListener listener) {
        this.context = context;
        this.optionsListener = listener;
    }

    public PickerBuilder(Context context, FourOptionsSelectListener listener) {
        this.context = context;
        this.fourOptionsListener = listener;
    }

    public PickerBuilder setSelectOptions(int... options) {
        // Copies at most four values and ignores any extra. Positions not given keep their earlier
        // value: setSelectOptions(2, 5) leaves wheels three and four as they were.
        for (int i = 0; i < options.length && i < selectOptions.length; i++) {
            selectOptions[i] = options[i];
        }
        return this;
    }

    public PickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public PickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public PickerBuilder setTextColorOut(int color) {
        textColorOut = color;
        return this;
    }

    public PickerBuilder setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public PickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public PickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public PickerDialog build() {
        return new PickerDialog(this);
    }
}
