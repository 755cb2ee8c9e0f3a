/*
 * Tests the mobile-verification screen in the modes chosen by its "screen" extra, then the
 * identity upload and the pending screen. newMember registers a member through the API client,
 * stores the returned user in DBHelper and sets the "reg_id" and "screen" preferences, so it runs
 * before any screen starts. The "screen" preference tracks progress: "4" while the number awaits
 * verification, "5" once it is verified, and "0" after backing out to login. Codes come from
 * otpSentTo, and request counts come from server.log.
 */
package com.brinoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoren.Activity.DocsUploadActivity;
import com.brinoren.Activity.LoginActivity;
import com.brinoren.Activity.OTPverifyActivity;
import com.brinoren.Activity.PendingVerificationActivity;
import com.brinoren.Activity.SplashActivity;
import com.brinoren.POJO.PojoLoginUser;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.UTILS.DBHelper;

import java.io.IOException;

import org.junit.Test;

/** Verifying the mobile of a new member, then the identity upload and the pending screen. */
public class OtpTest extends AppTest {
    /**
     * Two different numbers, so the change-number and edit flows can be told apart from the
     * registered one.
     */
    static final String MOBILE = "9111111111", NEW_MOBILE = "9222222222";

    /** A new member registered over the stand-in and stored as the app stores it after step three. */
    private void newMember() throws IOException {
        // execute runs each call synchronously on the test thread, so the bodies are ready before
        // any screen starts.
        ApiInterface api = ApiClient.getRetrofit().create(ApiInterface.class);
        String id = api.model_register("asha@members.example", "Self", "Asha Rao", "Female", "1996/4/2",
                MOBILE, "asha123").execute().body().getRegister_id();
        PojoLoginUser user = api.model_registerStepThird(id, "", "", "", "", "", "").execute().body().getUserdetails();
        new DBHelper(device.app).addUser(user);
        // Progress "4" is what the app stores after registration step three.
        prefs().edit().putString("reg_id", id).putString("screen", "4").apply();
    }

    private SharedPreferences prefs() {
        return device.app.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private String phone() {
        return new DBHelper(device.app).getUserDetails().getPhone();
    }

    private void enterCode(String code) {
        device.type(R.id.pinView, code);
        device.click(R.id.btnVerify);
    }

    private long sent(String endpoint) {
        // Matches whole log entries, e.g. two "POST /send-otp" entries give 2.
        return server.log.stream().filter(("POST /" + endpoint)::equals).count();
    }

    @Test
    public void rightCodeGoesOnToDocsUpload() throws IOException {
        newMember();
        // Mode "three" follows registration; opening it sends a code, as the toast confirms.
        device.start(new Intent(device.app, OTPverifyActivity.class).putExtra("screen", "three"));
        assertEquals(device.app.getString(R.string.verify_code) + MOBILE, device.text(R.id.txtHeading));
        assertEquals("OTP sent to " + MOBILE, device.lastToast());
        enterCode(otpSentTo(MOBILE));
        assertEquals(DocsUploadActivity.class, device.current().getClass());
        assertEquals("5", prefs().getString("screen", null));
    }

    @Test
    public void resendShortAndWrongCodesAndChangeNumber() throws IOException {
        newMember();
        device.start(new Intent(device.app, OTPverifyActivity.class).putExtra("screen", "three"));
        // Resending adds a second send-otp POST, and the code is read only after it.
        device.click(R.id.txtResendNo);
        assertEquals(2, sent("send-otp"));
        String code = otpSentTo(MOBILE);

        // A three-digit code is refused on the field itself, without any verify-otp call.
        enterCode("123");
        assertEquals("Invalid", ((TextView) device.find(R.id.pinView)).getError().toString());
        assertEquals(0, sent("verify-otp"));
        // Picks a four-digit code that surely differs from the real one: "1111" if the code
        // happens to be "0000", otherwise "0000".
        enterCode(code.equals("0000") ? "1111" : "0000");
        assertEquals("Invalid OTP", device.lastToast());
        assertEquals(OTPverifyActivity.class, device.current().getClass());

        device.click(R.id.btnChangeNo);
        // Submitting the change-number dialog with no number keeps it open.
        device.click(R.id.btnSubmit);
        assertNotNull("an empty number keeps the dialog open", device.dialog());
        device.type(R.id.edMobileNumber, NEW_MOBILE);
        device.click(R.id.btnSubmit);
        assertNull(device.dialog());
        assertEquals(device.app.getString(R.string.verify_code) + NEW_MOBILE, device.text(R.id.txtHeading));
        enterCode(otpSentTo(NEW_MOBILE));
        assertEquals(DocsUploadActivity.class, device.current().getClass());
        // On success the new number is written to the stored user.
        assertEquals(NEW_MOBILE, phone());
    }

    @Test
    public void editModeUpdatesTheNumberAndBackOutsideItGoesToLogin() throws IOException {
        newMember();
        // Edit mode takes the number from the "mobile" extra, and on success it finishes with
        // "Updated" instead of moving on, leaving the "screen" preference at "4".
        OTPverifyActivity edit = (OTPverifyActivity) device.start(new Intent(device.app, OTPverifyActivity.class)
                .putExtra("screen", "edit").putExtra("mobile", NEW_MOBILE));
        assertEquals(device.app.getString(R.string.verify_code) + NEW_MOBILE, device.text(R.id.txtHeading));
        enterCode(otpSentTo(NEW_MOBILE));
        assertTrue(edit.isDestroyed());
        assertEquals("Updated", device.lastToast());
        assertEquals(NEW_MOBILE, phone());
        assertEquals("4", prefs().getString("screen", null));

        // Started with no mode, back leads to login and resets progress to "0".
        device.start(OTPverifyActivity.class);
        device.back();
        assertEquals(LoginActivity.class, device.current().getClass());
        assertEquals("0", prefs().getString("screen", null));
    }

    @Test
    public void uploadedProofWaitsOnPendingWhereStartAndLoginLead() throws IOException {
        newMember();
        // Progress "5" marks a verified number ready for the upload step.
        prefs().edit().putString("screen", "5").apply();
        Activity docs = device.start(DocsUploadActivity.class);
        device.click(R.id.btnChange);
        device.tap("Gallery");
        device.gallery(PICTURE);
        // Picking the picture sends exactly one upload-identity POST, shows the proof and then
        // moves on to the pending screen.
        assertEquals(1, sent("upload-identity"));
        assertNotNull(((ImageView) docs.findViewById(R.id.imgProof)).getDrawable());
        assertEquals(PendingVerificationActivity.class, device.current().getClass());

        // From pending, back goes to login; logging in again lands on pending without setting the
        // login flag, and the splash screen routes there too.
        device.click(R.id.back);
        assertEquals(LoginActivity.class, device.current().getClass());
        device.type(R.id.edEmail, "asha@members.example");
        device.type(R.id.edPassword, "asha123");
        device.click(R.id.btnLogin);
        assertEquals(PendingVerificationActivity.class, device.current().getClass());
        assertFalse(prefs().getBoolean("login", false));

        device.start(SplashActivity.class);
        assertEquals(PendingVerificationActivity.class, device.current().getClass());
    }
}
