/*
 * Holds helpers shared by the Robolectric tests. reset() starts TransitServer, stops any thread
 * still running app code, then clears the GtfsDatabases statics, so it should run before a test
 * builds its screens. waitFor drives the main looper in 100 ms steps until a condition holds or a
 * wall-clock deadline passes. saveScreen renders a view tree to a PNG.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.TransitServer;

/** What the tests share: the server stand-in, app statics reset between tests, and waiting. */
final class TestApp {
    static {
        // A host lookup fails on an app thread that reset() interrupts, and the JVM would then answer "unknown
        // host" for that host for 10 s more, under the next test too.
        java.security.Security.setProperty("networkaddress.cache.negative.ttl", "0");
    }

    private TestApp() {
    }

    /** Starts the server stand-in and forgets the database and mode a previous test left behind. */
    static void reset() {
        TransitServer.start();
        // Threads are stopped before the statics below are cleared, so a leftover thread can't
        // write them back afterwards.
        stopAppThreads();
        GtfsDatabases.database = null;
        GtfsDatabases.onlineMode = false;
        GtfsDatabases.hasData = true;
    }

    /**
     * The screens of a previous test may have left threads running app code (a sleeping mode task, a
     * refresh loop, a download); they are interrupted and awaited so that they can't change the
     * statics under the next test.
     */
    private static void stopAppThreads() {
        java.util.List<Thread> stopped = new java.util.ArrayList<>();
        // A thread is chosen if any frame anywhere in its stack belongs to app code, not only its
        // top frame.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : entry.getValue()) {
                // The caller is skipped because its own stack holds this test class, which the
                // pattern matches. lookingAt matches only a prefix of the class name, so nested
                // and anonymous classes such as lv.dravobex.pieturas.X$1 match too.
                if (entry.getKey() != Thread.currentThread() && APP_CODE.matcher(frame.getClassName()).lookingAt()) {
                    entry.getKey().interrupt();
                    stopped.add(entry.getKey());
                    // Stops at the first matching frame so that a thread is added to the list only
                    // once.
                    break;
                }
            }
        }
        for (Thread thread : stopped) {
            try {
                // A thread that ignores the interrupt holds reset up to 5 s each, after which
                // reset carries on without failing.
                thread.join(5000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final java.util.regex.Pattern APP_CODE = java.util.regex.Pattern.compile(
            "lv\\.dravobex\\.|base\\.|app\\.|actions\\.|work\\.|listeners\\.|handlers\\.|ui\\.|y2\\.|d\\.r_2|"
            + "androidx\\.activity\\.b_2|androidx\\.emoji2\\.text\\.g_2");

    /** Runs the main looper, letting background threads work, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 30, condition);
    }

    /** The same, for conditions that take longer than 30 s, such as live times that come and go with the clock. */
    static void waitFor(String what, int seconds, BooleanSupplier condition) {
        // The long literal keeps the product in long arithmetic; 30 seconds gives a deadline 30000
        // ms ahead.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms but takes about 25 ms of real time plus the
            // work done, so posted delays elapse faster than the deadline does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after idling, so even one that already holds costs one
            // 100 ms step.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads time to run between looper steps.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Draws a view tree into target/<name>.png. */
    static File saveScreen(View root, String name) throws Exception {
        // A view that has not been laid out has width or height 0, which createBitmap rejects, so
        // it becomes a 1×1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
