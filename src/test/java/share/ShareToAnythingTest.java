/*
 * Checks ShareToAnything, which fetches the video at a link and then shares it. With a last
 * argument of 1 it starts a chooser around ACTION_SEND, whose content URI serves the fetched bytes
 * along with the share text. With 2 it targets the com.whatsapp package. A missing file ends in a
 * toast. await polls for outcomes that arrive later, idling the main looper between tries.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quabenia.network.APIClient;

import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sharing a template's video, fetched from the stub server, to any app and to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareToAnythingTest {

    /**
     * Up to 200 tries, 50 ms apart, which is about ten seconds plus idle time; a null outcome
     * means keep waiting.
     */
    private static <T> T await(Supplier<T> outcome) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = outcome.get();
            if (t != null) return t;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing came");
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // transferTo copies until end of stream.
        in.transferTo(out);
        return out.toByteArray();
    }

    @Test
    public void theFetchedVideoIsSent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String link = APIClient.baseUrlFromJNI() + "files/clips/love.mp4";
        // The served bytes are fetched first so the shared file can be compared with them.
        byte[] served = await(() -> {
            try {
                return read(new URL(link).openStream());
            } catch (Exception e) {
                return null; // the stub server is still starting
            }
        });

        new ShareToAnything(activity, link, 1, 1);
        Intent chooser = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // No package is set, so the chooser offers every app that can receive it.
        assertNull(send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the app's own provider authority instead of a file path.
        assertEquals("com.quabenia.provider", uri.getAuthority());
        assertEquals(new String(served), new String(read(activity.getContentResolver().openInputStream(uri))));
        // The text is the share_txt string followed by the package name.
        assertEquals(activity.getString(com.quabenia.R.string.share_txt) + "com.quabenia", send.getStringExtra(Intent.EXTRA_TEXT));

        new ShareToAnything(activity, link, 1, 2);
        assertEquals("com.whatsapp", await(() -> shadowOf(activity).getNextStartedActivity()).getPackage());

        // A clip the server lacks must end in the error toast, not a started activity.
        new ShareToAnything(activity, APIClient.baseUrlFromJNI() + "files/clips/none.mp4", 1, 1);
        assertEquals("Unable to share the video. Please try again later.", await(ShadowToast::getTextOfLatestToast));
    }
}
