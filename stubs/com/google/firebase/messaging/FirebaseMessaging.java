// Stand-in for the push messaging client (needs Play services): keeps auto-init in memory.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    public final AutoInit e = new AutoInit();

    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    public void i(Boolean enabled) {
        e.enabled = enabled;
    }

    public static final class AutoInit {
        public volatile boolean enabled;

        public boolean c() {
            return enabled;
        }
    }
}
