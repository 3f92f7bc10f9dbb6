package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.nativead.AppUtils;

import com.quabenia.R;
import com.quabenia.wpsaver.activity.FullViewActivity;
import com.quabenia.wpsaver.activity.VideoPlayerActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import models.StatusItem;
import status.saver.LegacyStatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The status tab: its saved statuses, the full view at the tapped one, saving and playing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusTabTest {

    private static File write(File dir, String name, String text, long modified) throws Exception {
        File file = new File(dir, name);
        dir.mkdirs();
        Files.write(file.toPath(), text.getBytes());
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void savedStatusesAreListedAndTheTappedOneOpens() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File saved = new File(AppUtils.getDownloadDir(host, "WhatsappStatus"));
        write(saved, "new.jpg", "new", 2_000_000L);
        File older = write(saved, "old.mp4", "old", 1_000_000L);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StatusFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment savedTab = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof LegacyStatusFragment) savedTab = f;
        }
        RecyclerView list = savedTab.getView().findViewById(R.id.rv_fileList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        // Newest first: the older one, a video, is second and marked as one.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_video).getVisibility());
        second.performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), opened.getComponent().getClassName());
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, opened).setup().get();
        assertEquals(1, ((ViewPager) full.findViewById(R.id.vp_view)).getCurrentItem());
        ArrayList<StatusItem> items = opened.getParcelableArrayListExtra("ImageDataFile");
        assertEquals(older.getAbsolutePath(), items.get(1).getPath());
    }

    @Test
    public void aStatusIsSavedFromTheFullView() throws Exception {
        // A status as the Status page lists it: a document in the granted .Statuses tree.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AWhatsApp%2FMedia%2F.Statuses"
                + "/document/primary%3AWhatsApp%2FMedia%2F.Statuses%2Fs1.jpg");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("status picture".getBytes()));
        ArrayList<StatusItem> items = new ArrayList<>();
        items.add(new StatusItem("WhatsStatus: 1", uri, new File(uri.toString()).getAbsolutePath(), "s1.jpg"));
        Intent intent = new Intent().putExtra("ImageDataFile", items).putExtra("isStatus", 0).putExtra("Position", 0);
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();

        full.findViewById(R.id.imDelete).performClick();
        // The copy runs off the main thread; its end is told in a toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] saved = new File(full.saveFolder).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("s1.jpg"));
        assertEquals("status picture", new String(Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void aVideoPageOpensThePlayer() throws Exception {
        File video = write(new File(System.getProperty("java.io.tmpdir")), "clip.mp4", "video", 1_000L);
        ArrayList<StatusItem> items = new ArrayList<>();
        items.add(new StatusItem(video.getName(), Uri.fromFile(video), video.getAbsolutePath(), video.getName()));
        Intent intent = new Intent().putExtra("ImageDataFile", items).putExtra("isStatus", 1).putExtra("Position", 0);
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        ViewPager pager = full.findViewById(R.id.vp_view);
        pager.getChildAt(0).findViewById(R.id.iv_play).performClick();

        Intent play = shadowOf(full).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("PathVideo"));
    }
}
