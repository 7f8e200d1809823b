// Stand-in for the push messaging client, which needs Google Play services: keeps the auto-init
// setting in memory. Shrunk names: c() the instance, i(Boolean) sets auto-init, e.c() reads it.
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
