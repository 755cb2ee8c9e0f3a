/*
 * Drives the home screen after a seeded login and checks the results against the server's request
 * log, the app's preferences and the local user database. Small helpers read the drawer header,
 * the names held by the list adapter, exact POST counts from server.log, named preferences and a
 * new DBHelper. Each test starts from logIn and then moves through drawer items, scrolls, back
 * presses and fresh starts of HomeActivity. The paging test sets server.pageSize before any page
 * is requested. The rating test sets the counters in the "rating_dialog" preferences before
 * starting Home again.
 */
package com.brinoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoren.Activity.*;
import com.brinoren.Adapter.AdapterUserPagi;
import com.brinoren.POJO.PojoLoginUser;
import com.brinoren.UTILS.DBHelper;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class HomeTest extends AppTest {
    /** The active, verified members other than Arjun, in the seed's order. */
    private static final List<String> OTHERS = Arrays.asList("Priya Sharma", "Rohan Verma", "Neha Joshi",
            "Vikram Patel", "Kavya Desai", "Ananya Gupta");

    /**
     * The drawer header is header view 0 of the NavigationView, outside the activity's own
     * content, so its views must be looked up through it.
     */
    private View header(int id) {
        return device.current().<NavigationView>findViewById(R.id.nav_view).getHeaderView(0).findViewById(id);
    }

    private List<String> names() {
        // Names come from the adapter rather than from child views, so rows scrolled off screen
        // still count; the cast expects the home list to use AdapterUserPagi.
        AdapterUserPagi list = (AdapterUserPagi) device.current().<RecyclerView>findViewById(R.id.recy).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getItemCount(); i++) names.add(list.getItem(i).getName());
        return names;
    }

    private int requests(String endpoint) {
        // Only whole entries that match exactly are counted, e.g. two "POST /get-filter" entries
        // give 2, and entries for other endpoints add nothing.
        return Collections.frequency(server.log, "POST /" + endpoint);
    }

    private SharedPreferences prefs(String name) {
        return device.app.getSharedPreferences(name, 0);
    }

    private DBHelper db() {
        // A new helper on each call, so each read goes to the stored database rather than to an
        // object kept by the test.
        return new DBHelper(device.app);
    }

    @Test
    public void homeShowsTheMemberAndTheOtherMembers() {
        logIn("arjun");
        device.openDrawer();
        assertEquals("ARJUN (UNPAID)", ((TextView) header(R.id.txt_name)).getText().toString());
        assertEquals("ID- BR1001", ((TextView) header(R.id.txtUserID)).getText().toString());
        ImageView picture = (ImageView) header(R.id.imgUser);
        // The header picture arrives asynchronously, so the loop settles the device until the
        // drawable's text names the loader, for at most ten seconds.
        long end = System.currentTimeMillis() + 10000; // Picasso fetches on its own threads
        while (!String.valueOf(picture.getDrawable()).contains("Picasso") && System.currentTimeMillis() < end) device.settle();
        assertTrue(String.valueOf(picture.getDrawable()).contains("PicassoDrawable")); // not the layout's logo
        assertEquals(View.VISIBLE, header(R.id.btnActivate).getVisibility());
        // The list holds the other active, verified members in seed order, without the member who
        // is logged in.
        assertEquals(OTHERS, names());
    }

    @Test
    public void scrollingAppendsPagesUntilOneHasNoRowsOrFourAreShownAndHomeReloadsPageOne() throws Exception {
        // Four rows per page splits the six other members into page one (4 rows) and page two (2
        // rows), so page three comes back empty.
        server.pageSize = 4;
        logIn("arjun");
        assertEquals(OTHERS.subList(0, 4), names());
        offline(() -> device.scroll(R.id.recy)); // page 2 fails to load: the next scroll asks for it again
        assertEquals(4, names().size());
        device.scrollAgain(R.id.recy);
        assertEquals(OTHERS, names());
        // By this point the log holds a single get-filter POST, and the empty page three below
        // adds exactly one more, even after two scrolls.
        assertEquals(1, requests("get-filter"));
        device.scroll(R.id.recy); // page 3 has no rows: a non-success status leaves isLoading set
        device.scrollAgain(R.id.recy);
        assertEquals(2, requests("get-filter"));
        assertEquals(6, names().size());
        device.menu(R.id.nav_Home); // page 1 again, and scrolling goes on from it
        device.scroll(R.id.recy);
        assertEquals(OTHERS, names());

        // With one row per page, each scroll can add at most a single member.
        server.pageSize = 1; // with more pages than TOTAL_PAGES (4), paging stops there
        device.menu(R.id.nav_Home);
        // Five scrolls would ask for pages two to six, but only pages up to four load, leaving
        // four one-row pages.
        for (int i = 0; i < 5; i++) device.scrollAgain(R.id.recy);
        assertEquals(OTHERS.subList(0, 4), names());
    }

    @Test
    public void logoutAsksAndOnResumeAnUnknownOrDeactivatedMemberIsLoggedOut() {
        logIn("arjun");
        device.menu(R.id.nav_logout);
        assertEquals("Are you sure you want to Logout ?",
                device.dialog().<TextView>findViewById(android.R.id.message).getText().toString());
        device.tap("Cancel");
        assertEquals(HomeActivity.class, device.current().getClass());
        // Cancel closes the dialog and must leave the stored login flag set.
        assertTrue(prefs("user").getBoolean("login", false));
        device.menu(R.id.nav_logout);
        device.tap("Ok");
        assertLoggedOut(null);

        // Each pair holds a user id written into the stored record and the toast it must cause;
        // going back from About resumes Home, which checks the stored member and logs out.
        for (String[] gone : new String[][]{{"99", "User not found"}, {"7", "Your account deactivated"}}) {
            logIn("arjun");
            device.menu(R.id.nav_about);
            PojoLoginUser user = db().getUserDetails();
            user.setId(gone[0]);
            db().addUser(user);
            device.back();
            assertLoggedOut(gone[1]);
        }
    }

    /**
     * Logged out means only the login screen is on the stack, the "login" flag is false (the
     * default of true makes a missing key fail), and no user id is stored; a null message skips
     * the toast check.
     */
    private void assertLoggedOut(String message) {
        assertEquals(LoginActivity.class, device.current().getClass());
        assertEquals(1, device.stack.size());
        assertFalse(prefs("user").getBoolean("login", true));
        assertNull(db().getUserDetails().getId());
        if (message != null) assertEquals(message, device.lastToast());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndShareOrBrowse() {
        logIn("arjun");
        // Each row pairs a drawer item with the screen it must open, and back must return to Home
        // every time.
        Object[][] items = {{R.id.nav_Profile, ProfileActivity.class}, {R.id.nav_search, SearchActivity.class},
                {R.id.nav_membership, MembershipActivity.class}, {R.id.nav_success, SuccessStoryActivity.class},
                {R.id.nav_view_success, ViewStoriesActivity.class}, {R.id.nav_Security, PrivacyActivity.class},
                {R.id.nav_about, AboutUsActivity.class}, {R.id.nav_help, ContactUsActivity.class}};
        for (Object[] item : items) {
            device.menu((Integer) item[0]);
            assertEquals(item[1], device.current().getClass());
            device.back();
            assertEquals(HomeActivity.class, device.current().getClass());
        }
        device.menu(R.id.nav_ReferEarn);
        // Intents sent outside the app collect in device.outside, with the newest at the end.
        Intent share = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must carry the app's store listing.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.brinoren"));
        device.menu(R.id.nav_termAndCondition);
        assertEquals("https://matrimony.example/terms-and-conditions/",
                device.outside.get(device.outside.size() - 1).getDataString());
    }

    @Test
    public void rateUsAsksFeedbackForALowRatingAndTheDialogWaitsForLaunchesAndDays() {
        logIn("arjun");
        // No rating dialog right after login, since the launch counter is still below its
        // threshold.
        assertNull(device.dialog());
        device.menu(R.id.nav_RateUs);
        // A rating of 3 asks for feedback, whose text is sent URL-encoded in a chat link ("more
        // profiles" becomes "more%20profiles"); a rating of 4 below opens the store page instead.
        device.rate(3);
        device.tap("Rate");
        device.enter("more profiles");
        device.tap("Send");
        assertEquals("https://api.whatsapp.com/send?phone=+910000000000&text=more%20profiles",
                device.outside.get(device.outside.size() - 1).getDataString());
        device.menu(R.id.nav_RateUs);
        device.rate(4);
        device.tap("Rate");
        assertEquals("https://play.google.com/store/apps/details?id=com.brinoren",
                device.outside.get(device.outside.size() - 1).getDataString());

        // Each Home launch counts one; the dialog needs 5 launches and 7 days ("since" moved back fakes them).
        prefs("rating_dialog").edit().putInt("launches", 3)
                .putLong("since", System.currentTimeMillis() - 8 * 86400000L).apply();
        // Three launches are stored, so this start makes four, still short of five, and no dialog
        // appears.
        device.start(HomeActivity.class);
        assertNull(device.dialog());
        // The fifth launch, with eight days passed, shows the dialog.
        device.start(HomeActivity.class);
        assertEquals("Rate this app", device.dialog().<TextView>findViewById(R.id.alertTitle).getText().toString());
        device.back();
        // Back at four stored launches, the next start reaches five again, yet no dialog appears,
        // so once the dialog has been shown, the counts alone don't bring it back.
        prefs("rating_dialog").edit().putInt("launches", 4).apply();
        device.start(HomeActivity.class);
        assertNull(device.dialog());
    }
}
