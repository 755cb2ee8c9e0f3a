package com.brinoren;

import com.brinoren.RETROFIT.ApiClient;
import com.brinoren.server.StandInServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** The code the stand-in last wrote to its log for that mobile number (SMS is not rebuilt). */
    protected String otpSentTo(String mobile) {
        String code = null;
        for (String line : server.log) {
            Matcher m = Pattern.compile("code (\\d{4}) for user \\S+ mobile " + mobile).matcher(line);
            if (m.find()) code = m.group(1);
        }
        return code;
    }
}
