/*
 * Holds two public string constants and a static applyTransition method whose body is empty.
 */
package com.alrera;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class TransitionUtils {

  public static final String TRANSITION_KEY = "TRANSITION";
  public static final String IMG_TRANSITION_KEY = "IMG_TRANSITION";

  public static void applyTransition(
      Activity activity, View view, Bundle bundle
  ) {
  }
}
