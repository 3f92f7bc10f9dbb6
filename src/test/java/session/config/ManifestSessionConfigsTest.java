/*
 * Checks how ManifestSessionConfigs reads three application meta-data keys. Values of the right
 * type are returned as given, a missing bundle gives null for all three, and values of another
 * type give defaults. withMetaData installs a bundle in the package info before building each
 * reader. The last test checks that SessionConfigs compares and hashes field by field, nulls
 * included.
 */
package session.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestSessionConfigsTest {

    private ManifestSessionConfigs withMetaData(Bundle metaData) {
        Context context = RuntimeEnvironment.getApplication();
        // Writes the bundle into the package info the shadow package manager keeps for this
        // package; a null leaves the app with no meta-data.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
        return new ManifestSessionConfigs(context);
    }

    @Test
    public void readsTheThreeValuesFromTheManifest() {
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_sessions_enabled", true);
        // The timeout is given in seconds: 1800 s reads back as 30 minutes.
        metaData.putInt("firebase_sessions_sessions_restart_timeout", 1800);
        // The rate passes through unchanged, compared with a zero delta.
        metaData.putDouble("firebase_sessions_sampling_rate", 0.25);
        ManifestSessionConfigs configs = withMetaData(metaData);

        assertEquals(Boolean.TRUE, configs.getSessionEnabled());
        assertEquals(Duration.ofMinutes(30), configs.getSessionRestartTimeout());
        assertEquals(0.25, configs.getSessionSamplingRate(), 0.0);
    }

    @Test
    public void absentValuesReadAsNull() {
        ManifestSessionConfigs configs = withMetaData(null);

        assertNull(configs.getSessionEnabled());
        assertNull(configs.getSessionRestartTimeout());
        assertNull(configs.getSessionSamplingRate());
    }

    @Test
    public void presentValueOfAnotherTypeReadsAsItsDefault() {
        Bundle metaData = new Bundle();
        // Strings under the boolean and integer keys read as false and as zero rather than null.
        // No sampling key is set, so that getter is not checked here.
        metaData.putString("firebase_sessions_enabled", "yes");
        metaData.putString("firebase_sessions_sessions_restart_timeout", "1800");
        ManifestSessionConfigs configs = withMetaData(metaData);

        assertEquals(Boolean.FALSE, configs.getSessionEnabled());
        assertEquals(Duration.ZERO, configs.getSessionRestartTimeout());
    }

    @Test
    public void sessionConfigsAreEqualFieldByFieldWithNulls() {
        // The fourth argument is null in both, so equality and hashing must handle that null.
        SessionConfigs a = new SessionConfigs(true, 0.5, 1800, null, 10L);
        SessionConfigs b = new SessionConfigs(true, 0.5, 1800, null, 10L);

        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Differs from a only in the fourth value, null against 60, so null and a value must
        // compare unequal.
        assertNotEquals(a, new SessionConfigs(true, 0.5, 1800, 60, 10L));
        assertNotEquals(a, new SessionConfigs(false, 0.5, 1800, null, 10L));
        // All-null fields must hash to 0.
        assertEquals(0, new SessionConfigs(null, null, null, null, null).hashCode());
    }
}
