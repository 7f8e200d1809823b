/*
 * Runs TaskRunner under Robolectric for the kinds that need Android classes: kind 1 loads the
 * emoji font, kind 2 ends a view transition, kinds 5 to 8 forward WebView client events, and an
 * unlisted kind hands on an Intent. The shared executor, future and callback let the font tests
 * see both the loaded bytes and the thread that delivered them.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.view.View;
import android.webkit.*;
import android.widget.FrameLayout;
import completion.Completer;
import emoji.FontProviderTask;
import fontsupport.FontProviders;
import intents.IntentHandler;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.security.*;
import java.security.cert.X509Certificate;
import java.util.*;
import java.util.concurrent.*;
import loading.LoadCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import transition.*;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidKindsTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * A single thread named loader, so the callback's thread name shows the load ran on this
     * executor and not on the test thread.
     */
    final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> new Thread(r, "loader"));
    final CompletableFuture<Object> font = new CompletableFuture<>();
    /**
     * Either outcome completes the same future: with a list of the bytes and the thread name, or
     * with the error's message.
     */
    final LoadCallback callback = new LoadCallback() {
        public void onLoaded(byte[] data) {
            font.complete(List.of(data, Thread.currentThread().getName()));
        }

        public void onFailed(Throwable error) {
            font.complete(error.getMessage());
        }
    };

    @Test
    public void kind1LoadsTheFontFromTheProviderOnTheExecutor() throws Exception {
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = "fonts.test";
        // The resolve info makes the package manager report a provider for the action with this
        // authority. The registered stream is what the content resolver returns for its emoji URI.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(FontProviders.ACTION_LOAD_EMOJI_FONT), info);
        shadowOf(context.getContentResolver()).registerInputStream(Uri.parse("content://fonts.test/emoji"), new ByteArrayInputStream(new byte[] {7, 8}));
        new TaskRunner(new FontProviderTask(context), callback, executor, 1).run();
        List<?> loaded = (List<?>) font.get(5, TimeUnit.SECONDS);
        assertEquals("[7, 8] loader", Arrays.toString((byte[]) loaded.get(0)) + " " + loaded.get(1));
        // Termination shows the executor was shut down once the font had been delivered.
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void kind1WithoutProviderReportsAndShutsDown() throws Exception {
        // No provider is registered here, so the callback gets a fixed message and the executor
        // ends up shut down.
        new TaskRunner(new FontProviderTask(context), callback, executor, 1).run();
        assertEquals("EmojiCompat font provider not available on this device.", font.get());
        assertTrue(executor.isShutdown());
    }

    @Test
    public void kind2EndsTheTransitionThenCompletesTheEffect() {
        FrameLayout container = new FrameLayout(context);
        View child = new View(context);
        container.addView(child);
        // startViewTransition keeps the child attached after removeView, as the next assertion
        // checks, so ending the transition is what detaches it.
        container.startViewTransition(child);
        container.removeView(child);
        assertSame(container, child.getParent());
        EffectController controller = new EffectController();
        AnimationEffect effect = new AnimationEffect(new AnimationEffect.Info(controller));
        controller.running.add(effect);
        new TaskRunner(container, child, effect, 2).run();
        assertNull(child.getParent());
        assertTrue(controller.running.isEmpty());
        // A null container makes run throw a NullPointerException whose message names $container.
        Exception e = assertThrows(NullPointerException.class, () -> new TaskRunner(null, child, effect, 2).run());
        assertTrue(e.getMessage().contains("$container"));
    }

    @Test
    public void defaultKindHandsOnTheIntentAndAlwaysCompletes() throws Exception {
        List<Intent> handled = new ArrayList<>();
        Completer completer = new Completer();
        // Kind 42 is none of the handled kinds, so it takes the default path.
        new TaskRunner((IntentHandler) handled::add, new Intent("open").putExtra("id", 5), completer, 42).run();
        assertEquals(5, handled.get(0).getIntExtra("id", 0));
        assertTrue(completer.isDone() && completer.get() == null);
        Completer failing = new Completer();
        IntentHandler thrower = intent -> {
            throw new IllegalStateException();
        };
        // The handler's exception leaves run, yet the completer is still completed with null.
        assertThrows(IllegalStateException.class, () -> new TaskRunner(thrower, new Intent(), failing, 19).run());
        assertTrue(failing.isDone() && failing.get() == null);
    }

    @Test
    public void kinds5To8ForwardTheEventWithItsReplyKind() {
        List<List<Object>> calls = new ArrayList<>();
        // Records the arguments and the reply's kind for whichever method is called, so the check
        // covers what is forwarded, not which API method receives it.
        ClientApi api = (ClientApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ClientApi.class},
            (p, m, a) -> calls.add(List.of(a[0], a[1], a[2], ((ReplyCallback) a[3]).kind)));
        WebView view = new WebView(context);
        ClientCertRequest cert = new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            public void proceed(PrivateKey k, X509Certificate[] c) { }
            public void ignore() { }
            public void cancel() { }
        };
        Object load = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {WebResourceRequest.class},
            (p, m, a) -> m.getName().equals("equals") ? p == a[0] : null);
        ClientProxy proxy = new ClientProxy(api);
        CompatClientProxy compat = new CompatClientProxy(api);
        new TaskRunner(proxy, view, cert, 5).run();
        new TaskRunner(proxy, view, load, 6).run();
        new TaskRunner(compat, view, cert, 7).run();
        new TaskRunner(compat, view, load, 8).run();
        // Both ClientProxy kinds give replies of kind 3, and both CompatClientProxy kinds give
        // kind 4.
        assertEquals(List.of(List.of(proxy, view, cert, 3), List.of(proxy, view, load, 3),
            List.of(compat, view, cert, 4), List.of(compat, view, load, 4)), calls);
    }
}
