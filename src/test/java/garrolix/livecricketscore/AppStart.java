package garrolix.livecricketscore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): opens an activity under Robolectric as `am start` would, with
 * the stub server answering, lets pending work finish and prints the texts the screen shows.
 * Steps given in -Dapp.args: an activity name, extras (--es key value, --ei key value), then
 * --click TEXT (a text or an image's content description), --search TEXT, --back, --wait SECONDS,
 * --allow and --deny (a permission request), each followed by a new print of the screen. A step that
 * starts an activity goes on in that activity. The app's own log goes to target/start.log.
 */
public class AppStart extends AppTestCase {

    private Activity top;
    private Activity asking;

    @Test
    public void start() throws Exception {
        // The app's log goes to stderr. Sending it to a file keeps stdout for the printed screens,
        // and the stream flushes on every line.
        System.setErr(new PrintStream(new FileOutputStream(System.getProperty("app.log", "target/start.log")), true));
        List<String> words = split(System.getProperty("app.args", ""));
        int i = 0;
        Intent intent = new Intent();
        // With no name first, the run opens MainActivity and i stays 0, so extras and steps start
        // at the first word.
        String name = words.isEmpty() || words.get(0).startsWith("--") ? "MainActivity" : words.get(i++);
        intent.setClassName(RuntimeEnvironment.getApplication(), "garrolix.livecricketscore." + name);
        // Extras are read only right after the name, three words each. One missing its value
        // throws IndexOutOfBoundsException, and a non-number after --ei throws
        // NumberFormatException.
        while (i < words.size() && (words.get(i).equals("--es") || words.get(i).equals("--ei"))) {
            if (words.get(i).equals("--ei")) {
                intent.putExtra(words.get(i + 1), Integer.parseInt(words.get(i + 2)));
            } else {
                intent.putExtra(words.get(i + 1), words.get(i + 2));
            }
            i += 3;
        }
        open(intent);
        while (i < words.size()) {
            String step = words.get(i++);
            if (step.equals("--back")) {
                top.onBackPressed();
            } else if (step.equals("--search")) {
                find(top.getWindow().getDecorView(), SearchView.class).setQuery(words.get(i++), true);
            } else if (step.equals("--wait")) {
                // the user waits SECONDS of real time, as for work the app does on a timer
                long end = System.currentTimeMillis() + 1000L * Integer.parseInt(words.get(i++));
                // Each settle() takes about 0.9 s of real time, so the wait can run over by that
                // much.
                while (System.currentTimeMillis() < end) {
                    settle();
                }
            } else if (step.equals("--allow") || step.equals("--deny")) {
                // answers the system's permission dialog that a library's activity (Dexter's) asked for
                ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
                // All zeros means PERMISSION_GRANTED for every permission. --allow also grants
                // them to the application, so the app's later permission checks agree.
                int[] results = new int[request.requestedPermissions.length];
                if (step.equals("--allow")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            } else if (step.equals("--click")) {
                String text = words.get(i++);
                View view = findText(screen(), text);
                if (view == null) {
                    // an image button shows no text: the user knows it by its content description
                    view = findShown(screen(), v -> text.contentEquals(String.valueOf(v.getContentDescription())));
                }
                if (view == null) {
                    throw new AssertionError("no view shows \"" + text + "\"");
                }
                tap(view);
            }
            // Steps that take a value echo it, because words.get(i - 1) is then that value.
            System.out.println("> " + step + (step.matches("--back|--allow|--deny") ? "" : " " + words.get(i - 1)));
            settle();
            // started() consumes the intent, so each start is handled once.
            Intent next = started(top);
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().startsWith("garrolix.livecricketscore.")) {
                System.out.println("started " + next.getComponent().getShortClassName() + " " + next.getExtras());
                open(next);
            } else if (next != null && next.getComponent() != null) {
                // a library's activity over the app's, such as the permission request: the app's stays on top
                System.out.println("started " + next.getComponent().getClassName());
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Built beside top rather than replacing it. asking stays the target of --allow
                // and --deny.
                asking = Robolectric.buildActivity(cls, next).setup().get();
                settle();
                Intent request = shadowOf(asking).peekNextStartedActivity();
                if (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
                    // the system's permission dialog, which --allow and --deny answer
                    started(asking);
                }
                print();
            } else {
                if (next != null) {
                    System.out.println("started " + next + (next.getData() != null ? " " + next.getDataString() : ""));
                }
                print();
            }
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        top = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        print();
    }

    /** The dialog in front, if one shows, else the activity's window. */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
    }

    private void print() {
        System.out.println("== " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finishing)" : "") + " ==");
        for (String text : texts(top)) {
            System.out.println(text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        WebView web = find(top.getWindow().getDecorView(), WebView.class);
        if (web != null) {
            System.out.println("-- web page: " + shadowOf(web).getLastLoadedUrl());
        }
        if (asking != null && !asking.isFinishing() && shadowOf(asking).getLastRequestedPermission() != null) {
            System.out.println("-- asks for permissions (--allow, --deny): "
                    + Arrays.toString(shadowOf(asking).getLastRequestedPermission().requestedPermissions));
        }
        // The latest toast of the whole run, so a toast is printed again after later steps until
        // another is shown.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                T found = find(((ViewGroup) view).getChildAt(n), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Splits the arguments at spaces, keeping "quoted words" together. */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        // Group 1 is a quoted word without its quotes, and group 2 is any other run of non-spaces.
        // There are no escapes: --click "Live Score" gives [--click, Live Score].
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return words;
    }
}
