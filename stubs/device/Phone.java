// Stand-in for the phone the app runs on: Robolectric hosts the app; this class starts the launcher activity,
// follows the activities it starts and finishes (with their results), and lets a person or a test see and use the screen.
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private CharSequence lastToast;

    /** The backend replacement, started once per JVM on a free loopback port; the app's setting points at it. */
    public static synchronized BackendServer server() throws java.io.IOException {
        if (server == null) {
            server = BackendServer.start(Integer.getInteger("backend.port", 0));
            System.setProperty("singlenoble.server", "http://127.0.0.1:" + server.port() + "/");
            server.store().im = (f, t, j) -> new android.os.Handler(Looper.getMainLooper()).post(() -> com.netease.nimlib.LocalStore.get().deliver(f, t, j));
        }
        return server;
    }

    /** Grants the manifest's permissions, gives the GPS fix and the pictures folder from the settings, starts the launcher. */
    public Phone start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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
        // background work (Rx io) runs in line, so that each step ends with the app's replies shown
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch, -1);
        settle();
        return this;
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) top().pause();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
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
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && ShadowToast.getLatestToast() != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("toast: " + toast);
        }
    }

    public void waitFor(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The dialog in front, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : activity().getWindow().getDecorView();
    }

    /** A visible view by id name or by its text or hint. */
    public View find(String target) {
        View found = find(root(), target);
        if (found == null) throw new IllegalArgumentException("no visible view " + target);
        return found;
    }

    private View find(View v, String target) {
        if (!v.isShown()) return null;
        if (target.equals(idName(v))) return v;
        if (v instanceof TextView && (target.contentEquals(((TextView) v).getText()) || target.contentEquals(String.valueOf(((TextView) v).getHint())))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), target);
            if (f != null) return f;
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void tap(String target) throws Exception {
        View v = find(target);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    public void longTap(String target) throws Exception {
        find(target).performLongClick();
        settle();
    }

    public void type(String target, String text) throws Exception {
        ((EditText) find(target)).setText(text);
        settle();
    }

    /** Taps row {@code row} of a list, or the view {@code child} inside it. */
    public void tapItem(String list, int row, String child, boolean longTap) throws Exception {
        View l = find(list);
        View item;
        if (l instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) l;
            rv.scrollToPosition(row);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            item = rv.findViewHolderForAdapterPosition(row).itemView;
            if (child == null && !longTap && !item.hasOnClickListeners()) { // rows the list's touch listener handles
                float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
                long t = android.os.SystemClock.uptimeMillis();
                rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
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
        View target = child == null ? item : find(item, child);
        if (longTap) target.performLongClick();
        else target.performClick();
        settle();
    }

    public void back() throws Exception {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else activity().onBackPressed();
        settle();
    }

    /** What the screen shows: the activity or dialog in front, its visible views, and the rows of its lists. */
    public String screen() {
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
        boolean list = v instanceof RecyclerView || v instanceof AdapterView;
        if (id != null || !text.isEmpty() || list) {
            for (int i = 0; i < depth; i++) out.append("  ");
            out.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (!text.isEmpty()) out.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (v instanceof Checkable) out.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
            if (!v.isEnabled()) out.append(" [disabled]");
            if (list) out.append(" rows=").append(v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount() : ((AdapterView<?>) v).getCount());
            out.append('\n');
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (list) {
                for (int k = 0; k <= depth; k++) out.append("  ");
                out.append("row ").append(i).append(":\n");
            }
            dump(((ViewGroup) v).getChildAt(i), depth + (list ? 2 : 1), out);
        }
    }
}
