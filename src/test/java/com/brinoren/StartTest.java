package com.brinoren;

import static org.junit.Assert.assertEquals;

import com.brinoren.Activity.LoginActivity;
import com.brinoren.Activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void withNothingSavedSplashOpensLogin() {
        device.start(SplashActivity.class);
        assertEquals(LoginActivity.class, device.current().getClass());
    }
}
