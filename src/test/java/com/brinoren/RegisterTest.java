/*
 * Drives registration from sign-up on the login screen through the first form and steps one to
 * three, then reads the member back from the server to check each saved field and the photo. A
 * second test walks every step's checks in the order they fire, fixing one field at a time, and
 * uses server.log to confirm that refused forms post nothing. refuses wraps a click and asserts
 * one new toast with the given message and an unchanged screen; error reads a field's error as
 * text.
 */
package com.brinoren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brinoren.Activity.LoginActivity;
import com.brinoren.Activity.OTPverifyActivity;
import com.brinoren.Activity.RegisterActivity;
import com.brinoren.Activity.StepOneRegActivity;
import com.brinoren.Activity.StepThreeRegActivity;
import com.brinoren.Activity.StepTwoRegActivity;
import com.brinoren.POJO.PojoLoginUser;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;

public class RegisterTest extends AppTest {
    @Test
    public void newMemberSignsUpInFourStepsAndReachesOtp() throws Exception {
        device.start(LoginActivity.class);
        device.click(R.id.cbTerms);
        device.click(R.id.btnSignup);
        // Spinner labels differ from the saved values checked at the end: "Daughter/बेटी" is saved
        // as "Daughter", "Divorcee" as "divorcee", "POST GRADUATE" as "post_graduate".
        device.pick(R.id.spnProfile, "Daughter/बेटी");
        device.type(R.id.edName, "Asha Verma");
        device.click(R.id.rbFemale);
        device.click(R.id.txtDob);
        device.date("1998/3/4");
        // The age is the whole years between the picked date and today, using Period.between, so
        // it goes up only once the birthday has passed.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1998, 3, 4), LocalDate.now()).getYears()),
                device.text(R.id.txtAge));
        device.type(R.id.edMobileNumber, "9811122233");
        device.type(R.id.edEmail, "asha@members.example");
        device.type(R.id.edPassword, "asha123");
        device.click(R.id.btnRegister);

        assertEquals(StepOneRegActivity.class, device.current().getClass());
        // Picking one state and then another checks that the district list follows the latest
        // state.
        device.pick(R.id.spnState, "Rajasthan");
        device.pick(R.id.spnState, "Madhya Pradesh");
        device.pick(R.id.spnDistrict, "Bhopal");
        device.pick(R.id.spnMartialStatus, "Divorcee");
        device.pick(R.id.spnHeight, "5'4");
        device.pick(R.id.spnComplexion, "Wheatish");
        device.click(R.id.btnRegister);

        assertEquals(StepTwoRegActivity.class, device.current().getClass());
        device.pick(R.id.spnEducation, "POST GRADUATE");
        device.pick(R.id.spnEmployed, "GOVERNMENT JOB");
        device.pick(R.id.spnIncome, "5-6-lakh");
        device.type(R.id.edCompanyName, "State Bank");
        device.type(R.id.edDesignation, "Clerk");
        device.click(R.id.btnRegister);

        assertEquals(StepThreeRegActivity.class, device.current().getClass());
        // Step three refuses to go on until a photo has been uploaded.
        refuses(R.id.btnUpdate, "Upload Photo First");
        device.click(R.id.btnChange);
        device.tap("Gallery");
        device.gallery(PICTURE);
        assertEquals("Uploaded", device.lastToast());
        device.type(R.id.edGotra, "Bharadwaj");
        device.type(R.id.edFatherOccp, "Farmer");
        device.type(R.id.edMotherOccp, "Teacher");
        device.type(R.id.edAlMobileNumber, "9811100000");
        device.type(R.id.edAboutMe, "Loves music.");
        device.type(R.id.edPreferreddDis, "Bhopal, Indore");
        device.click(R.id.btnUpdate);

        assertEquals(OTPverifyActivity.class, device.current().getClass());
        assertEquals("4", device.app.getSharedPreferences("user", 0).getString("screen", null));
        PojoLoginUser saved = new DBHelper(device.app).getUserDetails();
        // The stored user holds the id given by the server (9 here) and the number from the first
        // form.
        assertEquals("9 9811122233", saved.getId() + " " + saved.getPhone());

        PojoLoginUser m = ApiClient.getRetrofit().create(ApiInterface.class).model_acc_Detail("9")
                .execute().body().getUserdetails();
        // All saved fields joined with "|", so a single assertion shows any mismatch in its place.
        assertEquals("Asha@members.example|Daughter|Female|1998/3/4|Madhya Pradesh|Bhopal|divorcee|5'4|wheatish|"
                + "post_graduate|government_job|5-6-lakh|State Bank|Clerk|Bharadwaj|Farmer|Teacher|9811100000|"
                + "Loves music.|Bhopal, Indore", String.join("|", m.getUser_email(), m.getCreate_for(), m.getGender(),
                m.getDateOfBirth(), m.getState(), m.getDistrict(), m.getMarital_status(), m.getHeight_in_feet(),
                m.getComplexion(), m.getHighest_education(), m.getEmployed_in(), m.getAnnual_income(),
                m.getCompany_name(), m.getDesignation(), m.getGotra(), m.getFather_occupation(),
                m.getMother_occupation(), m.getAternate_mobile_no(), m.getAbout_me(), m.getPreferred_districts()));
        // The photo must replace the default image and be served back byte for byte.
        assertNotEquals(server.baseUrl() + "uploads/default.png", m.getProfile_image());
        assertArrayEquals(Files.readAllBytes(PICTURE.toPath()), served(m.getProfile_image()));
    }

    @Test
    public void eachStepRefusesItsMissingFieldAndSendsNothing() {
        device.start(RegisterActivity.class);
        // Each refusal names the first field still missing, and the checks run in form order.
        refuses(R.id.btnRegister, "Please Select create for");
        device.pick(R.id.spnProfile, "Self/स्वयं");
        refuses(R.id.btnRegister, "Please enter name");
        device.type(R.id.edName, "Arjun Mehta");
        refuses(R.id.btnRegister, "Please Select Gender");
        device.click(R.id.rbMale);
        refuses(R.id.btnRegister, "Select date of birth");
        device.click(R.id.txtDob);
        device.date("1994/5/12");
        // Nine digits fail the number check, which also marks the field "Invalid".
        device.type(R.id.edMobileNumber, "900000000");
        refuses(R.id.btnRegister, "Please enter number");
        assertEquals("Invalid", error(R.id.edMobileNumber));
        device.type(R.id.edMobileNumber, "9000000001");
        // An email without a domain suffix is refused.
        device.type(R.id.edEmail, "arjun@members");
        refuses(R.id.btnRegister, "Please enter email");
        assertEquals("Invalid", error(R.id.edEmail));
        device.type(R.id.edEmail, "arjun@members.example");
        // The empty password is the last check made on the screen, and no register POST has been
        // sent so far.
        refuses(R.id.btnRegister, "Please enter password");
        assertEquals("Invalid", error(R.id.edPassword));
        assertFalse(server.log.contains("POST /register"));
        device.type(R.id.edPassword, "secret1");
        // Only this attempt reaches the server, which refuses the existing email, so the log holds
        // a single register POST.
        refuses(R.id.btnRegister, "This email is already registered");
        assertEquals(1, server.log.stream().filter("POST /register"::equals).count());
        device.type(R.id.edEmail, "arjun.m@members.example");
        device.click(R.id.btnRegister); // signed up: the steps below send for this member

        // Step screens are started directly; step one checks state, city, marital status, height
        // and complexion, in that order.
        device.start(StepOneRegActivity.class);
        refuses(R.id.btnRegister, "Select State");
        device.pick(R.id.spnState, "Gujarat");
        refuses(R.id.btnRegister, "Select City");
        device.pick(R.id.spnDistrict, "Surat");
        refuses(R.id.btnRegister, "Select Marital Status");
        device.pick(R.id.spnMartialStatus, "Never Married");
        refuses(R.id.btnRegister, "Select Height");
        device.pick(R.id.spnHeight, "6");
        refuses(R.id.btnRegister, "Select Complexion");
        device.pick(R.id.spnComplexion, "Fair");
        device.pick(R.id.spnState, "Rajasthan"); // Surat is no district of it
        refuses(R.id.btnRegister, "Select City");
        // Choosing the placeholder state again counts as having no state.
        device.pick(R.id.spnState, "Select State/राज्य");
        refuses(R.id.btnRegister, "Select State");

        device.start(StepTwoRegActivity.class);
        // Education alone is left unset, so the refusal shows that it is checked.
        device.pick(R.id.spnEmployed, "BUSINESS");
        device.pick(R.id.spnIncome, "1-2-lakh");
        refuses(R.id.btnRegister, "Select Education");

        device.start(StepThreeRegActivity.class);
        refuses(R.id.btnUpdate, "Upload Photo First");
        device.click(R.id.btnChange);
        device.tap("Gallery");
        device.gallery(PICTURE);
        // Each click marks the next empty required field "Required" before the loop fills it with
        // "x", so the loop also proves the order of the checks.
        int[] fields = {R.id.edGotra, R.id.edFatherOccp, R.id.edMotherOccp, R.id.edAboutMe, R.id.edPreferreddDis};
        for (int field : fields) {
            device.click(R.id.btnUpdate);
            assertEquals("Required", error(field));
            device.type(field, "x");
        }
        // A five-digit alternate number is marked Invalid, and none of the step forms has posted
        // anything.
        device.type(R.id.edAlMobileNumber, "98765");
        device.click(R.id.btnUpdate);
        assertEquals("Invalid", error(R.id.edAlMobileNumber));
        assertEquals(StepThreeRegActivity.class, device.current().getClass());
        assertFalse(server.log.toString().contains("register-step"));

        server.stop(); // a list that cannot be had is told, not left empty
        device.start(StepTwoRegActivity.class);
        // The toast carries the connection failure text.
        assertTrue(device.lastToast(), device.lastToast().startsWith("Failed to connect"));
    }

    /** Taps the button and asserts the screen stays, telling the user why. */
    private void refuses(int button, String message) {
        // The screen class and the toast count are taken before the click, so exactly one new
        // toast must appear and the screen must stay the same.
        Class<?> screen = device.current().getClass();
        int shown = device.toasts.size();
        device.click(button);
        assertEquals(shown + 1, device.toasts.size());
        assertEquals(message, device.lastToast());
        assertEquals(screen, device.current().getClass());
    }

    private String error(int field) {
        // String.valueOf turns a missing error into the text "null".
        return String.valueOf(((TextView) device.find(field)).getError());
    }
}
