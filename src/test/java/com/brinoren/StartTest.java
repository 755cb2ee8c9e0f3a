/*
 * Checks where the splash screen sends the app on start, based on what is saved on the device.
 * With nothing saved it opens login, and a logged-in member goes to Home. A member stored in the
 * local database goes to the documents, OTP or pending screen according to the saved screen and
 * how the member was stored, and a stored user with only an id set goes to login.
 */
package com.brinoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.SharedPreferences;

import com.brinoren.Activity.DocsUploadActivity;
import com.brinoren.Activity.HomeActivity;
import com.brinoren.Activity.LoginActivity;
import com.brinoren.Activity.OTPverifyActivity;
import com.brinoren.Activity.PendingVerificationActivity;
import com.brinoren.Activity.SplashActivity;
import com.brinoren.POJO.PojoLoginUser;
import com.brinoren.UTILS.DBHelper;

import java.io.IOException;

import org.junit.Test;

public class StartTest extends AppTest {

    /**
     * Starts the splash screen and returns the class of the object device.start gives back, which
     * the tests compare with the screen the splash should lead to.
     */
    private Class<?> splash() {
        return device.start(SplashActivity.class).getClass();
    }

    @Test
    public void withNothingSavedSplashOpensLogin() {
        device.start(SplashActivity.class);
        assertEquals(LoginActivity.class, device.current().getClass());
    }

    @Test
    public void aMemberWhoLoggedInStartsAtHome() {
        logIn("arjun");
        Object home = device.current();
        assertEquals(HomeActivity.class, splash());
        // A different Home instance shows that Home was started again from the splash rather than
        // the one left by login being reused.
        assertNotSame(home, device.current());
    }

    @Test
    public void storedMemberIsRoutedByProofSavedStepOrSentToLogin() throws IOException {
        DBHelper db = new DBHelper(device.app);
        SharedPreferences user = device.app.getSharedPreferences("user", 0);
        db.addUser(member("new@members.example", false));
        assertEquals(DocsUploadActivity.class, splash());
        // A saved screen of "4" changes the route for the same stored member, now to OTP
        // verification; it is set back to "0" before the next member is stored.
        user.edit().putString("screen", "4").apply();
        assertEquals(OTPverifyActivity.class, splash());
        user.edit().putString("screen", "0").apply();
        db.addUser(member("sent@members.example", true));
        assertEquals(PendingVerificationActivity.class, splash());
        PojoLoginUser gone = new PojoLoginUser();
        gone.setId("99");
        db.addUser(gone);
        assertEquals(LoginActivity.class, splash());
    }
}
