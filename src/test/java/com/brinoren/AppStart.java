/*
 * Drives the app by hand: a JUnit run started from main opens SplashActivity on a Device, prints
 * the screen, then reads commands line by line from standard input. Each command goes through play
 * and the screen is printed again after it. play splits a line into a verb and its arguments, and
 * id turns a view-id name into the app's resource id. A failing command prints its message after
 * "!" and the session goes on, so one bad line does not end the run.
 */
package com.brinoren;

import android.content.res.Resources;

import com.brinoren.Activity.SplashActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a phone would: SplashActivity in Robolectric, its host here, against the
 * server at the base-URL setting (by default the stand-in on this machine). It prints each screen
 * it comes to, then plays the user from standard input, one command a line (see README.md).
 */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Device device = new Device(System.out);
        device.start(SplashActivity.class);
        System.out.print(device.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends only at end of input. Blank lines and lines starting with # are skipped,
        // so a command file can carry notes.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // Splitting with limit 2 keeps everything after the verb whole, e.g. "type edEmail
                // a b" gives the verb "type" and the argument "edEmail a b".
                play(device, line.split(" ", 2));
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(device.screen());
        }
    }

    private static void play(Device device, String[] command) {
        // The argument is split once more into a view-id name and the rest: "click btnVisit 1"
        // gives the name "btnVisit" and the row index "1", and with no rest the first row, 0, is
        // clicked.
        String arg = command.length > 1 ? command[1] : "";
        String[] words = arg.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (command[0]) {
            case "type": device.type(id(device, words[0]), rest); break;
            case "click": device.click(id(device, words[0]), rest.isEmpty() ? 0 : Integer.parseInt(rest)); break;
            case "link": device.link(id(device, words[0]), rest); break;
            case "pick": device.pick(id(device, words[0]), rest); break;
            case "menu": device.menu(id(device, arg)); break;
            case "drawer": device.openDrawer(); break;
            case "scroll": device.scroll(id(device, arg)); break;
            case "tap": device.tap(arg); break;
            case "enter": device.enter(arg); break;
            case "rate": device.rate(Integer.parseInt(arg)); break;
            case "date": device.date(arg); break;
            case "gallery": device.gallery(new File(arg)); break;
            case "back": device.back(); break;
            case "launch": device.start(SplashActivity.class); break;
            case "show": device.step(); break;
            default: throw new IllegalArgumentException("unknown command " + command[0]);
        }
    }

    private static int id(Device device, String name) {
        Resources resources = device.app.getResources();
        // getIdentifier returns 0 for a name with no id in the app's package, so such a command is
        // rejected here with the name it gave.
        int id = resources.getIdentifier(name, "id", device.app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no view id " + name);
        return id;
    }
}
