/*
 * A single Robolectric test of a fresh start: it waits until the home screen shows its install and
 * support cards, saves the rendered screen with native graphics, and checks the download prompt.
 */
package lv.dravobex.pieturas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The start command: the launcher activity on a fresh install, its screen saved as target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        // Resetting first is what makes this a fresh install, with no sample data installed.
        TestApp.reset();
    }

    @Test
    public void freshInstallShowsTheInstallCard() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The activity must not be finishing, and both cards must be visible, before the screen is
        // captured.
        TestApp.waitFor("the first seconds of the home screen", () -> false == activity.isFinishing()
                && activity.findViewById(R.id.dataInstallCard).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.support_card).getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        // The capture must produce non-empty output. saveScreen receives the decor view, so the
        // whole window is drawn.
        assertTrue(TestApp.saveScreen(root, "start").length() > 0);
        assertEquals(activity.getString(R.string.download_necessary),
                ((TextView) activity.findViewById(R.id.installTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dataDLButton).getVisibility());
    }
}
