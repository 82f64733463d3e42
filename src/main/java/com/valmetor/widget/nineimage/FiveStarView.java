/*
 * Builds five star TextViews in the constructor and recolors them in setRating. rating is stored
 * exactly as given, and only its whole part decides the colors.
 */
package com.valmetor.widget.nineimage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars, of which the first "rating" ones are lit (a rating of 3.5 lights three).
 */
public class FiveStarView extends LinearLayout {
    public float rating;

    public FiveStarView(Context context) {
        this(context, null);
    }

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            addView(star);
        }
        setRating(0);
    }

    public void setRating(float rating) {
        this.rating = rating;
        // The (int) cast truncates toward zero: 4.9 lights four stars, any rating below 1
        // (negatives included) lights none, and anything from 5 up lights all five.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < (int) rating ? Color.parseColor("#FF6900") : Color.parseColor("#DDDDDD"));
        }
    }

    public float getRating() {
        return rating;
    }
}
