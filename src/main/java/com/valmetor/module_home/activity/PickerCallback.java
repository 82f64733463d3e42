/*
 * Interface for picker listeners that receive text selections, count selections and dismissal.
 */
package com.valmetor.module_home.activity;

import java.util.Map;

public interface PickerCallback {
    void onTextSelected(Map<String, String> map);

    void onCountSelected(Map<String, Integer> map);

    void dismiss();
}
