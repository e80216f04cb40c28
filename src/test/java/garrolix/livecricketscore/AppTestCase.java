package garrolix.livecricketscore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import garrolix.livecricketscore.Utility.Constant;
import okhttp3.HttpUrl;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the stub server answering every plain-http request (the JVM
 * proxy settings point at it), and reads back what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() {
        // A device creates the manifest's content providers when the app starts; Robolectric
        // leaves that to the test. Picasso.get() needs its provider created.
        Robolectric.setupContentProvider(PicassoProvider.class, "garrolix.livecricketscore.com.squareup.picasso");
        // Port 0 lets the system pick a free port, which is read back below.
        server = StubServer.start(0);
        // Only plain http goes through these settings, so an https URL would bypass the stub
        // server. They are JVM-wide and stay set after stopServer().
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens an activity of the app with the given intent's extras, and lets its requests finish. */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Replaces any component the intent already names.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** How a list shows the day that lies so many seconds back (the stub data gives its times so). */
    protected static String dayBefore(long seconds) {
        // Uses the default locale and time zone. A Tuesday, 5 March prints as "Tue, Mar 05".
        return new SimpleDateFormat("EEE, MMM dd").format(new Date(System.currentTimeMillis() - seconds * 1000));
    }

    /** Lets the timed refreshes' interval pass, and their requests answer. */
    protected static void waitRefreshRate() {
        // Moves the main looper's clock on by exactly one interval, running the refreshes that
        // fall due. settle() then waits for their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.REFRESH_RATE));
        settle();
    }

    /** How many requests so far asked for any of these URLs. */
    protected int asked(String... urls) {
        List<HttpUrl> wanted = new ArrayList<>();
        for (String url : urls) {
            wanted.add(HttpUrl.parse(url));
        }
        int count = 0;
        for (String request : server.requests()) {
            count += wanted.contains(HttpUrl.parse(request)) ? 1 : 0;
        }
        return count;
    }

    /** Lets the requests under way answer and the main thread run what they posted. */
    protected static void settle() {
        // 15 rounds give 1.5 s of looper time and about 0.9 s of real time for worker threads to
        // answer and post back. Slower work is not waited for.
        for (int n = 0; n < 15; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Shown on screen: not hidden, not clipped away, and not fully transparent (as a page the pager has left). */
    protected static boolean visible(View view) {
        // Checks each view's own alpha only. collect() and findShown() never descend under a view
        // that fails this.
        return view.isShown() && view.getGlobalVisibleRect(new Rect()) && view.getAlpha() > 0;
    }

    /** The texts on screen below root, in order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (!visible(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // One line per text, as AppStart prints them.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                collect(((ViewGroup) view).getChildAt(n), texts);
            }
        }
    }

    /** The shown view whose text is exactly text, or null. */
    protected static View findText(View view, String text) {
        return findShown(view, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** The first shown view, in screen order, that matches, or null. */
    protected static View findShown(View view, Predicate<View> matches) {
        if (!visible(view)) {
            return null;
        }
        if (matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                View found = findShown(((ViewGroup) view).getChildAt(n), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view with that text, as a user would. */
    protected static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" in " + texts(activity));
        }
        tap(view);
    }

    /**
     * Taps the view, or the nearest of its parents that takes taps: one with a click listener, or
     * one that takes them itself, as a tab or a radio button does; where none does, the touch goes
     * to the view under it. A pager that changes page then
     * scrolls there in draw, which Robolectric never runs by itself: drawing the window twice ends
     * the scroll.
     */
    protected static void tap(View view) {
        View target = view;
        // Stops at the window's top view, whose parent is not a View.
        while (!takesTaps(target) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (takesTaps(target)) {
            target.performClick();
        } else {
            // Touches the original view, not the top one reached, so the hit lands on what lies
            // under the label.
            touch(view);
        }
        settle();
        View window = view.getRootView();
        // createBitmap throws on a zero width or height, as in a window not laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888));
        window.draw(canvas);
        window.draw(canvas);
        settle();
    }

    private static boolean takesTaps(View view) {
        return view.hasOnClickListeners() || view.isClickable();
    }

    /**
     * A label over a control takes no taps: as on a device, the touch at its centre goes to the
     * window, which hands it to the view under it that takes it. The user scrolls there first.
     */
    private static void touch(View view) {
        // immediate = true scrolls without animation, so the position read below is final.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Window coordinates suit the root view, which spans the window. 50 ms between down and up
        // makes a tap, not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A pull-to-refresh: the layout calls its listener when its spinner animation ends, in a draw
     * that Robolectric never runs, so the listener is called here, the spinner on.
     */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            // A private field of SwipeRefreshLayout. If it is absent, the run fails with an
            // AssertionError, and a layout without a listener fails with NullPointerException.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // The spinner goes on first, so code that checks or ends the refresh sees it running.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** The first fragment of that class in the activity, child fragments included. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        T found = find(activity.getSupportFragmentManager(), cls);
        if (found == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        // Searches depth first in the manager's order, so a parent of the class is found before
        // its children.
        for (Fragment fragment : manager.getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
            T found = find(fragment.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity started last is of that class, with those extras (key, value, key, value...). */
    protected static void assertStarted(Activity activity, Class<? extends Activity> cls, String... extras) {
        Intent next = started(activity);
        // A missing start fails here with NullPointerException, not an assertion message.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            // Values compare as strings, so a missing extra reads "null". Extras must come in
            // pairs.
            assertEquals(extras[i], extras[i + 1], String.valueOf(next.getExtras().get(extras[i])));
        }
    }

    /** The activity that the given one started last, as an intent. */
    protected static Intent started(Activity activity) {
        // Consumes the intent, so a second call doesn't return it again.
        return shadowOf(activity).getNextStartedActivity();
    }
}
