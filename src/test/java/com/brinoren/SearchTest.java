/*
 * Drives the member search screen from start to finish as a logged-in member. openSearch logs in
 * and opens search from Home. Each test then picks a tab by its label, fills the criteria and
 * presses search, and found() reads back the usernames the results list holds. Tests set
 * server.pageSize before searching to control how many results each page brings, so the number of
 * scrolls decides how many pages load. They cover quick, ID-number and advanced search, paging,
 * retrying a failed page, and that leaving the results returns to a fresh search screen.
 */
package com.brinoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinoren.Activity.HomeActivity;
import com.brinoren.Activity.SearchActivity;
import com.brinoren.Activity.SingleUserDetailActivity;
import com.brinoren.Adapter.AdapterUserPagi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SearchTest extends AppTest {

    /** Logs in as Arjun through the app and opens search from Home's search icon. */
    private void openSearch() {
        logIn("arjun");
        device.click(R.id.imgSearch);
        assertEquals(SearchActivity.class, device.current().getClass());
    }

    /** The usernames the results list holds. */
    private List<String> found() {
        // Reads the adapter's items rather than the rows on screen, so results scrolled out of
        // view are counted too; the cast requires the results list to use AdapterUserPagi.
        AdapterUserPagi list = (AdapterUserPagi) device.<RecyclerView>find(R.id.recy).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getItemCount(); i++) names.add(list.getItem(i).getUsername());
        return names;
    }

    /**
     * Picks the From spinner and then the To spinner, each by the entry's text, for example "18"
     * and "50".
     */
    private void ages(String from, String to) {
        device.pick(R.id.spnFromAge, from);
        device.pick(R.id.spnToAge, to);
    }

    @Test
    public void quickSearchListsTheMatchingMembersAndVisitOpensOne() {
        openSearch();
        device.tap("QUICK");
        device.click(R.id.rbFemale);
        ages("18", "50");
        device.pick(R.id.spnState, "Madhya Pradesh");
        // With one result per page, the search alone shows only the first match, BR1004, and the
        // scroll is what brings the second page with BR1008.
        server.pageSize = 1;
        device.click(R.id.btnSearch);
        device.scroll(R.id.recy);
        assertEquals(Arrays.asList("BR1004", "BR1008"), found());
        assertFalse(device.current().findViewById(R.id.lottie_no_data).isShown());

        // Visit on the row at position 1 opens the second match's details, checked by the name
        // that follows.
        device.click(R.id.btnVisit, 1);
        assertEquals(SingleUserDetailActivity.class, device.current().getClass());
        assertEquals("Ananya Gupta", device.text(R.id.txtName));
        // Two backs from the details return to the search screen, which then shows its first tab
        // with the female choice cleared, so earlier criteria are not kept.
        device.back();
        device.back();
        assertEquals(0, device.<ViewPager>find(R.id.pager).getCurrentItem());
        assertFalse(device.<RadioButton>find(R.id.rbFemale).isChecked());
        // The tabs are the search screen's own: none of the earlier ones stay behind in the activity.
        assertEquals(1, ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments().size());
        // One more back leaves search for Home.
        device.back();
        assertEquals(HomeActivity.class, device.current().getClass());
    }

    @Test
    public void idNumberRefusesAnEmptyIdAndEverySearchKeepsToItsCriteria() {
        openSearch();
        device.tap("ID-NUMBER");
        // Comparing the request log's size before and after shows that the empty ID is refused in
        // the app, with no request sent.
        int requests = server.log.size();
        device.click(R.id.btnSearch);
        assertEquals("Enter User Id", device.lastToast());
        assertEquals(requests, server.log.size());
        // A lower-case ID still finds BR1005, so the ID match does not depend on case.
        device.type(R.id.edUserID, "br1005");
        device.click(R.id.btnSearch);
        assertEquals(Arrays.asList("BR1005"), found());

        device.back();
        device.tap("ID-NUMBER");
        // An ID that matches no member shows the no-data animation instead of results.
        device.type(R.id.edUserID, "BR9999");
        device.click(R.id.btnSearch);
        assertTrue(device.find(R.id.lottie_no_data).isShown());

        device.back();
        device.tap("ADVANCE");
        ages("18", "50");
        // Choosing Gujarat and Ahmedabad and then switching the state must reload the district
        // list for Madhya Pradesh: four entries, with Indore at position 1.
        device.pick(R.id.spnState, "Gujarat");
        device.pick(R.id.spnDistrict, "Ahmedabad");
        device.pick(R.id.spnState, "Madhya Pradesh");
        Spinner districts = device.find(R.id.spnDistrict);
        assertEquals(4, districts.getCount());
        assertEquals("Indore", districts.getItemAtPosition(1));
        device.click(R.id.rbFemale);
        device.click(R.id.btnSearch); // Ahmedabad went with Gujarat
        // Same two members as the quick search for female members in Madhya Pradesh aged 18 to 50,
        // so the earlier district did not narrow the search.
        assertEquals(Arrays.asList("BR1004", "BR1008"), found());

        device.back();
        device.tap("ADVANCE");
        ages("18", "50");
        // Adding district, job and marital status to the same criteria leaves only BR1008 of those
        // two matches.
        device.pick(R.id.spnState, "Madhya Pradesh");
        device.pick(R.id.spnDistrict, "Gwalior");
        device.pick(R.id.spnEmployed, "PRIVATE JOB");
        device.click(R.id.rbFemale);
        device.pick(R.id.spnMartialStatus, "Never Married");
        device.click(R.id.btnSearch);
        assertEquals(Arrays.asList("BR1008"), found());
    }

    @Test
    public void resultsPageUpToFourPagesAndAFailedPageIsAskedForAgain() throws Exception {
        openSearch();
        device.tap("QUICK");
        ages("18", "50");
        // Four per page splits the six matches into a full first page and a second page of two.
        server.pageSize = 4;
        device.click(R.id.btnSearch); // all six others match
        assertEquals(4, found().size());
        offline(() -> device.scroll(R.id.recy)); // page 2 fails to load: the next scroll asks for it again
        assertEquals(4, found().size());
        // scrollAgain asks again for the page that failed, bringing the last two matches.
        device.scrollAgain(R.id.recy);
        assertEquals(6, found().size());

        device.back();
        device.tap("QUICK");
        ages("18", "50");
        server.pageSize = 1; // with more pages than TOTAL_PAGES (4), paging stops there
        device.click(R.id.btnSearch);
        // Five scrolls would reach a sixth page, yet only four names arrive: one per page up to
        // the fourth, the first four matches in the order the results came.
        for (int i = 0; i < 5; i++) device.scrollAgain(R.id.recy);
        assertEquals(Arrays.asList("BR1002", "BR1003", "BR1004", "BR1005"), found());
    }
}
