/*
 * Carries the Context that the kind-1 task uses for its font lookup.
 */
package emoji;

import android.content.Context;

public final class FontProviderTask {
    public final Context context;

    public FontProviderTask(Context context) {
        this.context = context;
    }
}
