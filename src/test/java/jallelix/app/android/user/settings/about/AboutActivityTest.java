/*
 * Opens AboutActivity the way SettingsActivity's about row starts it and checks the version label.
 * It runs with RobolectricTestRunner alone, with no login or test server.
 */
package jallelix.app.android.user.settings.about;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jallelix.app.android.R;
import jallelix.app.android.user.settings.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void settingsAboutShowsTheAppVersion() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // The label must read exactly "版本号1.0"; any other version text fails this check.
        assertEquals("版本号1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
