/*
 * The start (stubs/): plays the phone's part and no more. Under Robolectric it starts the launcher
 * activity through the real manifest and Application, with the replacement trading server running,
 * then reads one command a line from standard input and answers on standard output:
 *   tap ID|TEXT, longpress ID, type ID TEXT, back, wait MS, dump, shot FILE.png, start CLASS
 * Activities and services that the app starts are created as the system would create them.
 */
package com.solrevik.phone;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRunner {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(PhoneRunner.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static class Entry {
        ActivityController<? extends Activity> controller;
        int requestCode;
    }

    private final List<Entry> stack = new ArrayList<>();
    private int toasts;
    private int serviceStarts;
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        push(launch, -1);
        idle(500);
        System.out.println("ready " + top().getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line);
                idle(100);
            } catch (Throwable e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
        while (!stack.isEmpty()) {
            Entry e = stack.remove(stack.size() - 1);
            e.controller.pause().stop().destroy();
        }
    }

    private void command(String line) throws Exception {
        String[] p = line.split(" ", 3);
        String arg = p.length > 1 ? line.substring(p[0].length() + 1) : "";
        switch (p[0]) {
            case "tap":
                click(find(arg));
                break;
            case "longpress":
                longPress(find(arg));
                break;
            case "type":
                // setText replaces the whole text at once. TextWatchers fire, but there are no key
                // events, no input method and no focus change as with real typing.
                View v = find(p[1]);
                ((EditText) v).setText(p.length > 2 ? p[2] : "");
                break;
            case "back":
                back();
                break;
            case "wait":
                idle(Long.parseLong(arg));
                break;
            case "dump":
                for (View root : roots()) {
                    System.out.println("window " + root.getClass().getSimpleName());
                    dump(root, 1);
                }
                break;
            case "shot":
                shot(arg);
                break;
            case "start":
                Intent intent = new Intent();
                intent.setClassName(RuntimeEnvironment.getApplication(), arg);
                top().startActivity(intent);
                break;
            default:
                System.out.println("error: unknown command " + p[0]);
                return;
        }
        System.out.println("ok");
    }

    // ---- the activity stack, as the system keeps it

    private Activity top() {
        return stack.get(stack.size() - 1).controller.get();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        orient(intent);
        Entry e = new Entry();
        e.requestCode = requestCode;
        e.controller = Robolectric.buildActivity(cls, intent);
        // Every start adds a new entry on top. Launch modes and intent flags such as
        // FLAG_ACTIVITY_CLEAR_TOP or singleTask are not looked at, unlike the system, which may
        // reuse or clear activities.
        stack.add(e);
        e.controller.setup();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).controller.stop();
        }
        System.out.println("started " + cls.getName());
    }

    /** Turns the phone as the manifest asks for the activity. */
    private void orient(Intent intent) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // Only SCREEN_ORIENTATION_LANDSCAPE turns the phone. sensorLandscape, reverseLandscape,
        // userLandscape and the other landscape values give portrait here, unlike Android.
        boolean land = info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
    }

    /** Starts what the app asked for and removes what finished; true when anything changed. */
    private boolean settle() throws Exception {
        boolean changed = false;
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < stack.size(); i++) {
            ShadowActivity sa = shadowOf(stack.get(i).controller.get());
            ShadowActivity.IntentForResult next;
            while ((next = sa.getNextStartedActivityForResult()) != null) {
                started.add(next.intent);
                changed |= startIntent(next.intent, next.requestCode);
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Robolectric records a start by an activity in both lists
            boolean seen = false;
            for (int i = 0; i < started.size() && !seen; i++) {
                if (started.get(i).filterEquals(next)) {
                    started.remove(i);
                    seen = true;
                }
            }
            if (!seen) {
                changed |= startIntent(next, -1);
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
            changed = true;
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = next.getComponent() == null ? null
                    : services.remove(Class.forName(next.getComponent().getClassName()));
            if (running != null) {
                running.destroy();
                System.out.println("service stopped " + next.getComponent().getClassName());
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (a.isFinishing() || a.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    e.controller.pause();
                }
                if (!a.isDestroyed()) {
                    e.controller.stop().destroy();
                }
                System.out.println("finished " + a.getClass().getName());
                if (wasTop && !stack.isEmpty()) {
                    Entry below = stack.get(stack.size() - 1);
                    // The result goes to whichever activity is now on top, and only when the
                    // finishing one was on top. The system delivers it to the activity that asked
                    // for it, wherever that one sits.
                    if (e.requestCode >= 0) {
                        shadowOf(below.controller.get()).receiveResult(
                                e.controller.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    orient(below.controller.getIntent());
                    below.controller.restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    private boolean startIntent(Intent intent, int requestCode) throws Exception {
        if (intent.getComponent() == null) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            ActivityInfo info = intent.resolveActivityInfo(pm, 0);
            // An implicit intent that resolves outside the app is only printed, not started, where
            // the system would open the other app.
            if (info == null || !info.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("intent to outside the app: " + intent);
                return false;
            }
            intent.setClassName(info.packageName, info.name);
        }
        push(intent, requestCode);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("service intent without a class: " + intent);
            return;
        }
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        ServiceController<? extends Service> running = services.get(cls);
        if (running == null) {
            running = Robolectric.buildService(cls, intent).create();
            services.put(cls, running);
            System.out.println("service " + cls.getName());
        }
        running.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** Lets the main looper and the network run for about ms milliseconds. */
    private void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            while (settle()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            reportToasts();
        } while (System.currentTimeMillis() < end);
    }

    private void reportToasts() {
        int n = ShadowToast.shownToastCount();
        if (n != toasts) {
            toasts = n;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    // ---- windows and views

    /** The visible windows, the lowest first. */
    private List<View> roots() {
        List<View> out = new ArrayList<>();
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            for (Object o : new ArrayList<>((List<?>) f.get(global))) {
                View v = (View) o;
                if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
                    out.add(v);
                }
            }
        } catch (Exception e) {
            System.out.println("windows: " + e);
        }
        View decor = top().getWindow().getDecorView();
        if (!out.contains(decor)) {
            out.add(0, decor);
        }
        // windows of activities below the top one are hidden by it
        List<View> visible = new ArrayList<>();
        for (View v : out) {
            // Every activity below the top one counts as hidden, even when the top one is
            // translucent or dialog-themed. In that case the system still shows the activity
            // beneath.
            boolean belowTop = false;
            for (int i = 0; i < stack.size() - 1; i++) {
                if (stack.get(i).controller.get().getWindow().getDecorView() == v) {
                    belowTop = true;
                }
            }
            if (!belowTop) {
                visible.add(v);
            }
        }
        return visible;
    }

    private View find(String what) {
        List<View> roots = roots();
        Activity a = top();
        int id = a.getResources().getIdentifier(what, "id", a.getPackageName());
        if (id == 0) {
            id = a.getResources().getIdentifier(what, "id", "android");
        }
        // what is on the screen first, then what is only scrolled out of sight
        for (boolean strict : new boolean[] {true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = id != 0 ? findShown(roots.get(i), id, strict) : null;
                if (found == null) {
                    found = findText(roots.get(i), what, true, strict);
                }
                if (found == null) {
                    found = findText(roots.get(i), what, false, strict);
                }
                if (found != null) {
                    return found;
                }
            }
        }
        throw new IllegalArgumentException("no visible view " + what);
    }

    /** On the screen: shown, and not on a page scrolled out of sight. */
    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    private View findShown(View v, int id, boolean strict) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id && (!strict || onScreen(v))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id, strict);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private View findText(View v, String text, boolean exact, boolean strict) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if ((exact ? t.equals(text) : t.contains(text)) && (!strict || onScreen(v))) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text, exact, strict);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Taps by calling performClick or performItemClick directly, so no MotionEvent reaches any
     * view. A real tap goes through dispatchTouchEvent, so touch handlers, such as a swipe row's,
     * do not see it here.
     */
    private void click(View v) {
        if (!v.isClickable() && v instanceof ViewGroup) {
            // a finger on a container lands on the clickable view under its centre
            View under = clickableAt((ViewGroup) v, v.getWidth() / 2, v.getHeight() / 2);
            if (under != null) {
                v = under;
            }
        }
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView && !c.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                return;
            }
            if (c.isClickable() && c.isEnabled()) {
                c.performClick();
                return;
            }
        }
        v.performClick();
    }

    private View clickableAt(ViewGroup g, int x, int y) {
        for (int i = g.getChildCount() - 1; i >= 0; i--) {
            View c = g.getChildAt(i);
            if (c.isShown() && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                if (c.isClickable()) {
                    return c;
                }
                if (c instanceof ViewGroup) {
                    View f = clickableAt((ViewGroup) c, x - c.getLeft() + c.getScrollX(), y - c.getTop() + c.getScrollY());
                    if (f != null) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    private void longPress(View v) throws Exception {
        if (v.isLongClickable()) {
            v.performLongClick();
            return;
        }
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        // No ACTION_UP follows the move, so the gesture is left open after the long press, unlike
        // a finger lifting from a real screen.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        v.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void back() {
        // Only the latest dialog is looked at. Other windows on top, such as popups or an older
        // dialog still showing, do not get the back press first here.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            d.onBackPressed();
            return;
        }
        Activity a = top();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void dump(View v, int depth) {
        if (!v.isShown()) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                id = "#" + v.getId();
            }
        }
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (!text.isEmpty()) {
                sb.append(" \"").append(text.replace('\n', ' ')).append('"');
            }
            System.out.println(sb);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }

    private void shot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots()) {
            canvas.save();
            if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                // a dialog or popup: centred unless it gives its place
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                float x = at[0] != 0 || at[1] != 0 ? at[0] : lp.x != 0 || lp.y != 0 ? lp.x : (w - root.getWidth()) / 2f;
                float y = at[0] != 0 || at[1] != 0 ? at[1] : lp.x != 0 || lp.y != 0 ? lp.y : (h - root.getHeight()) / 2f;
                // Dims behind every dialog and popup with one fixed shade, whatever its dim flag
                // and amount, where the system dims only windows that ask for it.
                canvas.drawColor(0x66000000);
                canvas.translate(x, y);
            }
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
