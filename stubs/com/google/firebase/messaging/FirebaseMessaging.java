// Stand-in for the push messaging client (needs Play services): keeps auto-init in memory.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final AutoInit autoInit = new AutoInit();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(Boolean enabled) {
        autoInit.enabled = enabled;
    }

    public static final class AutoInit {
        public volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
