/*
 * Checks the profile screen: fields load from the member's stored record, edits and a new photo
 * are saved and shown again, and Update is held back by a missing district or by a new number not
 * yet verified. openProfile opens the screen from the drawer and asserts it is on top, and shown
 * reads a spinner's selected item as text.
 */
package com.brinoren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.brinoren.Activity.HomeActivity;
import com.brinoren.Activity.OTPverifyActivity;
import com.brinoren.Activity.ProfileActivity;
import com.brinoren.UTILS.DBHelper;

import java.nio.file.Files;

import org.junit.Test;

public class ProfileTest extends AppTest {

    private void openProfile() {
        device.menu(R.id.nav_Profile);
        assertEquals(ProfileActivity.class, device.current().getClass());
    }

    private String shown(int spinner) {
        // String.valueOf turns no selection into the text "null" instead of throwing.
        return String.valueOf(device.<Spinner>find(spinner).getSelectedItem());
    }

    @Test
    public void editedFieldsAndPhotoComeBackFromTheServer() throws Exception {
        logIn("arjun");
        openProfile();
        assertEquals("Kashyap", device.text(R.id.edGotra));
        assertEquals("9000000001", device.text(R.id.edMobileNumber));
        assertEquals("Rajasthan", shown(R.id.spnState));
        assertEquals("Jaipur", shown(R.id.spnDistrict));
        assertEquals("5'9", shown(R.id.spnHeight));
        assertEquals("post_graduate", shown(R.id.spnEducation));

        device.click(R.id.btnChange);
        device.tap("Gallery");
        // The picture is uploaded as soon as it is picked, before Update is pressed.
        device.gallery(PICTURE);
        assertEquals("Profile image updated", device.lastToast());
        device.type(R.id.edGotra, "Bharadwaj");
        device.pick(R.id.spnHeight, "5'10");
        device.pick(R.id.spnEducation, "doctorate");
        device.click(R.id.btnUpdate);
        assertEquals("Profile Updated", device.lastToast());
        assertEquals(HomeActivity.class, device.current().getClass());

        openProfile();
        assertEquals("Bharadwaj", device.text(R.id.edGotra));
        assertEquals("5'10", shown(R.id.spnHeight));
        assertEquals("doctorate", shown(R.id.spnEducation));
        // The stored image path must carry the member's upload prefix, and the server must serve
        // back exactly the bytes sent.
        String image = new DBHelper(device.current()).getUserDetails().getProfile_image();
        assertTrue(image, image.contains("/uploads/profile-1-"));
        assertArrayEquals(Files.readAllBytes(PICTURE.toPath()), served(image));
    }

    @Test
    public void updateWaitsForADistrictAndForTheCodeOfANewNumber() {
        logIn("arjun");
        openProfile();
        // Changing the state resets the district to its placeholder, so Update refuses with
        // "Select District".
        device.pick(R.id.spnState, "Gujarat");
        assertEquals("Select District/जिला", shown(R.id.spnDistrict));
        device.click(R.id.btnUpdate);
        assertEquals("Select District", device.lastToast());
        assertEquals(ProfileActivity.class, device.current().getClass());

        device.pick(R.id.spnDistrict, "Surat");
        // A changed number sends Update to verification first, and no update-profile POST is made
        // until the code is confirmed.
        device.type(R.id.edMobileNumber, "9111111111");
        device.click(R.id.btnUpdate);
        assertEquals(OTPverifyActivity.class, device.current().getClass());
        assertFalse(server.log.contains("POST /update-profile"));
        device.type(R.id.pinView, otpSentTo("9111111111"));
        device.click(R.id.btnVerify);
        assertEquals("Updated", device.lastToast());
        // After verification the profile screen is back with the new number, and Update must still
        // be pressed to save the rest.
        assertEquals(ProfileActivity.class, device.current().getClass());
        assertEquals("9111111111", device.text(R.id.edMobileNumber));

        device.click(R.id.btnUpdate);
        assertEquals("Profile Updated", device.lastToast());
        openProfile();
        assertEquals("Gujarat", shown(R.id.spnState));
        assertEquals("Surat", shown(R.id.spnDistrict));
        assertEquals("9111111111", device.text(R.id.edMobileNumber));
    }
}
