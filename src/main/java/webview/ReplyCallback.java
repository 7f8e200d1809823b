/*
 * A one-argument Kotlin function passed as a reply. invoke ignores its argument and returns Unit;
 * kind is 3 or 4 in the tests.
 */
package webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReplyCallback extends Lambda implements Function1 {
    public final int kind;

    public ReplyCallback(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object reply) {
        return Unit.INSTANCE;
    }
}
