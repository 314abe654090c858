/*
 * Plays a text script against a Host under Robolectric with native graphics and prints what the
 * game answers and shows after each step. Step 0 is always an implicit launch. Each script line
 * then goes to step, which maps its first word to a Host action or else sends the line as an
 * sdkcmd with the rest as JSON. After every step the answers and events are printed and cleared,
 * while the screen, floating view and toast are printed only when they change. A Host.Exit ends
 * the run, any other throwable is printed and the script goes on, and the Host is closed in every
 * case.
 */
package com.cyverex.android.ship;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: mvn -B -q test -Dtest=Launcher -Dscript=scripts/FILE.txt
 * (README, section "Start", has the script format).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Stand-ins that must run before the app starts; one line each. */
    static void startStandIns() {
        standin.server.GameServer.start();
    }

    @Test
    public void start() throws Exception {
        String script = System.getProperty("script");
        // Without -Dscript the test is skipped, not failed, so a plain test run passes over it.
        Assume.assumeTrue("no -Dscript given", script != null);
        List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        System.out.println("Launcher: running " + script + " (" + lines.size() + " lines)");
        if (System.getProperty("log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        } else {
            // The program's own stack traces (e.printStackTrace) go to a file; -Dlog=1 shows the log.
            System.setErr(new java.io.PrintStream(new java.io.FileOutputStream("target/launcher-stderr.log"), true));
        }
        startStandIns();
        Host host = new Host();
        try {
            String screen = null;
            String toast = null;
            // screen starts as null, so the first screen is always printed; floating starts as
            // none, so no floating view at the start prints nothing.
            String floating = "none";
            // n counts script lines from 1, with 0 as the launch, so a 3-line script makes 4
            // steps. Blank lines are skipped silently, and # lines are echoed but not run.
            for (int n = 0; n <= lines.size(); n++) {
                String line = n == 0 ? "launch" : lines.get(n - 1).trim();
                if (n > 0) {
                    if (line.isEmpty()) {
                        continue;
                    }
                    System.out.println("Launcher[" + n + "]: " + line);
                    if (line.startsWith("#")) {
                        continue;
                    }
                }
                try {
                    step(host, line);
                } catch (Host.Exit e) {
                    host.settle();
                    print(host);
                    System.out.println("  -> the game exits (System.exit(" + e.status + "))");
                    return;
                } catch (Throwable t) {
                    host.settle();
                    System.out.println("  -> thrown: " + t);
                }
                print(host);
                if (!host.screen().equals(screen)) {
                    screen = host.screen();
                    System.out.println("  screen: " + screen);
                }
                if (!host.floating().equals(floating)) {
                    floating = host.floating();
                    System.out.println("  floating: " + floating);
                }
                // A toast is printed once for each new text; a toast that goes away is not
                // reported.
                if (host.toast() != null && !host.toast().equals(toast)) {
                    toast = host.toast();
                    System.out.println("  toast: " + toast);
                }
            }
        } finally {
            host.close();
        }
    }

    private static void print(Host host) {
        for (String[] a : host.answers) {
            System.out.println("  <- " + a[0] + " code=" + a[1] + " info=" + a[2]);
        }
        host.answers.clear();
        for (String e : host.events) {
            System.out.println("  " + e);
        }
        host.events.clear();
    }

    /** One script line. */
    private static void step(Host host, String line) throws Exception {
        // Splits into at most three parts, so tap Buy now gives [tap, Buy, now]; commands that
        // need the whole rest of the line use line.substring instead of w.
        String[] w = line.split("\\s+", 3);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "launch":
                host.launch();
                break;
            // tap Buy gold 2 gives the name Buy gold and index 2, and tap OK gives a null index; a
            // bare tap throws, and the loop prints the error.
            case "tap":
                // NAME is the rest of the line, or all of it but the last word when that word is a number (INDEX)
                java.util.regex.Matcher tap = java.util.regex.Pattern.compile("(.+?)(?:\\s+(\\d+))?").matcher(line.split("\\s+", 2)[1].trim());
                tap.matches();
                host.tap(tap.group(1), tap.group(2) != null ? Integer.valueOf(tap.group(2)) : null);
                break;
            case "type":
                // {sms PHONE}: the code the account centre last texted to that phone (what the player reads on it)
                String text = w.length > 2 ? w[2] : "";
                // substring(5, length - 1) removes {sms and the closing brace, which leaves the
                // phone.
                if (text.startsWith("{sms ") && text.endsWith("}")) {
                    text = String.valueOf(standin.server.AccountCentre.smsCodeFor(text.substring(5, text.length() - 1).trim()));
                }
                host.type(arg, text);
                break;
            case "back":
                host.back();
                break;
            case "button":
                host.button(arg);
                break;
            case "page":
                host.page(line.substring(w[0].length()).trim());
                break;
            case "role":
                // RSDKPlatform.setGameUserInfo: the game's role report (no sdkcmd reaches it from Lua)
                com.peltetra.framework.controller.impl.RSDKPlatform.getInstance().setGameUserInfo(new com.google.gson.Gson()
                        .fromJson(line.substring(w[0].length()), com.peltetra.framework.controller.info.GameUserInfo.class));
                break;
            case "wait":
                // A wait with a non-numeric argument throws NumberFormatException, which the loop
                // prints.
                host.idle(Long.parseLong(arg));
                break;
            case "idle":
                host.idle(0);
                break;
            case "shot":
                host.shot(arg);
                System.out.println("  saved " + arg);
                break;
            default:
                // A command with nothing after it sends an empty JSON string.
                String json = line.substring(w[0].length()).trim();
                String result = host.cmd(w[0], json);
                if (result != null && !result.isEmpty()) {
                    System.out.println("  = " + result);
                }
        }
    }
}
