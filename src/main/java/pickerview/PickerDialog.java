/*
 * Builds an AlertDialog of NumberPicker wheels from the lists given by setThreeLevelPicker or
 * setFourLevelPicker, one of which must be called before show. In linked mode, changing the first
 * wheel refills the second and third from the lists at its index, and changing the second refills
 * the third. Four-level mode wraps its single lists so the same lookups use index 0. The wheels
 * list is rebuilt on each show; the positive button reads it and passes the indexes to whichever
 * listener the builder carries.
 */
package pickerview;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import pickerbuilder.PickerBuilder;

/**
 * A dialog of wheels: three linked ones (the second and third follow the first: city, district,
 * area) or four independent ones. "确定" reports the picked indexes to the builder's listener.
 */
public class PickerDialog {
    public final PickerBuilder builder;
    public List<String> items1;
    public List<? extends List<String>> items2;
    /**
     * Indexed first by the first wheel's value, then by the second's; each inner list holds the
     * third wheel's texts.
     */
    public List<? extends List<? extends List<String>>> items3;
    public List<String> items4;
    public boolean linked;
    public AlertDialog dialog;
    public final List<NumberPicker> wheels = new ArrayList<>();

    public PickerDialog(PickerBuilder builder) {
        this.builder = builder;
    }

    public void setThreeLevelPicker(List<String> cities, List<? extends List<String>> districts, List<? extends List<? extends List<String>>> areas) {
        items1 = cities;
        items2 = districts;
        items3 = areas;
        linked = true;
    }

    /**
     * Puts second and third inside one-element outer lists, so follow and third() can look up
     * index 0 without checking which shape is in use.
     */
    public void setFourLevelPicker(List<String> first, List<String> second, List<String> third, List<String> fourth) {
        items1 = first;
        List<List<String>> two = new ArrayList<>();
        two.add(second);
        items2 = two;
        List<List<List<String>>> three = new ArrayList<>();
        three.add(new ArrayList<>());
        three.get(0).add(third);
        items3 = three;
        items4 = fourth;
        linked = false;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels.clear();
        // Four wheels exactly when items4 is set, otherwise three.
        int count = items4 != null ? 4 : 3;
        for (int i = 0; i < count; i++) {
            NumberPicker wheel = new NumberPicker(builder.context);
            wheel.setWrapSelectorWheel(false);
            // Zero width with weight 1 splits the row evenly between the wheels.
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            wheels.add(wheel);
        }
        // The first wheel is filled before follow, because follow reads its value to choose the
        // second list.
        fill(wheels.get(0), items1, builder.selectOptions[0]);
        follow(builder.selectOptions[1], builder.selectOptions[2]);
        if (items4 != null) {
            fill(wheels.get(3), items4, builder.selectOptions[3]);
        }
        if (linked) {
            // A new first value resets the dependent wheels to index 0, since the old indexes may
            // not exist in the new lists.
            wheels.get(0).setOnValueChangedListener((p, o, n) -> follow(0, 0));
            // Only the third wheel is refilled here; third() reads the current values of both of
            // the first two wheels.
            wheels.get(1).setOnValueChangedListener((p, o, n) -> fill(wheels.get(2), third(), 0));
        }
        dialog = new AlertDialog.Builder(builder.context)
                .setView(row)
                .setPositiveButton("确定", (d, which) -> submit(row))
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void submit(View v) {
        // The values are list indexes, because fill sets the minimum to 0 and shows the texts as
        // displayed values.
        int o1 = wheels.get(0).getValue(), o2 = wheels.get(1).getValue(), o3 = wheels.get(2).getValue();
        if (builder.fourOptionsListener != null) {
            // With only three wheels, the fourth index is reported as 0.
            builder.fourOptionsListener.onFourOptionsSelect(o1, o2, o3, wheels.size() > 3 ? wheels.get(3).getValue() : 0, v);
        } else if (builder.optionsListener != null) {
            builder.optionsListener.onOptionsSelect(o1, o2, o3, v);
        }
    }

    private void follow(int second, int third) {
        // In four-level mode, index 0 picks the wrapped second list whatever the first wheel
        // shows.
        fill(wheels.get(1), items2.get(linked ? wheels.get(0).getValue() : 0), second);
        fill(wheels.get(2), third(), third);
    }

    private List<String> third() {
        List<? extends List<String>> areas = items3.get(linked ? wheels.get(0).getValue() : 0);
        int district = linked ? wheels.get(1).getValue() : 0;
        // A second-wheel index beyond the available area lists gives null, which fill shows as one
        // blank entry.
        return district < areas.size() ? areas.get(district) : null;
    }

    private static void fill(NumberPicker wheel, List<String> items, int selected) {
        // Copies the list so the caller's list is left unchanged. A null or empty list becomes one
        // blank entry, so the wheel always has at least one value.
        List<String> texts = new ArrayList<>(items == null ? new ArrayList<>() : items);
        if (texts.isEmpty()) {
            texts.add("");
        }
        // The old texts are cleared first so they never have to match the new range while the
        // bounds change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.size() - 1);
        wheel.setDisplayedValues(texts.toArray(new String[0]));
        // Clamps the wanted index into range: 7 with five entries gives 4, and -1 gives 0.
        wheel.setValue(Math.max(0, Math.min(selected, texts.size() - 1)));
    }
}
