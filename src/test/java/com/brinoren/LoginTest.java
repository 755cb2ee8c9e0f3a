/*
 * Tests the login screen against the server: the private logIn types both fields, clicks Login and
 * returns the class of whatever screen ends up on top. The tests cover a verified member, local
 * field checks that stop any request, the button's loading state while a request runs, wrong and
 * deactivated accounts, unverified members, and the links and terms check before sign-up.
 */
package com.brinoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import com.brinoren.Activity.DocsUploadActivity;
import com.brinoren.Activity.HomeActivity;
import com.brinoren.Activity.LoginActivity;
import com.brinoren.Activity.PendingVerificationActivity;
import com.brinoren.Activity.RegisterActivity;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

public class LoginTest extends AppTest {

    @Before
    public void open() {
        // Each test begins on a fresh login screen, so the helpers can type straight into its
        // fields.
        device.start(LoginActivity.class);
    }

    /**
     * Returns where the click led, so each test can check its navigation in one assertion.
     */
    private Class<?> logIn(String email, String password) {
        device.type(R.id.edEmail, email);
        device.type(R.id.edPassword, password);
        device.click(R.id.btnLogin);
        return device.current().getClass();
    }

    private SharedPreferences user() {
        return device.app.getSharedPreferences("user", 0);
    }

    @Test
    public void verifiedMemberReachesHome() {
        assertEquals(HomeActivity.class, logIn("arjun@members.example", "arjun123"));
        assertTrue(user().getBoolean("login", false));
        assertEquals("1", user().getString("user_id", null));
    }

    @Test
    public void refusedLoginsStayWithTheirMessage() {
        logIn("", "arjun123");
        assertEquals("Invalid", ((EditText) device.find(R.id.edEmail)).getError().toString());
        logIn("arjun@members.example", "");
        assertEquals("Invalid", ((EditText) device.find(R.id.edPassword)).getError().toString());
        // Empty fields are refused on the screen itself, and no login POST reaches the server.
        assertFalse(server.log.contains("POST /login"));

        device.type(R.id.edPassword, "wrong");
        Button button = device.find(R.id.btnLogin);
        // performClick runs without stepping the device, so the button's loading state can be read
        // before the response; device.step then delivers the response and restores the button.
        button.performClick();
        assertEquals("Loading...", button.getText().toString());
        assertFalse(button.isEnabled());
        device.step();
        assertEquals("Login", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals("Invalid email or password", device.lastToast());
        assertEquals(LoginActivity.class, device.current().getClass());

        // A deactivated account stays on the login screen with its message and leaves the login
        // flag false.
        assertEquals(LoginActivity.class, logIn("sameer@members.example", "sameer123"));
        assertEquals("Your account is deactivated, please contact us", device.lastToast());
        assertFalse(user().getBoolean("login", false));
    }

    @Test
    public void unverifiedMemberGoesToUploadOrWaiting() throws IOException {
        // The second argument picks between the two outcomes below: false leads to the upload
        // screen, true to the waiting screen.
        member("new@members.example", false);
        assertEquals(DocsUploadActivity.class, logIn("new@members.example", "pass123"));
        member("sent@members.example", true);
        // A fresh login screen is needed because the first login navigated away.
        device.start(LoginActivity.class);
        assertEquals(PendingVerificationActivity.class, logIn("sent@members.example", "pass123"));
        assertFalse(user().getBoolean("login", false));
    }

    @Test
    public void linksOpenTheSiteAndSignUpNeedsTheTerms() {
        device.click(R.id.txtForgotPassword);
        device.link(R.id.txtTerms, "Terms of services");
        device.link(R.id.txtTerms, "Privacy Policy");
        // Expected paths in the order the three clicks above fire them, each appended to the
        // site's base address.
        String[] pages = {"password-reset", "terms-and-conditions/", "privacy-policy/"};
        assertEquals(pages.length, device.outside.size());
        for (int i = 0; i < pages.length; i++) {
            Intent browse = device.outside.get(i);
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals("https://matrimony.example/" + pages[i], browse.getDataString());
        }

        // Sign-up is refused with a toast until the terms box is checked.
        device.click(R.id.btnSignup);
        assertEquals("Please accept terms & condition", device.lastToast());
        assertEquals(LoginActivity.class, device.current().getClass());
        device.click(R.id.cbTerms);
        device.click(R.id.btnSignup);
        assertEquals(RegisterActivity.class, device.current().getClass());
    }
}
