package com.brinoren;

import static org.junit.Assert.assertEquals;

import com.brinoren.Activity.HomeActivity;
import com.brinoren.Activity.LoginActivity;
import com.brinoren.POJO.PojoLoginUser;
import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.RETROFIT.ApiInterface;
import com.brinoren.server.StandInServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Each test runs the app against its own server stand-in, started in-process on a free port, with
 * the app's base-URL setting pointing at it.
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {
    /** A picture to pick from the gallery. */
    static final File PICTURE = new File("stubs/server/default.png");
    protected StandInServer server;
    protected Device device;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        server.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        device = new Device(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stops the stand-in while the app does that, then starts it again at the same address. */
    protected void offline(Runnable meanwhile) throws IOException {
        int port = server.getListeningPort(), pageSize = server.pageSize;
        server.stop();
        meanwhile.run();
        server = new StandInServer(port);
        server.pageSize = pageSize;
        server.start();
    }

    /** The code the stand-in last wrote to its log for that mobile number (SMS is not rebuilt). */
    protected String otpSentTo(String mobile) {
        String code = null;
        for (String line : server.log) {
            Matcher m = Pattern.compile("code (\\d{4}) for user \\S+ mobile " + mobile).matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    /** Logs in through LoginActivity as a seeded member, by first name ("arjun"), landing on Home. */
    protected void logIn(String name) {
        if (!(device.current() instanceof LoginActivity)) device.start(LoginActivity.class);
        device.type(R.id.edEmail, name + "@members.example");
        device.type(R.id.edPassword, name + "123");
        device.click(R.id.btnLogin);
        assertEquals(HomeActivity.class, device.current().getClass());
    }

    /** A member signed up at the server (password pass123), the proof uploaded if asked; as its login returns it. */
    static PojoLoginUser member(String email, boolean uploaded) throws IOException {
        ApiInterface api = ApiClient.getRetrofit().create(ApiInterface.class);
        String id = api.model_register(email, "Self", "Test Member", "Male", "1995/1/1", "9876543210", "pass123")
                .execute().body().getRegister_id();
        if (uploaded) {
            api.model_identityPics(RequestBody.create(MultipartBody.FORM, id), MultipartBody.Part.createFormData(
                    "identity_proof", "id.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))).execute();
        }
        return api.model_login(email, "pass123").execute().body().getUserdetails();
    }

    /** The bytes the stand-in serves at that address. */
    protected static byte[] served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
