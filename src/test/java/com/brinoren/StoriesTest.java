/*
 * Exercises the success-story and information screens reached from Home's navigation menu. One
 * test adds a story with a gallery picture, finds it in the list, opens it in full and checks that
 * its picture URL serves back the picked file's bytes; the other checks the About and Contact
 * texts.
 */
package com.brinoren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoren.Activity.HomeActivity;
import com.brinoren.Activity.SingleStoryViewActivity;
import com.brinoren.POJO.PojoStoryViewData;
import com.google.gson.Gson;

import java.nio.file.Files;

import org.junit.Test;

public class StoriesTest extends AppTest {

    @Test
    public void storyAddedIsListedAndReadInFull() throws Exception {
        logIn("arjun");
        device.menu(R.id.nav_success);
        device.type(R.id.edBrideName, "Asha");
        device.type(R.id.edBrideId, "BR1010");
        device.type(R.id.edGroomName, "Dev");
        device.type(R.id.edGroomId, "BR1011");
        device.type(R.id.edAboutMarriage, "Our families met here.");
        device.click(R.id.txtDom);
        device.date("2024/2/14");
        device.click(R.id.btnChange);
        device.tap("Gallery");
        device.gallery(PICTURE);
        device.click(R.id.btnSubmit);
        assertEquals("Story added", device.lastToast());
        assertEquals(HomeActivity.class, device.current().getClass());

        device.menu(R.id.nav_view_success);
        // The new story is the second of two, at position 1, so its title and Read More are taken
        // from that row; titles put the groom first, as "Mr.<groom> & Mrs. <bride>".
        assertEquals(2, device.<RecyclerView>find(R.id.recy).getAdapter().getItemCount());
        assertEquals("Mr.Dev & Mrs. Asha", device.<TextView>find(R.id.txtName, 1).getText().toString());
        device.click(R.id.btnReadMore, 1);
        assertEquals(SingleStoryViewActivity.class, device.current().getClass());
        assertEquals("Mr.Dev & Mrs. Asha", device.text(R.id.txtName));
        assertEquals("Our families met here.", device.text(R.id.txtDesc));
        assertEquals("2024/2/14", device.text(R.id.txtDom));
        // The picture URL comes from the user_data JSON the story screen was started with;
        // "story-2-" ties the file to the second story, and served() must return exactly the
        // picked file's bytes.
        String image = new Gson().fromJson(device.current().getIntent().getStringExtra("user_data"),
                PojoStoryViewData.class).getWedding_img();
        assertTrue(image, image.contains("/uploads/story-2-"));
        assertArrayEquals(Files.readAllBytes(PICTURE.toPath()), served(image));
    }

    @Test
    public void aboutAndContactShowWhatTheServerSends() {
        logIn("arjun");
        device.menu(R.id.nav_about);
        assertTrue(device.text(R.id.txtDetails).startsWith("A matrimony service helping families"));
        device.back();
        device.menu(R.id.nav_help);
        assertEquals("help@brinoren.example", device.text(R.id.txtEmail));
        assertEquals("+91 00000 00000", device.text(R.id.txtMobileNumber));
        assertEquals("1 Sample Road, Jaipur, Rajasthan, India", device.text(R.id.txtAddress));
    }
}
