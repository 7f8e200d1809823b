/*
 * An effect whose Info points at its controller, typed Object; the kind-2 test puts an
 * EffectController there.
 */
package transition;

public final class AnimationEffect {
    public final Info info;

    public AnimationEffect(Info info) {
        this.info = info;
    }

    public static final class Info {
        public final Object controller;

        public Info(Object controller) {
            this.controller = controller;
        }
    }
}
