// Stand-in for the phone the app runs on: Robolectric hosts the app; this class starts the launcher activity,
// follows the activities it starts and finishes (with their results), and lets a person or a test see and use the screen.
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    private static BackendServer server;
    private static Application process;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toasts;

    /** The backend replacement, started once per JVM on a free loopback port; the app's setting points at it. */
    public static synchronized BackendServer server() throws java.io.IOException {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("backend.port", 0));
            System.setProperty("singlenoble.server", "http://127.0.0.1:" + server.port() + "/");
            server.store().im = new server.Store.Im() { // the IM server's side of the backend's calls, run on the main thread
                public void send(String f, String t, String j) { new android.os.Handler(Looper.getMainLooper()).post(() -> com.netease.nimlib.LocalStore.get().deliver(f, t, j)); }

                public void user(String id, String name, String avatar) { new android.os.Handler(Looper.getMainLooper()).post(() -> com.netease.nimlib.LocalStore.get().updateUser(id, name, avatar)); }
            };
        }
        return server;
    }

    /** Grants the manifest's permissions, gives the GPS fix and the pictures folder from the settings, starts the launcher. */
    public Phone start() throws Exception {
        return start(null);
    }

    /** Starts the launcher with {@code extras} added to its intent (e.g. a notification's). */
    public Phone start(Intent with) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (app != process) { // a new test is a new process: the app's statics (settings, splash flag) start afresh
            process = app;
            for (String f : new String[]{"sp", "userInfo"}) {
                java.lang.reflect.Field x = com.pellalio.singlenoble.http.UserConfig.class.getDeclaredField(f);
                x.setAccessible(true);
                x.set(null, null);
            }
            com.pellalio.singlenoble.http.UserConfig.init(app);
            com.pellalio.singlenoble.WelcomeActivity.Companion.setFirstEnter(true);
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(System.getProperty("device.lat", "39.9042")));
        fix.setLongitude(Double.parseDouble(System.getProperty("device.lng", "116.4074")));
        fix.setTime(System.currentTimeMillis());
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("city", System.getProperty("device.city", "北京市"));
        fix.setExtras(extras);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        File[] pictures = new File(System.getProperty("device.pictures", "src/test/resources/pictures")).listFiles();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        if (pictures != null) for (File f : pictures) Files.copy(f.toPath(), new File(folder, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // the speaker: any sound source plays (a minute long; nothing is decoded)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        // background work (Rx io) runs in line, so that each step ends with the app's replies shown
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(with == null ? launch : launch.putExtras(with), -1);
        settle();
        return this;
    }

    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // a singleInstance screen (a call) has its own task: starting it again brings the running one back to the front
        int f = intent.getFlags(), at = -1;
        for (int i = 0; i < stack.size(); i++) if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) at = i;
        if (at >= 0 && ownTask(stack.get(at).get())) {
            if (at != stack.size() - 1) top().pause();
            stack.add(stack.remove(at));
            requestCodes.add(requestCodes.remove(at));
            top().newIntent(intent).restart().resume();
            return;
        }
        // task flags (screens in a task of their own stay): CLEAR_TASK finishes every screen; CLEAR_TOP finishes those
        // above a running one (SINGLE_TOP hands it the intent)
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) if (!ownTask(c.get())) c.get().finish();
        } else if ((f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && at >= 0) {
            for (int i = at + 1; i < stack.size(); i++) if (!ownTask(stack.get(i).get())) stack.get(i).get().finish();
            if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                stack.get(at).newIntent(intent);
                return;
            }
            stack.get(at).get().finish();
        }
        if (!stack.isEmpty()) top().pause();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
    }

    private static boolean ownTask(Activity a) throws PackageManager.NameNotFoundException {
        return a.getPackageManager().getActivityInfo(a.getComponentName(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Lets the app's work finish: runs the main looper, opens the activities started, closes those finished. */
    public void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                continue;
            }
            int finished = -1;
            for (int i = stack.size() - 1; i >= 0; i--) if (stack.get(i).get().isFinishing()) finished = i;
            if (finished < 0) break;
            ActivityController<? extends Activity> done = stack.remove(finished);
            int code = requestCodes.remove(finished);
            boolean wasTop = finished == stack.size();
            done.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                if (code >= 0) shadowOf(top().get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                top().restart().resume();
            }
        }
        if (ShadowToast.shownToastCount() > toasts) { // each showing, also of a toast shown again
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    public void waitFor(long ms) throws Exception {
        Thread.sleep(Math.min(ms, 300)); // the app's own threads (e.g. a payment's) run meanwhile
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        if (activity() != null) frame(activity().getWindow().getDecorView());
        settle();
    }

    /** What a drawn frame does for animated views (a drawer sliding open, a scroller): they move on with the clock. */
    private static void frame(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
    }

    /** The dialog in front, if any: one of the screen in front, or of no screen. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && (!(c instanceof Activity) || c == activity())) return shown.get(i);
        }
        return null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /** A visible view by id name or by its text, else by its hint. */
    public View find(String target) {
        View found = find(root(), target, false);
        if (found == null) found = find(root(), target, true);
        if (found == null) throw new IllegalArgumentException("no visible view " + target);
        return found;
    }

    private View find(View v, String target, boolean hint) {
        if (!v.isShown()) return null;
        if (!hint && target.equals(idName(v))) return v;
        if (v instanceof TextView && target.contentEquals(hint ? String.valueOf(((TextView) v).getHint()) : ((TextView) v).getText())) return v;
        for (View c : children(v)) {
            View f = find(c, target, hint);
            if (f != null) return f;
        }
        return null;
    }

    /** The children a person sees: of a pager, its decor and the page it shows. */
    private static List<View> children(View v) {
        List<View> out = new ArrayList<>();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (v instanceof ViewPager && !((ViewPager.LayoutParams) c.getLayoutParams()).isDecor) try {
                java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                if (position.getInt(c.getLayoutParams()) != ((ViewPager) v).getCurrentItem()) continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            out.add(c);
        }
        return out;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // a person's taps are some time apart (the app ignores a second click within 500 ms)
    private static final long PACE = 600;

    public void tap(String target) throws Exception {
        waitFor(PACE);
        View v = find(target);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) { // a row with no clickable view of its own: its list takes the tap
                AdapterView<?> av = (AdapterView<?>) v.getParent();
                int pos = av.getPositionForView(v);
                av.performItemClick(v, pos, av.getItemIdAtPosition(pos));
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    public void longTap(String target) throws Exception {
        find(target).performLongClick();
        settle();
    }

    public void type(String target, String text) throws Exception {
        View v = find(target);
        if (!(v instanceof EditText)) v = find(root(), target, true); // a field named by its hint, beside a button of that text
        ((EditText) v).setText(text);
        settle();
    }

    /** Taps row {@code row} of a list, or the view {@code child} inside it. */
    public void tapItem(String list, int row, String child, boolean longTap) throws Exception {
        waitFor(PACE);
        View l = find(list);
        View item;
        if (l instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) l;
            rv.scrollToPosition(row);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            item = rv.findViewHolderForAdapterPosition(row).itemView;
            if (child == null && !(longTap ? item.isLongClickable() : item.hasOnClickListeners())) { // rows the list's touch listener handles
                if (longTap) { // the screen lays the list out again while the finger is held: it goes where the row is then
                    waitFor(100);
                    item = rv.findViewHolderForAdapterPosition(row).itemView;
                }
                float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
                long t = android.os.SystemClock.uptimeMillis();
                rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                if (longTap) waitFor(ViewConfiguration.getLongPressTimeout() + 500); // the finger stays down
                rv.dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                settle();
                return;
            }
        } else {
            AdapterView<?> av = (AdapterView<?>) l;
            item = av.getChildAt(row - av.getFirstVisiblePosition());
            if (child == null && !longTap) {
                av.performItemClick(item, row, av.getItemIdAtPosition(row));
                settle();
                return;
            }
        }
        View target = child == null ? item : find(item, child, false);
        if (longTap) target.performLongClick();
        else target.performClick();
        settle();
    }

    /** Puts a finger on the screen ({@code down}) or lifts it. */
    public void touch(boolean down) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        activity().dispatchTouchEvent(MotionEvent.obtain(t, t, down ? 0 : 1, 160, 240, 0));
        settle();
    }

    /** Presses {@code target} and holds it for {@code ms}. */
    public void hold(String target, long ms) throws Exception {
        View v = find(target);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        waitFor(ms);
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Pulls the list {@code target} (or the refresh layout around it) down and lets go: it refreshes. */
    public void pull(String target) throws Exception {
        View v = find(target);
        while (!(v instanceof SwipeRefreshLayout)) v = (View) v.getParent();
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout) v).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
        settle();
    }

    /** Scrolls the list {@code target} until row {@code row} comes to rest in its middle (a wheel selects it). */
    public void scroll(String target, int row) throws Exception {
        RecyclerView rv = (RecyclerView) find(target);
        rv.scrollToPosition(row > 0 ? row - 1 : row + 1); // the finger's last stretch: from the row beside it
        waitFor(100);
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        rv.smoothScrollBy(0, (item.getTop() + item.getBottom() - rv.getHeight()) / 2);
        waitFor(1000);
    }

    /** The home key: the screen in front goes to the background. */
    public void home() throws Exception {
        top().pause().stop();
        settle();
    }

    /** Pulls down the notifications and taps the one showing {@code text}. */
    public void tapNotification(String text) throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications())
            if (text.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE)) || text.contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))) {
                n.contentIntent.send();
                settle();
                return;
            }
        throw new IllegalArgumentException("no notification " + text);
    }

    public void back() throws Exception {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else activity().onBackPressed();
        settle();
    }

    /** What the screen shows: the activity or dialog in front, its visible views, and the rows of its lists. */
    public String screen() {
        if (activity() == null && dialog() == null) return "(no activity)\n";
        StringBuilder out = new StringBuilder(activity() == null ? "(no activity)" : activity().getClass().getName());
        Dialog d = dialog();
        if (d != null) out.append(" + dialog");
        out.append('\n');
        dump(root(), 1, out);
        return out.toString();
    }

    private void dump(View v, int depth, StringBuilder out) {
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) text = "hint: " + ((EditText) v).getHint();
        if (v instanceof WebView) { // what it loaded: the URL, or the start of the page's text
            org.robolectric.shadows.ShadowWebView w = shadowOf((WebView) v);
            String html = w.getLastLoadDataWithBaseURL() == null ? "" : w.getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            text = w.getLastLoadedUrl() != null ? "url: " + w.getLastLoadedUrl() : html.isEmpty() ? "" : "html: " + html.substring(0, Math.min(80, html.length()));
        }
        boolean list = v instanceof RecyclerView || v instanceof AdapterView;
        if (id != null || !text.isEmpty() || list) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (!text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (v instanceof Checkable) out.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
            if (v.isSelected()) out.append(" [selected]");
            if (!v.isEnabled()) out.append(" [disabled]");
            if (list) out.append(" rows=").append(v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount() : ((AdapterView<?>) v).getCount());
            out.append('\n');
        }
        List<View> children = children(v);
        for (int i = 0; i < children.size(); i++) {
            if (list) {
                for (int k = 0; k <= depth; k++) out.append("  ");
                out.append("row ").append(i).append(":\n");
            }
            dump(children.get(i), depth + (list ? 2 : 1), out);
        }
    }
}
