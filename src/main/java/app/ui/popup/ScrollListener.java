/*
 * Reports page scroll progress with offsets, and separately when scrolling ends.
 */
package app.ui.popup;

public interface ScrollListener {
    void onPageScrolled(int position, float positionOffset, float positionOffsetPixels);
    void onScrollEnd();
}
