/*
 * Asks the package manager for content providers that answer the emoji-font action. When there is
 * one, it builds a loader for that provider's authority.
 */
package fontsupport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import emoji.FontRequestConfig;
import emoji.FontRequestLoader;

import java.util.List;

// Finds the app on the device that provides the emoji font.
public final class FontProviders {
    public static final String ACTION_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";

    public static FontRequestConfig find(Context context) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentContentProviders(new Intent(ACTION_LOAD_EMOJI_FONT), 0);
        // No matching provider gives null rather than a config.
        if (found.isEmpty()) {
            return null;
        }
        // With several matches, only the first one's authority is used.
        return new FontRequestConfig(new FontRequestLoader(context, found.get(0).providerInfo.authority));
    }
}
