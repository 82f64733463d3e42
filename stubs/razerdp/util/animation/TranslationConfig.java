// Stand-in for BasePopup 2.x's razerdp.util.animation.TranslationConfig: where a translation
// starts (show) or ends (dismiss), as fractions of the view's own size.
package razerdp.util.animation;

public class TranslationConfig {
    public static final TranslationConfig FROM_BOTTOM = new TranslationConfig(0f, 1f, 0f, 0f);
    public static final TranslationConfig TO_BOTTOM = new TranslationConfig(0f, 0f, 0f, 1f);

    final float fromX;
    final float fromY;
    final float toX;
    final float toY;

    TranslationConfig(float fromX, float fromY, float toX, float toY) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
