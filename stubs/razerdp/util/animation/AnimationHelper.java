// Stand-in for BasePopup 2.x's razerdp.util.animation.AnimationHelper: builds the translation
// animation a pop-up shows or dismisses with.
package razerdp.util.animation;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    public static AnimationBuilder asAnimation() {
        return new AnimationBuilder();
    }

    public static class AnimationBuilder {
        private TranslationConfig translation;

        public AnimationBuilder withTranslation(TranslationConfig config) {
            translation = config;
            return this;
        }

        public Animation toShow() {
            return build();
        }

        public Animation toDismiss() {
            return build();
        }

        private Animation build() {
            TranslationConfig t = translation != null ? translation : new TranslationConfig(0f, 0f, 0f, 0f);
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, t.fromX, Animation.RELATIVE_TO_SELF, t.toX,
                    Animation.RELATIVE_TO_SELF, t.fromY, Animation.RELATIVE_TO_SELF, t.toY);
            animation.setDuration(300);
            return animation;
        }
    }
}
