/*
 * Drives the app under Robolectric through a back stack of ActivityControllers that it keeps
 * itself, since nothing in Robolectric moves between activities on its own. Each user action
 * (click, type, item, key) finds a view among the visible roots (dialog, popup, tab activity, host
 * activity) and acts on it. Then settle() runs the main looper and follow() until the app is
 * quiet. follow() launches the activities the app asked for, closes finished ones while delivering
 * their results, and swaps Home's tab activity. report() records toasts and dialogs by counters
 * and prints each new screen dump. start() must come first, because most calls read the top of a
 * non-empty stack.
 */
package com.pridavio.babybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.pridavio.babybook.activity.IntroduceActivity;
import com.pridavio.babybook.activity.LoginActivity;
import com.pridavio.babybook.activity.SplashActivity;
import com.pridavio.babybook.net.BaseRequestParams;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.CheckSms;
import com.pridavio.babybook.net.RegisterRequest;
import com.pridavio.babybook.net.SendSms;
import com.pridavio.babybook.server.BabyBookServer;
import com.pridavio.babybook.utils.HttpUtils;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;
import org.xutils.common.util.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the app in its host, Robolectric, the way a user does: it starts the server stand-in, launches
 * SplashActivity, keeps the stack of screens that the app starts and finishes (with their results), shows
 * the activity of Home's current tab as Android would, and acts on the visible screen (clicks, typing, keys,
 * dialog buttons). What comes up (screens, dialogs, toasts) is printed when an output is given.
 */
public class AppDriver {
    /**
     * The Robolectric application, used to build launch intents, look up view ids by name and read
     * the latest popup window.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    private final PrintStream out;
    /**
     * Index 0 is the first screen launched (SplashActivity) and the last index is the top; tab
     * activities hang off their host Screen and are never entries of their own.
     */
    private final List<Screen> stack = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    /**
     * How many toasts and dialogs report() has already handled, so each pass reads only the ones
     * shown since.
     */
    private int toastCount, dialogCount;
    /**
     * The last screen dump printed; a dump equal to it is not printed again.
     */
    private String lastPrinted = "";

    /**
     * One activity the driver launched. caller and requestCode say where its result goes
     * (requestCode -1 means it was not started for a result), and tab/tabIntent hold a
     * TabActivity's current tab content.
     */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        int requestCode = -1;
        Screen tab;
        Intent tabIntent;

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * A null output keeps the driver silent; toasts are still recorded.
     */
    public AppDriver(PrintStream out) {
        this.out = out;
    }

    /** Starts the server stand-in (state cleared) and the app from its launcher. */
    public AppDriver start() throws Exception {
        // The server is started and then reset, so accounts and SMS codes from an earlier test are
        // gone before the app talks to it.
        BabyBookServer.start();
        BabyBookServer.reset();
        // imagePaths is static and outlives a driver; clearing it also makes the next
        // addDeviceImage register the provider again.
        imagePaths.clear();
        return restart();
    }

    /** Closes every screen and starts the app again from SplashActivity; stored preferences stay. */
    public AppDriver restart() {
        // Screens are closed from the top down, each with its tab first, so nothing is destroyed
        // while a screen above it is still alive.
        for (int i = stack.size() - 1; i >= 0; i--) {
            close(stack.get(i));
        }
        stack.clear();
        // With no caller and requestCode -1, no result is delivered when SplashActivity finishes.
        launch(new Intent(app, SplashActivity.class), null, -1);
        return settle();
    }

    /** Registers an account through the app's own request classes, as RegPhone and RegPwd send them. */
    public void register(String mobile, String password, String nick) {
        SendSms sms = new SendSms();
        sms.mobile = mobile;
        sms.type = 1;
        post(sms);
        CheckSms check = new CheckSms();
        check.mobile = mobile;
        check.type = 1;
        check.code = BabyBookServer.lastSmsCode(mobile);
        post(check);
        RegisterRequest register = new RegisterRequest();
        register.mobile = mobile;
        register.source = "0";
        // The server receives the MD5 hex of the password, not the password itself.
        register.passWord = MD5.md5(password);
        register.nickName = nick;
        post(register);
    }

    /** Puts a picture on the device: a JPEG file that MediaStore lists (newest first), as a gallery would. */
    public String addDeviceImage(String name) throws Exception {
        // The provider is registered only when the list is empty, which means the first image
        // after start(). Later images only grow the list, which the provider reads on every query.
        if (imagePaths.isEmpty()) {
            Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        }
        File file = new File(app.getExternalFilesDir(null), name + ".jpg");
        file.getParentFile().mkdirs();
        // A 40x30 picture whose red part depends on the name's length, so names of different
        // lengths give different images. For example, "cat" gives 3*40 = 120, and a seven-letter
        // name gives 280 % 256 = 24.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(name.length() * 40 % 256, 120, 200));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        imagePaths.add(0, file.getPath());
        return file.getPath();
    }

    /**
     * Static because Robolectric creates the provider instance, and the provider reads this list
     * without a reference to a driver.
     */
    private static final List<String> imagePaths = new ArrayList<>();

    /** What the server gives back at a URL, such as an uploaded photo. */
    public static byte[] download(String url) throws Exception {
        // Reads the whole body; an unreachable URL fails the caller with the stream's exception.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The device's media store, as far as the photo picker reads it. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is offered, and uri, projection, selection and order are
            // ignored. Every query therefore returns all added images, newest first.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String path : imagePaths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // These writes change nothing; the list grows only through addDeviceImage.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Sends a request as the app does (HttpUtils.http4Post) and waits for the reply; fails unless it is "1000". */
    public BaseResponseParams<Object> post(BaseRequestParams request) {
        // A list serves as a holder the anonymous callback can fill, because the reply arrives
        // later on the main looper.
        final List<BaseResponseParams<Object>> reply = new ArrayList<>();
        HttpUtils.http4Post(request, true, new Callback.CommonCallback<BaseResponseParams<Object>>() {
            @Override
            public void onSuccess(BaseResponseParams<Object> result) {
                reply.add(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request raises the AssertionError inside the callback.
                throw new AssertionError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        // Waits up to 10 seconds of real time. Each turn runs the main looper, where xUtils hands
        // over replies, then sleeps 10 ms so the network thread can progress. On a timeout, reply
        // is empty and the error message shows "[]".
        long end = System.currentTimeMillis() + 10000;
        while (reply.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        if (reply.isEmpty() || !"1000".equals(reply.get(0).code)) {
            throw new AssertionError(request + " answered " + reply);
        }
        return reply.get(0);
    }

    /** From the start of a first run: through the intro to the login screen, then logs in there. */
    public AppDriver logIn(String mobile, String password) {
        // Only a first run shows the intro. "next" and "done" are resolved by find(), as an id
        // name or as a visible text.
        if (top() instanceof IntroduceActivity) {
            click("next").click("next").click("done");
        }
        // Fails here if the intro did not end on the login screen, before any typing is done.
        top(LoginActivity.class);
        return type("et_account", mobile).type("et_pwd", password).click("btn_login");
    }

    /** The activity the user sees: the current tab's activity inside Home, else the top activity. */
    public Activity top() {
        // Null before start() or after every screen has been closed.
        if (stack.isEmpty()) {
            return null;
        }
        Screen screen = stack.get(stack.size() - 1);
        return screen.tab != null ? screen.tab.activity() : screen.activity();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        if (!type.isInstance(top)) {
            throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + name(top));
        }
        return (T) top;
    }

    /** Runs the main looper (and the clock) until the app is quiet: replies handled, screens started or finished. */
    public AppDriver settle() {
        // Gives up after 20 seconds of real time. quiet counts consecutive rounds without a stack
        // change or a request in flight, and 12 such rounds end the loop. A change or a busy
        // request resets it to 0.
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (quiet < 12 && System.currentTimeMillis() < end) {
            looper.idle();
            boolean changed = follow();
            quiet = changed || httpBusy() ? 0 : quiet + 1;
            if (changed) {
                report();
            }
            // When nothing changed and the next looper task is due within 1.5 s, the clock jumps
            // to it, so short timers run without real waiting. For example, a task 1000 ms ahead
            // makes next 1000 and idleFor(1000 ms). A task 3000 ms ahead is left for waitFor(),
            // and the loop sleeps 40 ms of real time instead.
            long next = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (!changed && next > 0 && next <= 1500) {
                looper.idleFor(Duration.ofMillis(next));
            } else if (!changed) {
                sleep(40);
            }
        }
        // One last pass catches toasts and dialogs that came up without any change to the stack.
        report();
        return this;
    }

    /** Whether xUtils is still sending a request (its replies come back on the main looper). */
    private static boolean httpBusy() {
        try {
            // Reads xUtils' private static executor by reflection. Active threads or queued tasks
            // mean a reply may still come back to the main looper, so settle() keeps waiting.
            Field field = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            field.setAccessible(true);
            ThreadPoolExecutor executor = ((PriorityExecutor) field.get(null)).getThreadPoolExecutor();
            return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (looper time) e.g. for a countdown or a delayed post. */
    public AppDriver waitFor(Duration duration) {
        // Advances the looper clock by the whole duration and runs every task that falls due in
        // that span, then settles what they started.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return settle();
    }

    public AppDriver click(String target) {
        // A tap on a label inside a clickable row reaches the row, so the nearest clickable
        // ancestor is clicked. When no ancestor is clickable, the found view itself gets
        // performClick.
        View view = find(target);
        View clickable = view;
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        (clickable != null && clickable.isClickable() ? clickable : view).performClick();
        return settle();
    }

    /** Types into a text field, or turns a wheel (NumberPicker) to the value, as scrolling it does. */
    public AppDriver type(String target, String text) {
        View view = find(target);
        // setValue alone does not notify the app, so the change listener is called by hand with
        // the old and new values. The new value is read back from the wheel because setValue may
        // not keep an out-of-range number, and an unchanged value calls nothing.
        if (view instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) view;
            int old = wheel.getValue();
            // A text that is not a whole number throws NumberFormatException here.
            wheel.setValue(Integer.parseInt(text));
            NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
            if (listener != null && old != wheel.getValue()) {
                listener.onValueChange(wheel, old, wheel.getValue());
            }
        } else {
            ((TextView) view).setText(text);
        }
        return settle();
    }

    /**
     * Clicks item n of an AdapterView (ListView, GridView), as a tap on its row does; "dialog" is the list of
     * the dialog on screen. A row the list doesn't have can't be tapped.
     */
    public AppDriver item(String target, int position) {
        // When the showing dialog is not an AlertDialog, or none is showing, "dialog" is looked up
        // like any other target, as an id or a text.
        Dialog dialog = "dialog".equals(target) ? showingDialog() : null;
        AdapterView<?> list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : (AdapterView<?>) find(target);
        if (list == null || position < 0 || position >= list.getCount()) {
            throw new AssertionError("no row " + position + " in " + target + " ("
                    + (list == null ? 0 : list.getCount()) + " items)");
        }
        // Pending main-looper work runs first, so the list's rows are in place before a child is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are counted from the first visible row. For example, position 5 with first
        // visible position 3 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return settle();
    }

    public AppDriver key(int keyCode) {
        // A showing dialog takes the key before the activity does, as on a device. Down and up
        // together make one press.
        Dialog dialog = showingDialog();
        if (dialog != null) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        } else {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
        return settle();
    }

    public AppDriver back() {
        return key(KeyEvent.KEYCODE_BACK);
    }

    /**
     * The dialog on screen, if any (AlertDialog, ProgressDialog or a custom one). One whose activity is
     * finishing or destroyed is gone with it, as on Android.
     */
    public Dialog showingDialog() {
        // Searched from the newest shown dialog back, so the topmost one wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Activity owner = owner(dialog);
            if (dialog.isShowing() && (owner == null || !(owner.isFinishing() || owner.isDestroyed()))) {
                return dialog;
            }
        }
        return null;
    }

    private static Activity owner(Dialog dialog) {
        // Prefers the owner activity; otherwise unwraps the dialog's context through its base
        // contexts (such as a theme wrapper) until it reaches an Activity, or gives null.
        Context context = dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The texts of the toasts shown since the driver started, oldest first. */
    public List<String> toasts() {
        // Reports first, so toasts shown since the last settle are included.
        report();
        return toasts;
    }

    public String lastToast() {
        report();
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    /** Every visible text of the screen (with dialogs and popups on top), one per line as "id: text". */
    public String screenText() {
        StringBuilder text = new StringBuilder();
        for (View root : roots()) {
            texts(root, text);
        }
        return text.toString();
    }

    public View find(String target) {
        // A target may end in "#n" to pick the n-th match, counting from 0. For example,
        // "btn_ok#1" is the second view with id btn_ok.
        String name = target;
        int index = 0;
        if (target.matches(".*#\\d+")) {
            name = target.substring(0, target.lastIndexOf('#'));
            index = Integer.parseInt(target.substring(target.lastIndexOf('#') + 1));
        }
        // A name with no id resource gives 0, and then the target is matched against the text of
        // visible TextViews instead.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, id, name, found);
            // Roots are searched topmost first, and matches add up across roots. A match in a
            // dialog therefore comes before the same id in the activity below it.
            if (found.size() > index) {
                return found.get(index);
            }
        }
        throw new AssertionError("no visible '" + target + "' on " + name(top()) + ":\n" + screenText());
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Order from top to bottom: dialog, latest popup, tab activity, host activity. Both find()
        // and screenText() rely on this order.
        Dialog dialog = showingDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        if (!stack.isEmpty()) {
            Screen screen = stack.get(stack.size() - 1);
            if (screen.tab != null) {
                roots.add(screen.tab.activity().getWindow().getDecorView());
            }
            roots.add(screen.activity().getWindow().getDecorView());
        }
        return roots;
    }

    private static void collect(View view, int id, String text, List<View> found) {
        // A hidden view hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if ((id != 0 && view.getId() == id)
                || (id == 0 && view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, text, found);
            }
        }
    }

    private void texts(View view, StringBuilder text) {
        // ViewPager keeps the neighbouring pages laid out and shown, so every page but the current
        // one is skipped to print only what the user sees.
        if (!view.isShown() || (view.getParent() instanceof ViewPager && !onPage(view, (ViewPager) view.getParent()))) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String value = textView.getText().toString();
            // An empty field shows its hint in square brackets, so it can be told apart from a
            // typed text.
            if (value.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                value = "[" + textView.getHint() + "]";
            }
            if (!value.isEmpty()) {
                // Newlines become spaces so each view stays on one line of the dump.
                text.append("  ").append(idName(view)).append(value.replace('\n', ' ')).append('\n');
            }
        } else if (view instanceof LineChart && ((LineChart) view).getData() != null) {
            chart((LineChart) view, text);
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            // Lists get a count line. Being ViewGroups, their rows are still walked below, so row
            // texts follow the count.
            text.append("  ").append(idName(view)).append('(').append(((AdapterView<?>) view).getCount()).append(" items)\n");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            text.append("  ").append(idName(view)).append('(').append(((RecyclerView) view).getAdapter().getItemCount())
                    .append(" rows)\n");
        } else if (view.isClickable() && view.getId() > 0 && !(view instanceof ViewGroup)) {
            text.append("  ").append(idName(view)).append("(button)\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), text);
            }
        }
    }

    /** Whether a page of a ViewPager is its current one (the pages beside it are kept off screen). */
    private static boolean onPage(View page, ViewPager pager) {
        try {
            // The page's position lives in a private field of ViewPager.LayoutParams, read here by
            // reflection.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(page.getLayoutParams()) == pager.getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What a chart shows: its x labels, then each line's label and its points as "X=VALUE". */
    private void chart(LineChart chart, StringBuilder text) {
        // For example, a set labelled "weight" with points at x 0 and 2 of 3.5 and 4.0 prints
        // "weight: 0=3.5 2=4.0".
        text.append("  ").append(idName(chart)).append(String.join(" ", chart.getData().getXVals())).append('\n');
        for (LineDataSet set : chart.getData().getDataSets()) {
            text.append("  ").append(set.getLabel()).append(':');
            for (Entry entry : set.getEntries()) {
                text.append(' ').append(entry.getXIndex()).append('=').append(entry.getVal());
            }
            text.append('\n');
        }
    }

    private String idName(View view) {
        // Walks up from the view and names it by its own id, or by the first clickable ancestor
        // with an id, so a row's inner text carries the row's name. NO_ID (-1) is skipped.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() > 0 && (v == view || v.isClickable())) {
                try {
                    // Ids without a resource entry, such as those created at run time, throw here
                    // and give no name.
                    return v.getResources().getResourceEntryName(v.getId()) + ": ";
                } catch (RuntimeException e) {
                    return "";
                }
            }
        }
        return "";
    }

    /** Follows what the app did: starts the activities it asked for, closes the finished ones, syncs Home's tab. */
    private boolean follow() {
        boolean changed = false;
        if (!stack.isEmpty()) {
            ShadowActivity.IntentForResult next;
            // Requests are drained through the bottom screen's shadow. The caller is the visible
            // activity, which is the one that later receives the result.
            while ((next = shadowOf(stack.get(0).activity()).getNextStartedActivityForResult()) != null) {
                Activity caller = top();
                launch(next.intent, caller, next.requestCode);
                changed = true;
            }
        }
        // Walking from the top down keeps the lower indices valid while entries are removed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            // A finishing tab activity takes its Home host down with it.
            if (screen.tab != null && screen.tab.activity().isFinishing()) {
                screen.activity().finish();
            }
            if (screen.activity().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                close(screen);
                stack.remove(i);
                // Only screens started for a result (requestCode >= 0) hand their result code and
                // intent to the activity that started them.
                if (screen.requestCode >= 0 && screen.caller != null) {
                    ShadowActivity finished = shadowOf(screen.activity());
                    shadowOf(screen.caller).callOnActivityResult(screen.requestCode, finished.getResultCode(),
                            finished.getResultIntent());
                }
                // When the top screen leaves, the screen below it is shown again (restart,
                // resume), and its tab comes back after it.
                if (wasTop && !stack.isEmpty()) {
                    Screen below = stack.get(stack.size() - 1);
                    below.controller.restart().resume();
                    if (below.tab != null) {
                        below.tab.controller.restart().resume();
                    }
                }
                changed = true;
            }
        }
        if (!stack.isEmpty() && stack.get(stack.size() - 1).activity() instanceof TabActivity) {
            Screen home = stack.get(stack.size() - 1);
            TabHost.TabSpec spec = shadowOf(((TabActivity) home.activity()).getTabHost()).getCurrentTabSpec();
            Intent current = spec == null ? null : shadowOf(spec).getContentAsIntent();
            // Intents are compared by identity: a TabSpec intent other than the one already built
            // means the user switched tabs. The old tab activity is destroyed and the new one is
            // built.
            if (current != null && current != home.tabIntent) {
                if (home.tab != null) {
                    close(home.tab);
                }
                home.tabIntent = current;
                home.tab = new Screen();
                home.tab.controller = Robolectric.buildActivity(activityClass(current), current).setup();
                changed = true;
            }
        }
        return changed;
    }

    private void launch(Intent intent, Activity caller, int requestCode) {
        if (!stack.isEmpty()) {
            // The screen being covered is paused and stopped, its tab first. A finishing screen is
            // skipped because follow() will close it.
            Screen covered = stack.get(stack.size() - 1);
            if (covered.tab != null) {
                covered.tab.controller.pause().stop();
            }
            if (!covered.activity().isFinishing()) {
                covered.controller.pause().stop();
            }
        }
        Screen screen = new Screen();
        screen.caller = caller;
        screen.requestCode = requestCode;
        // setup() creates, starts and resumes the activity and makes it visible. Only explicit
        // intents are handled, since activityClass needs the component.
        screen.controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        stack.add(screen);
        report();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The tab is closed first. pause is in its own try, so that a screen already paused is still
     * stopped and destroyed.
     */
    private static void close(Screen screen) {
        if (screen.tab != null) {
            close(screen.tab);
        }
        try {
            screen.controller.pause();
        } catch (RuntimeException ignored) {
            // already paused
        }
        try {
            screen.controller.stop().destroy();
        } catch (RuntimeException ignored) {
            // already stopped or destroyed
        }
    }

    /** Records new toasts and dialogs and prints what came up. */
    private void report() {
        while (toastCount < ShadowToast.shownToastCount()) {
            toastCount++;
            String text = ShadowToast.getTextOfLatestToast();
            toasts.add(text);
            print("-- toast: " + text);
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are handled in the order they were shown. Only AlertDialogs are printed, with
        // title, message and any visible labelled buttons, e.g. "-- dialog: T / M [OK] [Cancel]".
        while (dialogCount < shown.size()) {
            Dialog dialog = shown.get(dialogCount++);
            if (dialog instanceof AlertDialog) {
                StringBuilder buttons = new StringBuilder();
                for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    if (button != null && button.getVisibility() == View.VISIBLE && button.getText().length() > 0) {
                        buttons.append(" [").append(button.getText()).append(']');
                    }
                }
                print("-- dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
                        + shadowOf((AlertDialog) dialog).getMessage() + buttons);
            }
        }
        Activity top = top();
        if (top != null) {
            // The dump is printed only when it differs from the last one, so settles with nothing
            // new print nothing.
            String screen = "== " + name(top) + "\n" + screenText();
            if (!screen.equals(lastPrinted)) {
                lastPrinted = screen;
                print(screen.trim());
            }
        }
    }

    private void print(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    private static String name(Activity activity) {
        return activity == null ? "(no screen)" : activity.getClass().getSimpleName();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** The user leaves the app (the Home key) and comes back to it: the screen on top is stopped and shown again. */
    public AppDriver leaveAndReturn() {
        // The tab is stopped before its host and resumed after it, the same order launch() and
        // follow() use.
        Screen screen = stack.get(stack.size() - 1);
        if (screen.tab != null) {
            screen.tab.controller.pause().stop();
        }
        screen.controller.pause().stop();
        screen.controller.restart().resume();
        if (screen.tab != null) {
            screen.tab.controller.restart().resume();
        }
        return settle();
    }
}
