// Stand-in for the desugaring library's Objects, which is not served.
package j$.util;

public final class Objects {
    public static Object requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
