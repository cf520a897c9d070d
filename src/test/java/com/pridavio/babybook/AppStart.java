package com.pridavio.babybook;

import android.view.KeyEvent;

import com.pridavio.babybook.server.BabyBookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's start: BabyBook in its host, Robolectric, with the server stand-in up. It launches SplashActivity
 * and prints each screen that comes up (activity and visible texts as "id: text"), dialogs and toasts.
 * Run: mvn -B -q test -Dtest=AppStart [-Dinput=FILE]. FILE holds what the user does, one action a line:
 * click ID|TEXT, type ID TEXT (on a date wheel, ID VALUE turns it: type year 2025), item ID N (a row of a
 * list; item dialog N, of the dialog's list), picture NAME (a JPEG put on the device, newest first), key
 * back|enter, wait SECONDS, restart (close the app and start it again). ID#N is the N-th view with that id;
 * {sms:MOBILE} stands for the last SMS code the server sent to MOBILE (the stand-in has no phone to send it to).
 * A chart prints its x labels, then each line's label and points as X=VALUE.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * A `{sms:MOBILE}` placeholder: the digits name the number whose last code replaces it.
     */
    private static final Pattern SMS = Pattern.compile("\\{sms:(\\d+)\\}");

    @Test
    public void run() throws Exception {
        // `System.out` makes the driver print each screen, dialog and toast as it comes up.
        AppDriver app = new AppDriver(System.out).start();
        String input = System.getProperty("input");
        List<String> actions = input == null ? new ArrayList<String>()
                : Files.readAllLines(Paths.get(input), StandardCharsets.UTF_8);
        for (String line : actions) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Matcher sms = SMS.matcher(line);
            // The matcher is built again after each replacement, because its positions belong to
            // the old string. `String.replace` swaps every copy of the same placeholder at once.
            while (sms.find()) {
                line = line.replace(sms.group(), String.valueOf(BabyBookServer.lastSmsCode(sms.group(1))));
                sms = SMS.matcher(line);
            }
            System.out.println("> " + line);
            // With a limit of 3, the third word keeps the rest of the line, blanks included, so
            // "type et_name A B" types "A B".
            String[] words = line.split(" ", 3);
            try {
                act(app, line, words);
            } catch (AssertionError e) {
                System.out.println("! " + e.getMessage());
            }
        }
    }

    private static void act(AppDriver app, String line, String[] words) throws Exception {
            switch (words[0]) {
                case "click":
                    // Skips "click " so that a button text containing blanks stays whole.
                    app.click(line.substring(6));
                    break;
                case "type":
                    // With no text given, the field is set to the empty string.
                    app.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "item":
                    app.item(words[1], Integer.parseInt(words[2]));
                    break;
                case "picture":
                    app.addDeviceImage(words[1]);
                    break;
                case "key":
                    // Any key word other than "enter" presses back.
                    app.key("enter".equals(words[1]) ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_BACK);
                    break;
                case "wait":
                    app.waitFor(Duration.ofSeconds(Long.parseLong(words[1])));
                    break;
                case "restart":
                    app.restart();
                    break;
                default:
                    System.out.println("? unknown action: " + line);
            }
    }
}
