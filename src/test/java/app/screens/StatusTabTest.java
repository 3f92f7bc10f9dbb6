/*
 * Exercises the status screens against a fake storage provider and real files written under the
 * emulated external storage. StorageDocuments answers document and children queries, mapping ids
 * of the form primary: plus a relative path onto those files, while input-stream suppliers
 * registered on the resolver serve the bytes the app opens. The fragment builds its list off the
 * main thread, so idleWhile sleeps and drains the main looper until a condition clears. The full
 * view is then driven by taps to open, play, save and delete, with background copies run by hand
 * where their timing matters.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quabenia.R;
import com.quabenia.wpsaver.activity.FullViewActivity;
import com.quabenia.wpsaver.activity.VideoPlayerActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import models.StatusItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The status tab: the statuses in the granted folder, the full view at the tapped one, saving, playing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusTabTest {

    /**
     * The authority of the platform's external-storage documents provider; registering the fake
     * under it makes tree URIs built for it resolve to this class.
     */
    static final String AUTHORITY = "com.android.externalstorage.documents";

    /** The system's storage documents, as far as the status page lists them: ids are "primary:" + path. */
    public static class StorageDocuments extends ContentProvider {
        /**
         * Strips the primary: prefix and resolves the rest under external storage, so
         * primary:a/b.jpg becomes the file a/b.jpg in the storage root.
         */
        static File file(String documentId) {
            return new File(Environment.getExternalStorageDirectory(), documentId.substring("primary:".length()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the requested columns are filled, in the caller's order; any column not handled
            // below is null.
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = DocumentsContract.getDocumentId(uri);
            // A children URI lists the directory's entries; any other URI describes the document
            // itself, which the single empty name stands for.
            String[] names = uri.getPath().endsWith("/children") ? file(id).list() : new String[]{""};
            // Sorting fixes the order, so in the listing test .nomedia comes first, then s1.jpg,
            // then s2.mp4; since only two items reach the list, the image sits at position 0 and
            // the video at 1.
            Arrays.sort(names);
            for (String name : names) {
                // The empty name maps back to the queried id; a child's id is the parent id, a
                // slash and its name.
                String childId = name.isEmpty() ? id : id + "/" + name;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case DocumentsContract.Document.COLUMN_DOCUMENT_ID: row[i] = childId; break;
                        case DocumentsContract.Document.COLUMN_DISPLAY_NAME: row[i] = file(childId).getName(); break;
                        case DocumentsContract.Document.COLUMN_MIME_TYPE:
                            // Folders report the directory MIME type and every file a generic
                            // binary type, so the file extension is the only hint of image or
                            // video.
                            row[i] = file(childId).isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream";
                            break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Only query is used by these tests; the other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), draining the main looper each time
     * so results posted back from background work are delivered; on timeout it returns without
     * error and the following assertions report the failure.
     */
    private static void idleWhile(java.util.function.BooleanSupplier waiting) throws Exception {
        for (int i = 0; i < 100 && waiting.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void statusesAreListedAndTheTappedOneOpensAndIsSaved() throws Exception {
        // Real files back the fake provider: the status folder holds a .nomedia marker, an image
        // and a video.
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        folder.mkdirs();
        Files.write(new File(folder, ".nomedia").toPath(), new byte[0]);
        Files.write(new File(folder, "s1.jpg").toPath(), "picture".getBytes());
        Files.write(new File(folder, "s2.mp4").toPath(), "video".getBytes());
        // Robolectric registers the provider under this authority, so resolver queries for these
        // URIs reach StorageDocuments.
        Robolectric.buildContentProvider(StorageDocuments.class).create(AUTHORITY);
        // The folder the user granted through the picker.
        Application app = RuntimeEnvironment.getApplication();
        Uri tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:WhatsApp/Media/.Statuses");
        // Records a persisted read grant on the tree, the state a folder pick through the system
        // picker leaves.
        app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Each file's bytes come from a supplier keyed on its tree-based document URI, so opening
        // that URI through the resolver yields the same bytes as the file on disk.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                DocumentsContract.buildDocumentUriUsingTree(tree, "primary:WhatsApp/Media/.Statuses/s1.jpg"),
                () -> new ByteArrayInputStream("picture".getBytes()));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                DocumentsContract.buildDocumentUriUsingTree(tree, "primary:WhatsApp/Media/.Statuses/s2.mp4"),
                () -> new ByteArrayInputStream("video".getBytes()));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StatusFragment fragment = new StatusFragment();
        // commitNow attaches the fragment at once, but the list view and its adapter appear later,
        // which is why the wait below checks both.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The Status page comes first; its listing runs off the main thread.
        idleWhile(() -> host.<RecyclerView>findViewById(R.id.rv_fileList) == null
                || host.<RecyclerView>findViewById(R.id.rv_fileList).getAdapter() == null);
        RecyclerView list = host.findViewById(R.id.rv_fileList);
        // Only two of the folder's three entries are shown: .nomedia is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out gives the RecyclerView real bounds; without them it creates no
        // view holders and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View video = list.findViewHolderForAdapterPosition(1).itemView;
        // The mp4 row at position 1 shows its video marker.
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_video).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's index travels as Position, and the pager opens on that same status.
        assertEquals(0, opened.getIntExtra("Position", -1));
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, opened).setup().get();
        ViewPager pager = full.findViewById(R.id.vp_view);
        assertEquals(0, pager.getCurrentItem());
        // The video's page plays the clip the granted folder holds.
        pager.getChildAt(1).findViewById(R.id.iv_play).performClick();
        // Child 1 of the pager is the video's page; its play button starts the player, passing the
        // clip's address as the PathVideo string, which is parsed back and opened through the
        // resolver to prove it reaches the registered video bytes.
        Intent play = shadowOf(full).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        Uri played = Uri.parse(play.getStringExtra("PathVideo"));
        assertEquals("video", new String(app.getContentResolver().openInputStream(played).readAllBytes()));

        // In this view the imDelete button saves the current status; with isStatus set to 1, as in
        // a later test, the same button deletes instead.
        full.findViewById(R.id.imDelete).performClick();
        // The copy runs off the main thread; its end is told in a toast.
        idleWhile(() -> ShadowToast.getTextOfLatestToast() == null);
        // saveFolder is a public field of the activity; exactly one file there, holding the image
        // bytes, shows that only the tapped status was copied.
        File[] saved = new File(full.saveFolder).listFiles();
        assertEquals(1, saved.length);
        assertEquals("picture", new String(Files.readAllBytes(saved[0].toPath())));

        // Picking the folder again lists it afresh, not twice over.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // Handing the picker's result to the inner page fragment again must replace the adapter;
        // the wait is for a new adapter object, and a count still at 2 shows the list was rebuilt,
        // not appended to.
        fragment.getChildFragmentManager().getFragments().get(0).onActivityResult(2001, Activity.RESULT_OK, new Intent().setData(tree));
        idleWhile(() -> list.getAdapter() == shown);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Builds a full view straight from files, bypassing the listing: each StatusItem gets the file
     * name, a file URI, the absolute path and the name again, and isStatus picks saving (0) or
     * deleting with confirmation (1), as the tests below use it.
     */
    private static FullViewActivity fullView(int isStatus, File... files) {
        ArrayList<StatusItem> items = new ArrayList<>();
        for (File f : files) {
            items.add(new StatusItem(f.getName(), Uri.fromFile(f), f.getAbsolutePath(), f.getName()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class)
                .putExtra("ImageDataFile", items).putExtra("isStatus", isStatus).putExtra("Position", 0);
        return Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
    }

    private static int icon(FullViewActivity full) {
        // Reads which drawable resource the button's icon was inflated from, which tells the
        // download icon apart from the saved one.
        return shadowOf(full.<ImageView>findViewById(R.id.imDelete).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCopyKeepsTheTappedStatusAndAFailedOneIsNotShownSaved() throws Exception {
        File s1 = new File(Environment.getExternalStorageDirectory(), "s1.jpg");
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.jpg");
        Files.write(s1.toPath(), "picture".getBytes());
        FullViewActivity full = fullView(0, s1, gone);
        ArrayList<Runnable> copies = new ArrayList<>();
        // Background tasks are queued instead of run, so the test decides when each copy runs
        // relative to swipes.
        ShadowPausedAsyncTask.overrideExecutor(copies::add);
        ViewPager pager = full.findViewById(R.id.vp_view);
        // The user taps download and swipes on before the copy runs.
        full.findViewById(R.id.imDelete).performClick();
        pager.setCurrentItem(1);
        // The first copy finishes while page 1 is current, and page 1 still shows the download
        // icon, so the saved mark belongs to the tapped status, not to whichever page is showing
        // when the copy ends.
        copies.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_download, icon(full));
        // The status is gone before it is saved.
        full.findViewById(R.id.imDelete).performClick();
        // gone.jpg was never written, so this copy fails: the icon stays on download and a Not
        // saved toast appears.
        copies.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_download, icon(full));
        assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(0);
        // Back on page 0 the icon shows the earlier successful copy, and the saved file holds the
        // picture bytes.
        assertEquals(R.drawable.ic_saved, icon(full));
        assertEquals("picture", new String(Files.readAllBytes(new File(full.saveFolder, "s1.jpg").toPath())));
    }

    @Test
    public void afterADeleteTheNextStatusIsShownAndDeletedNext() throws Exception {
        // Writes three files, 0.jpg to 2.jpg; with isStatus 1 the button asks for confirmation
        // before deleting.
        File[] files = new File[3];
        for (int i = 0; i < 3; i++) {
            files[i] = new File(Environment.getExternalStorageDirectory(), i + ".jpg");
            Files.write(files[i].toPath(), "picture".getBytes());
        }
        FullViewActivity full = fullView(1, files);
        // Each round deletes the current page; after 0.jpg goes, the pager stays at index 0, now
        // showing 1.jpg, so the second round removes that one and only 2.jpg is left.
        for (int i = 0; i < 2; i++) {
            full.findViewById(R.id.imDelete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Draining the looper lets the work the confirm button posted finish, so the pager has
            // updated before its index is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, full.<ViewPager>findViewById(R.id.vp_view).getCurrentItem());
        }
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(files[0].exists(), files[1].exists(), files[2].exists()));
    }

    @Test
    public void onAndroid10TheBusinessStatusesAreListedWithoutTheOtherFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp Business/Media/.Statuses");
        folder.mkdirs();
        Files.write(new File(folder, "b1.jpg").toPath(), "picture".getBytes());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // SDK_INT is a static final field; ReflectionHelpers overwrites it so the fragment runs
        // its Android 10 path while it attaches, and the finally block restores it for later
        // tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            // This is a different StatusFragment class from the one in the first test; with the
            // version forced, the single image in the business folder gives a count of 1.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new status.saver.StatusFragment()).commitNow();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // No waiting is needed here, unlike the first test: the adapter is already in place when
        // commitNow returns.
        assertEquals(1, host.<RecyclerView>findViewById(R.id.rv_fileList).getAdapter().getItemCount());
    }
}
