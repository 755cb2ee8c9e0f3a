/*
 * Checks the privacy screen's state and education chips: the stored choices are shown, added and
 * removed chips are sent with Update, and reopening the screen shows what was saved. rows reads
 * the texts of a list's child views in screen order, and chips sorts them because the screen keeps
 * them in no fixed order.
 */
package com.brinoren;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoren.Activity.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PrivacyTest extends AppTest {

    /** The texts of a list's rows, in the order shown. */
    private List<String> rows(int list, int text) {
        RecyclerView recy = device.find(list);
        List<String> out = new ArrayList<>();
        // Reads the attached child views rather than the adapter, so it returns what the screen
        // currently shows.
        for (int i = 0; i < recy.getChildCount(); i++) {
            out.add(((TextView) recy.getChildAt(i).findViewById(text)).getText().toString());
        }
        return out;
    }

    /** The chips of a list, sorted (the screen keeps no order). */
    private List<String> chips(int list) {
        List<String> out = rows(list, R.id.txtName);
        Collections.sort(out);
        return out;
    }

    @Test
    public void chosenStateIsSavedAndShownAgain() {
        logIn("arjun");
        device.menu(R.id.nav_Security);
        assertEquals(Arrays.asList("Rajasthan"), chips(R.id.recyArea));
        assertEquals(Arrays.asList("graduate", "post_graduate"), chips(R.id.recyEducation));

        device.click(R.id.txtState);
        assertEquals("Select State", device.text(R.id.txtHeading));
        // The state picker lists its options in this order, read from the checkbox texts.
        assertEquals(Arrays.asList("Rajasthan", "Madhya Pradesh", "Gujarat"), rows(R.id.recy, R.id.checkbox));
        // Choosing Gujarat adds to the chips already there, so Rajasthan stays.
        device.tap("Gujarat");
        device.tap("Done");
        assertEquals(Arrays.asList("Gujarat", "Rajasthan"), chips(R.id.recyArea));
        device.click(R.id.btnUpdate);
        assertEquals("Privacy setting updated", device.lastToast());
        // Update confirms with a toast and returns to Home.
        assertEquals(HomeActivity.class, device.current().getClass());

        device.menu(R.id.nav_Security);
        assertEquals(Arrays.asList("Gujarat", "Rajasthan"), chips(R.id.recyArea));
        assertEquals(Arrays.asList("graduate", "post_graduate"), chips(R.id.recyEducation));
    }

    @Test
    public void removedChipIsNotSavedAndAChoiceMadeTwiceShowsOnce() {
        logIn("arjun");
        device.menu(R.id.nav_Security);
        device.click(R.id.imgDelete, 1); // the first education chip: graduate
        assertEquals(Arrays.asList("post_graduate"), chips(R.id.recyEducation));

        device.click(R.id.txtEducation);
        assertEquals("Select Education", device.text(R.id.txtHeading));
        // post_graduate is already a chip, and doctorate is chosen on two visits, yet each one
        // still shows once.
        device.tap("post_graduate");
        device.tap("doctorate");
        device.tap("Done");
        device.click(R.id.txtEducation);
        device.tap("doctorate");
        device.tap("Done");
        assertEquals(Arrays.asList("doctorate", "post_graduate"), chips(R.id.recyEducation));

        device.click(R.id.btnUpdate);
        device.menu(R.id.nav_Security);
        assertEquals(Arrays.asList("doctorate", "post_graduate"), chips(R.id.recyEducation));
        // Editing education leaves the state chips as they were loaded.
        assertEquals(Arrays.asList("Rajasthan"), chips(R.id.recyArea));
    }
}
