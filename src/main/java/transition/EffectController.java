package transition;

import java.util.LinkedHashSet;

// Keeps the effects that are still running.
public final class EffectController {
    public final LinkedHashSet<AnimationEffect> running = new LinkedHashSet<>();

    public void complete(AnimationEffect effect) {
        running.remove(effect);
    }
}
