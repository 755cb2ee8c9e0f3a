/*
 * Plays both the phone and the user for Robolectric tests. start and launch build activities onto
 * one stack, and step runs the app until it is quiet and applies what it did. The user actions
 * find views, act on them, then call step, so each action's effects settle before the next. step
 * relies on settle, which drains the main looper while calls of the app's Retrofit client are in
 * flight. It then turns started Intents into new screens, a waiting picture chooser or entries in
 * outside, tears down finishing activities and resumes the one left on top. Views are found over
 * the visible tree of the top dialog, then the screen, and screen renders that tree as text.
 */
package com.brinoren;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinoren.RETROFIT.ApiClient;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's host here: Robolectric plays the phone. Activities run on one stack through their
 * lifecycle as Android would run them, the network and the main looper run until the app is quiet,
 * and the user is played: typing, taps, spinner picks, drawer items, dialog buttons, the date
 * picker and the gallery. Intents for other apps (browser, share, store) land in outside.
 */
public class Device {
    /**
     * One Application for every activity on the stack; its shadow records the started activities
     * and toasts that step reads.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The last controller is the screen on top, as current() reads it.
     */
    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities under the top one: true when stopped, false when only paused. */
    final Map<Activity, Boolean> hidden = new HashMap<>();
    public final List<Intent> outside = new ArrayList<>();
    public final List<String> toasts = new ArrayList<>();
    /**
     * May be null, as AppTest passes, which silences say.
     */
    final PrintStream out;
    /**
     * picker and pickRequest hold the activity that opened the picture chooser and the chooser
     * Intent until gallery() answers it; gallery is created on first use and then kept, so picture
     * numbers keep counting.
     */
    Activity picker;
    Intent pickRequest;
    Gallery gallery;

    public Device(PrintStream out) {
        this.out = out;
        // The two permissions ImagePicker.choose asks for are granted up front on the
        // application's shadow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public Activity start(Class<? extends Activity> screen) {
        return start(new Intent(app, screen));
    }

    public Activity start(Intent intent) {
        launch(intent);
        step();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) {
        Activity below = current();
        // A TedPermission screen counts as an overlay: the one below is only paused, not stopped,
        // and hidden records which, so step later resumes or restarts it accordingly.
        boolean overlay = intent.getComponent().getClassName().contains("tedpermission");
        // A finishing activity below is left alone here; step's finishing pass takes it down.
        if (below != null && !below.isFinishing()) {
            controllerOf(below).pause();
            if (!overlay) controllerOf(below).stop();
            hidden.put(below, !overlay);
        }
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the activity through create, start and resume, so the new screen is
            // resumed as it joins the stack.
            stack.add(Robolectric.buildActivity(screen, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        say("-> " + current().getClass().getSimpleName());
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) return c;
        }
        throw new AssertionError("not on the stack: " + activity);
    }

    /** Lets the app run until it is quiet, following every activity it starts or finishes. */
    public void step() {
        // Repeats until a pass changes nothing, since a newly started or resumed screen can start,
        // finish or post more work of its own.
        boolean changed = true;
        while (changed) {
            settle();
            changed = false;
            // getNextStartedActivity hands out each recorded Intent once, so every started Intent
            // is handled once.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                // A chooser wrapping a gallery pick or camera capture opens no screen; it waits
                // until gallery() answers it with a result for the activity that asked.
                if (inner != null && (Intent.ACTION_PICK.equals(inner.getAction())
                        || MediaStore.ACTION_IMAGE_CAPTURE.equals(inner.getAction()))) {
                    picker = current();
                    pickRequest = next;
                    say("-> picture chooser (gallery or camera)");
                } else if (next.getComponent() != null) {
                    launch(next);
                } else {
                    outside.add(inner != null ? inner : next);
                    say("-> outside the app: " + (inner != null ? inner : next));
                }
            }
            // Iterates over a copy because finished controllers are removed from stack inside the
            // loop.
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    // hidden tells how far a finishing activity already went: null means it was
                    // the resumed top, so it needs pause and stop; false means only paused, so
                    // just stop; true means already stopped.
                    Boolean wasStopped = hidden.remove(c.get());
                    if (wasStopped == null) c.pause();
                    if (wasStopped == null || !wasStopped) c.stop();
                    c.destroy();
                    stack.remove(c);
                    changed = true;
                }
            }
            Activity top = current();
            if (top != null && hidden.containsKey(top)) {
                // A stopped top restarts before it resumes, while one that was only paused under
                // an overlay just resumes.
                if (hidden.remove(top)) controllerOf(top).restart();
                controllerOf(top).resume();
                changed = true;
                say("<- back on " + top.getClass().getSimpleName());
            }
        }
        // Toasts are matched by position: those past the current size of toasts are new since the
        // last step.
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (int i = toasts.size(); i < shown.size(); i++) {
            Toast toast = shown.get(i);
            // A toast with a view is read from its text views; a plain one keeps its text in the
            // shadow's "text" field, read by reflection.
            String text = toast.getView() != null ? texts(toast.getView()).trim()
                    : ReflectionHelpers.getField(Shadow.extract(toast), "text");
            toasts.add(text);
            say("toast: " + text);
        }
    }

    /** Runs the main looper, advancing its clock, until no call is on the network and 2.5 s pass. */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Dispatcher network = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        // A cap of 20 s of real time, so a call that never ends stops the wait instead of hanging
        // the test.
        long deadline = System.currentTimeMillis() + 20000;
        // quiet counts 100 ms looper slices with no call queued or running; 25 in a row make the
        // 2.5 s, and any call resets it, so a reply taking 1 s is followed by another full 2.5 s.
        for (int quiet = 0; quiet < 25 && System.currentTimeMillis() < deadline; ) {
            // idleFor advances the main looper's clock and runs what falls due, so delayed posts
            // fire without real waiting.
            looper.idleFor(Duration.ofMillis(100));
            if (network.runningCallsCount() + network.queuedCallsCount() > 0) {
                quiet = 0;
                try {
                    // A short real sleep lets OkHttp's worker threads move on; Retrofit posts
                    // their callbacks to the main looper, where the next slice runs them.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                quiet++;
            }
        }
    }

    private void say(String line) {
        if (out != null) out.println(line);
    }

    public String lastToast() {
        return toasts.isEmpty() ? null : toasts.get(toasts.size() - 1);
    }

    public Dialog dialog() {
        // Scans newest first and returns the newest dialog still showing, skipping dismissed ones.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // The dialog root comes first, so an id present in both the dialog and the screen resolves
        // to the dialog's view at index 0.
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id, int n) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, id, found);
        // n counts visible matches from 0 in traversal order; fewer than n+1 matches fails with
        // the rendered screen.
        if (found.size() <= n) throw new AssertionError("no view " + name(id) + " on\n" + screen());
        return (T) found.get(n);
    }

    public <T extends View> T find(int id) {
        return find(id, 0);
    }

    private void collect(View view, int id, List<View> found) {
        // Hidden subtrees are skipped, so only what the user could see is found.
        if (!view.isShown()) return;
        // View.NO_ID matches any EditText or RatingBar instead of an id, which is how enter() and
        // rate() reach an unnamed field.
        if (id == View.NO_ID ? view instanceof EditText || view instanceof RatingBar : view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (View child : kids((ViewGroup) view)) collect(child, id, found);
        }
    }

    public String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    public void type(int id, String text) {
        ((TextView) find(id)).setText(text);
        // The text is set directly, with no key events; step then lets any follow-up work the
        // change triggers run.
        step();
    }

    /** Types into the first field of the dialog on top, which has no id of its own. */
    public void enter(String text) {
        type(View.NO_ID, text);
    }

    public void click(int id) {
        click(id, 0);
    }

    /** A tap on the n-th view of that id (list rows repeat ids); a disabled view takes no tap. */
    public void click(int id, int n) {
        View view = find(id, n);
        if (view.isEnabled()) view.performClick();
        else say("(" + name(id) + " is disabled)");
        step();
    }

    /** A tap on the link of a text view whose span covers the given words. */
    public void link(int id, String words) {
        TextView view = find(id);
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(words);
        // The first clickable span overlapping the words' range is called with the view, as a tap
        // on it would.
        ClickableSpan[] spans = text.getSpans(at, at + words.length(), ClickableSpan.class);
        if (at < 0 || spans.length == 0) throw new AssertionError("no link on \"" + words + "\" in " + text);
        spans[0].onClick(view);
        step();
    }

    public void pick(int id, String item) {
        Spinner spinner = find(id);
        List<String> items = new ArrayList<>();
        // Items are compared by their string form, so they are matched by displayed text; step
        // lets the selection listener's work run.
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(String.valueOf(spinner.getItemAtPosition(i)));
            if (items.get(i).equals(item)) {
                spinner.setSelection(i);
                step();
                return;
            }
        }
        throw new AssertionError(name(id) + " has no " + item + ", only " + items);
    }

    /** Picks a drawer item, as a tap on it in the open drawer does. */
    public void menu(int itemId) {
        // performIdentifierAction fires the NavigationView's item listener without opening the
        // drawer, and needs drawer_layout and nav_view on the current screen.
        drawer().<NavigationView>findViewById(com.brinoren.R.id.nav_view).getMenu().performIdentifierAction(itemId, 0);
        step();
    }

    /** Opens the drawer, as a tap on the toolbar's drawer button does. */
    public void openDrawer() {
        // false skips the animation, so the drawer is open at once.
        drawer().openDrawer(GravityCompat.START, false);
        step();
    }

    private DrawerLayout drawer() {
        return current().findViewById(com.brinoren.R.id.drawer_layout);
    }

    /**
     * A tap on what reads label: a button, tab or other tappable text, or a list item, on the
     * dialog on top if there is one, else on the screen.
     */
    public void tap(String label) {
        List<View> all = new ArrayList<>();
        // Only the first root is searched: the top dialog when one shows, else the screen.
        everything(roots().get(0), all);
        for (View view : all) {
            // Labels match ignoring case; a text that takes no click climbs to its nearest
            // clickable ancestor, such as the row or tab around it.
            if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(label)) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                step();
                return;
            }
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (String.valueOf(list.getAdapter().getItem(i)).equals(label)) {
                        // List items, such as an AlertDialog's, match by their adapter item's
                        // string form, with case, and are clicked through performItemClick.
                        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                        step();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("nothing reads \"" + label + "\" on\n" + screen());
    }

    /** A group's children, but of a pager only the page on screen. */
    private List<View> kids(ViewGroup group) {
        List<View> kids = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A ViewPager keeps neighbouring pages as children; only the one whose left edge
            // equals currentItem times the pager's width is on screen, e.g. item 2 of a 360 px
            // pager sits at left 720.
            if (!(group instanceof ViewPager) || child.getLeft() == ((ViewPager) group).getCurrentItem() * group.getWidth()) {
                kids.add(child);
            }
        }
        return kids;
    }

    private void everything(View view, List<View> found) {
        if (!view.isShown()) return;
        found.add(view);
        if (view instanceof ViewGroup) {
            for (View child : kids((ViewGroup) view)) everything(child, found);
        }
    }

    /**
     * find with View.NO_ID takes the first visible EditText or RatingBar, so the bar must come
     * first in that order; unlike the other actions this calls no step.
     */
    public void rate(int stars) {
        ((RatingBar) find(View.NO_ID)).setRating(stars);
    }

    /** Sets the date picker on top to "yyyy/M/d" and confirms it. */
    public void date(String date) {
        String[] part = date.split("/");
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months count from 0, so "1995/1/1" becomes year 1995, month 0, day 1.
        picker.updateDate(Integer.parseInt(part[0]), Integer.parseInt(part[1]) - 1, Integer.parseInt(part[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step();
    }

    /** Answers the open picture chooser with that file, as the gallery does: a MediaStore content Uri. */
    public void gallery(File picture) {
        if (pickRequest == null) throw new AssertionError("no picture chooser is open");
        if (gallery == null) gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        gallery.files.add(picture);
        // Pictures are numbered from 1 in the order given: the first file is .../media/1, which
        // file() reads back at list index 0.
        Uri uri = Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + gallery.files.size());
        // The result goes to the activity that opened the chooser, recorded when it started.
        shadowOf(picker).receiveResult(pickRequest, Activity.RESULT_OK, new Intent().setData(uri));
        // Once cleared, a second gallery() call fails until a new chooser opens.
        pickRequest = null;
        step();
    }

    /** The gallery: each picture's Uri leads to its real file through the DATA column. */
    public static class Gallery extends ContentProvider {
        final List<File> files = new ArrayList<>();

        File file(Uri uri) {
            // The last path segment is the 1-based number; a number with no file behind it throws
            // IndexOutOfBoundsException.
            return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column holding the file's absolute path, whatever projection was asked.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
            return cursor;
        }

        /** Robolectric decodes no image from a file descriptor: refused one, Android reads it as a stream. */
        @Override
        public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
            if (mimeTypeFilter.startsWith("image/")) throw new FileNotFoundException("read " + uri + " as a stream");
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opened read-only whatever mode is asked.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    public void scroll(int id) {
        RecyclerView list = find(id);
        // Jumps to the last adapter position; step lets any scroll listener and the loading it
        // starts finish.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        step();
    }

    /** Scrolls a list to its top and to its end again, so it checks once more whether to load. */
    public void scrollAgain(int id) {
        this.<RecyclerView>find(id).scrollToPosition(0);
        // settle between the two moves lets the jump to the top be laid out, so the jump back to
        // the end is a real change.
        settle();
        scroll(id);
    }

    /** Back closes the dialog on top, if any, else goes back from the screen. */
    public void back() {
        // cancel runs the dialog's cancel listener; step then handles a screen that finished on
        // back.
        if (dialog() != null) dialog().cancel();
        else current().onBackPressed();
        step();
    }

    public String name(int id) {
        try {
            // Ids of 0 or below, such as NO_ID, and ids outside the app's resources give null, so
            // dump prints those views without a label.
            return id <= 0 ? null : app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What the user sees: the screen's views that have an id or text, then the dialog on top. */
    public String screen() {
        if (current() == null) return "== (no screen: the app is closed) ==\n";
        StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + " ==\n");
        dump(current().getWindow().getDecorView(), sb);
        if (dialog() != null) {
            sb.append("-- dialog --\n");
            dump(dialog().getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private void dump(View view, StringBuilder sb) {
        if (!view.isShown()) return;
        String name = name(view.getId());
        String label = name == null ? "" : name + ": ";
        // Prints the adapter's item count and the texts of the rows currently laid out, not the
        // whole data.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            sb.append(label).append("list of ").append(list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()).append('\n');
            for (int i = 0; i < list.getChildCount(); i++) sb.append("  |").append(texts(list.getChildAt(i))).append('\n');
        } else if (view instanceof Spinner) {
            sb.append(label).append("[").append(((Spinner) view).getSelectedItem()).append(" v]\n");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An unnamed empty text is left out to keep the dump short.
            if (name == null && text.getText().length() == 0) return;
            // Fields print as [text], plain buttons as (text), and checkboxes or switches as their
            // text followed by [x] or [ ].
            sb.append(label).append(view instanceof EditText ? "[" + text.getText() + "]"
                    : view instanceof Button && !(view instanceof CompoundButton) ? "(" + text.getText() + ")" : text.getText());
            if (view instanceof CompoundButton) sb.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
            if (text.getError() != null) sb.append("  ! ").append(text.getError());
            if (text.getPaint().getMaskFilter() != null) sb.append("  (blurred)");
            if (!view.isEnabled()) sb.append("  (disabled)");
            sb.append('\n');
        } else if (view instanceof ViewGroup) {
            for (View child : kids((ViewGroup) view)) dump(child, sb);
        } else if (name != null) {
            sb.append(label).append(view.getClass().getSimpleName()).append('\n');
        }
    }

    /** The texts of a view and its visible children; a toast's view is never attached, so not isShown. */
    private String texts(View view) {
        // Checks visibility rather than isShown, for the reason above; kids narrows a pager to its
        // shown page here too.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return " " + ((TextView) view).getText();
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (View child : kids((ViewGroup) view)) sb.append(texts(child));
        }
        return sb.toString();
    }
}
