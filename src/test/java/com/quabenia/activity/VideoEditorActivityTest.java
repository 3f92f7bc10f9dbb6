/*
 * Drives the template-to-video flow under Robolectric. It fetches a template from the stub server
 * and opens its preview. Each activity that the flow starts for a result is built from the
 * recorded request, and its result is fed back to the caller. The export is then checked with
 * ffprobe and ffmpeg. State is shared through TestMediaStore, whose rows the pickers list, and
 * through VideoEditorActivity's static imagePaths and audioPath, which the tests set and read
 * directly. setUp runs before each test, giving it a fresh media database and an empty Camera
 * folder.
 */
package com.quabenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReorderAdapter;
import app.adapters.TextFieldAdapter;
import app.ads.nativead.AppUtils;
import app.models.Video;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.gson.JsonObject;
import com.quabenia.R;
import com.quabenia.network.APIClient;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

/** Native graphics, so that Lottie really draws the frames and the images (x86_64 and aarch64). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditorActivityTest {
    /**
     * One code names the server's template folder, the unzip folder under ae and the code extra.
     */
    private static final String CODE = "birthday_wishes";
    /**
     * A new temp directory per test; its last component, Camera, becomes the bucket of every
     * picture added.
     */
    private File pictures;

    @Before
    public void setUp() throws Exception {
        TestMediaStore.install();
        pictures = new File(Files.createTempDirectory("media").toFile(), "Camera");
        pictures.mkdirs();
    }

    /**
     * Writes a solid-colour PNG and registers it with TestMediaStore. dateAdded decides gallery
     * order: the tests expect the largest value at position 0.
     */
    private File picture(String name, int color, int width, int height, long dateAdded) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(pictures, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the stored pixels keep the exact colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestMediaStore.addImage(file, dateAdded);
        return file;
    }

    /** The template as the app unzips it into "ae": the animation and its font. */
    private void installTemplate(Activity activity) throws Exception {
        // This path is relative, so the tests must run from the directory that holds stubs/.
        File server = new File("stubs/server/data");
        // The same ae directory that editor() passes as the filepath extra.
        File dir = new File(AppUtils.getInternalDir(activity, "ae"), CODE);
        new File(dir, "res/text/fonts").mkdirs();
        // REPLACE_EXISTING lets a second install in one run overwrite the earlier copy instead of
        // throwing.
        Files.copy(new File(server, "templates/" + CODE + "/data.json").toPath(), new File(dir, "data.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(server, "fonts/DejaVuSansMono-Oblique.ttf").toPath(), new File(dir, "res/text/fonts/DejaVuSansMono-Oblique.ttf").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static String probe(File video, String stream, String entries) throws Exception {
        // -count_frames decodes the stream so that nb_read_frames is filled in. csv=p=0 prints
        // only the values, comma-joined, for example 720,1280,90.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", stream,
                "-show_entries", entries, "-of", "csv=p=0", video.getPath()).start();
        return new BufferedReader(new InputStreamReader(probe.getInputStream())).readLine();
    }

    private static RecyclerView list(Activity activity, int id) {
        // Idling the main looper first lets pending layout and adapter updates place the rows
        // before a view holder is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    /** Runs the activity the caller started for a result, which must be of the type. */
    private static <T extends Activity> T answer(Activity caller, Class<T> type) {
        // This takes the next started-for-result intent, so a later call sees the one after it.
        // Callers that must deliver a result against the request peek it before calling here.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        // The answering activity is built from the request itself, so it gets every extra the
        // caller sent.
        return Robolectric.buildActivity(type, request).setup().visible().get();
    }

    /** The image the editor's animation shows for the asset has the colour (up to JPEG's loss). */
    private static void assertColour(int colour, VideoEditorActivity editor, String assetId) {
        LottieAnimationView view = editor.findViewById(R.id.animation_view);
        // The bitmap the animation currently holds for the asset id, such as image_0 for the first
        // slot.
        Bitmap image = ((LottieDrawable) view.getDrawable()).getImageAsset(assetId);
        // Only the centre pixel is sampled, so edges left by cropping or scaling do not matter.
        assertColour(colour, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
    }

    private static void assertColour(int colour, int shown) {
        // Passes when the summed channel differences stay below 24. For example, red read back as
        // (250, 3, 2) gives 5 + 3 + 2 = 10.
        assertTrue(Math.abs(Color.red(shown) - Color.red(colour)) + Math.abs(Color.green(shown) - Color.green(colour))
                + Math.abs(Color.blue(shown) - Color.blue(colour)) < 24);
    }

    /**
     * Sets the text of the first row's input, which belongs to the template's first text field.
     */
    private static void type(VideoEditorActivity editor, String text) {
        ((EditText) list(editor, R.id.rv_texts).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textchangeinput)).setText(text);
    }

    /** Exports and returns the intent of the SaveVideoActivity the export opens. */
    private static Intent export(VideoEditorActivity editor) {
        // A one-element array, so the lambda can keep the intent it found.
        Intent[] next = {null};
        editor.findViewById(R.id.export).performClick();
        // getNextStartedActivity consumes each intent, so any other activity started first is
        // dropped while polling for SaveVideoActivity. The export gets up to 180 000 ms, three
        // minutes.
        TestMediaStore.waitFor(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(SaveVideoActivity.class.getName()), 180_000);
        return next[0];
    }

    private VideoEditorActivity editor(String... paths) throws Exception {
        // A plain host activity gives the context needed for the ae directory before the editor
        // exists.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        installTemplate(host);
        // Set before the editor is built, so it starts with these paths in slot order.
        VideoEditorActivity.imagePaths = new ArrayList<>(Arrays.asList(paths));
        Intent intent = new Intent(host, VideoEditorActivity.class)
                .putExtra("filepath", AppUtils.getInternalDir(host, "ae"))
                .putExtra("code", CODE);
        return Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().visible().get();
    }

    @Test
    public void createButtonMakesAnMp4ThatTheAlbumListsAndSaveOpens() throws Exception {
        // Red gets the larger dateAdded, so it is listed first and fills the first slot. Neither
        // size matches its slot's ratio, so both must be cropped.
        picture("red.png", Color.RED, 300, 200, 3);
        picture("green.png", Color.GREEN, 200, 300, 2);
        JsonObject search = new JsonObject();
        search.addProperty("app", "com.quabenia");
        search.addProperty("page", 1);
        search.addProperty("search", "Birthday Wishes");
        ArrayList<Video> videos = new ArrayList<>();
        // The stub server may still be starting.
        TestMediaStore.waitFor(() -> {
            try {
                // addAll is true only when the page held templates, so an empty page keeps the
                // loop waiting. A null body throws out of waitFor and fails the test.
                return videos.addAll(APIClient.getApiService().getSearchedTemplates(search).execute().body().getTemplates());
            } catch (IOException e) {
                // A failed connection counts as not ready yet.
                return false;
            }
        }, 30_000);
        // Searching for the title must rank this template first.
        assertEquals(CODE, videos.get(0).getCode());
        Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // Most fields go in through "" + value, so a null field arrives as the string null.
        Intent open = new Intent(host, PreviewTemplate.class)
                .putExtra("code", videos.get(0).getCode())
                .putExtra("id", "" + videos.get(0).getId())
                .putExtra("userName", "" + videos.get(0).getUserName())
                .putExtra("views", "" + videos.get(0).getViews())
                .putExtra("creates", "" + videos.get(0).getCreates())
                .putExtra("videoTitle", "" + videos.get(0).getVideoTitle())
                .putExtra("templateType", videos.get(0).getTemplateType())
                .putExtra("numbers_of_images", "" + videos.get(0).getNumberOfImages())
                .putExtra("video_link", videos.get(0).getVideoLink())
                .putExtra("template", videos.get(0).getTemplate())
                .putExtra("zip_link", videos.get(0).getZipLink());
        PreviewTemplate preview = Robolectric.buildActivity(PreviewTemplate.class, open).setup().visible().get();

        // Create: the zip downloads while the images are picked, one per slot, each cropped to its
        // slot's ratio (720x720, then 720x1280).
        preview.findViewById(R.id.createVideo).performClick();
        // Peeked rather than taken, because answer takes the same request and the picker's result
        // must later be delivered against it.
        Intent selectRequest = shadowOf(preview).peekNextStartedActivityForResult().intent;
        SelectImageActivity select = answer(preview, SelectImageActivity.class);
        // One pick per slot. Each pick starts a crop, and the crop's result goes back to the
        // picker before the next pick.
        for (int picked = 0; picked < 2; picked++) {
            list(select, R.id.rv_gallery).findViewHolderForAdapterPosition(picked).itemView.performClick();
            Intent cropRequest = shadowOf(select).peekNextStartedActivityForResult().intent;
            UCropActivity crop = answer(select, UCropActivity.class);
            // The crop's result code and intent reach the picker as if the crop had finished on
            // its own.
            shadowOf(select).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        }
        select.findViewById(R.id.done).performClick();
        Bitmap second = BitmapFactory.decodeFile(VideoEditorActivity.imagePaths.get(1));
        // The second slot is 9:16 portrait, so width must be 9·height/16 within one pixel; a
        // height of 1280 gives 720.
        assertEquals(9 * second.getHeight() / 16, second.getWidth(), 1);
        // Handing back the picker's result lets the preview go on to the editor once its download
        // is done.
        shadowOf(preview).receiveResult(selectRequest, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Intent[] next = {null};
        // Waits up to a minute for the editor to be started.
        TestMediaStore.waitFor(() -> (next[0] = shadowOf(preview).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(VideoEditorActivity.class.getName()), 60_000);

        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, next[0]).setup().visible().get();
        // Red was picked first, so it is the asset for image_0.
        assertColour(Color.RED, editor, "image_0");
        // The music MusicSelectActivity leaves, shorter than the video.
        File music = new File(pictures, "music.mp3");
        // waitFor blocks until ffmpeg exits, so the two-second tone exists before the export reads
        // it.
        new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine=duration=2", music.getPath()).start().waitFor();
        // Written to the static field directly, as the music picker would leave it.
        VideoEditorActivity.audioPath = music.getPath();
        type(editor, "Happy Day");
        // next now holds the SaveVideoActivity intent, whose finalVideo extra names the export.
        next[0] = export(editor);
        File video = new File(next[0].getStringExtra("finalVideo"));
        assertEquals(new File(AppUtils.getMoviesDir(editor, "VideoOutput")), video.getParentFile());
        // Expects width 720, height 1280 and 90 decoded frames.
        assertEquals("720,1280,90", probe(video, "v:0", "stream=nb_read_frames,width,height"));
        // The two-second tone must come out as a three-second audio stream, within 0.1 s.
        assertEquals(3.0, Double.parseDouble(probe(video, "a:0", "stream=duration")), 0.1);

        // Built without being made visible; after setup its videoPaths must already list the
        // export.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertTrue(album.videoPaths.contains(video.getPath()));
        // Built from the same intent the export started, so it must read the same path.
        SaveVideoActivity save = Robolectric.buildActivity(SaveVideoActivity.class, next[0]).setup().get();
        assertEquals(video.getPath(), save.videoPath);
    }

    @Test
    public void replacingAnImageCropsThePickToTheSlotAndShowsIt() throws Exception {
        // Blue has the largest dateAdded and so sits at gallery position 0. At 320x160 it is 2:1
        // landscape and must be cropped to a square.
        File red = picture("red.png", Color.RED, 300, 200, 2);
        File green = picture("green.png", Color.GREEN, 200, 300, 1);
        picture("blue.png", Color.BLUE, 320, 160, 3);
        // Built straight from two paths, skipping the preview and the picking.
        VideoEditorActivity editor = editor(red.getPath(), green.getPath());

        // The first slot (720x720) gets the newest picture.
        list(editor, R.id.rv_images).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Peeked so that the pick's result can be delivered against this request.
        Intent pickRequest = shadowOf(editor).peekNextStartedActivityForResult().intent;
        SelectImageOneByOne pick = answer(editor, SelectImageOneByOne.class);
        list(pick, R.id.rv_gallery).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Returning the pick makes the editor start a crop, which is peeked and answered in the
        // same way.
        shadowOf(editor).receiveResult(pickRequest, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Intent cropRequest = shadowOf(editor).peekNextStartedActivityForResult().intent;
        UCropActivity crop = answer(editor, UCropActivity.class);
        shadowOf(editor).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Bitmap replaced = BitmapFactory.decodeFile(VideoEditorActivity.imagePaths.get(0));
        // A square crop of 320x160 keeps the full height, giving 160x160.
        assertEquals(Arrays.asList(160, 160), Arrays.asList(replaced.getWidth(), replaced.getHeight()));
        // Only the first slot changes; the second keeps green.
        assertColour(Color.BLUE, editor, "image_0");
        assertColour(Color.GREEN, editor, "image_1");

        // The export's first frame: the new image in the first slot, the typed text's white ink below it.
        type(editor, "Happy Day");
        File frame = new File(pictures, "frame.png");
        // -frames:v 1 writes just the first video frame, as a PNG.
        new ProcessBuilder("ffmpeg", "-v", "error", "-i", export(editor).getStringExtra("finalVideo"), "-frames:v", "1", frame.getPath()).start().waitFor();
        Bitmap shown = BitmapFactory.decodeFile(frame.getPath());
        // (360, 360) is the centre of the first 720x720 slot.
        assertColour(Color.BLUE, shown.getPixel(360, 360));
        int ink = 0;
        // Takes the strongest blue channel along row 1090. The test relies on white text crossing
        // that row, since red or green fills carry almost no blue.
        for (int x = 0; x < 720; x++) {
            ink = Math.max(ink, Color.blue(shown.getPixel(x, 1090)));
        }
        assertTrue(ink > 200);
    }

    @Test
    public void reorderingChangesTheImagesTheEditorUses() throws Exception {
        // Both pictures are square; red has the larger dateAdded and goes first in the editor's
        // paths.
        File red = picture("red.png", Color.RED, 300, 300, 2);
        File green = picture("green.png", Color.GREEN, 300, 300, 1);
        VideoEditorActivity editor = editor(red.getPath(), green.getPath());

        // The swap control on the first image row opens the reorder screen.
        list(editor, R.id.rv_images).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swap).performClick();
        Intent arrangeRequest = shadowOf(editor).peekNextStartedActivityForResult().intent;
        ArrangeOrderingActivity arrange = answer(editor, ArrangeOrderingActivity.class);
        ((ReorderAdapter) list(arrange, R.id.rv_reordering).getAdapter()).onItemMoved(0, 1);
        // Moving index 0 to 1 swaps the two items, and done returns the new order.
        arrange.findViewById(R.id.done_arrange).performClick();
        shadowOf(editor).receiveResult(arrangeRequest, shadowOf(arrange).getResultCode(), shadowOf(arrange).getResultIntent());

        // List equality compares element by element, so this holds whether the editor changes the
        // list in place or replaces it.
        assertEquals(Arrays.asList(green.getPath(), red.getPath()), VideoEditorActivity.imagePaths);
        assertColour(Color.GREEN, editor, "image_0");
        assertColour(Color.RED, editor, "image_1");
    }

    @Test
    public void eachTextRowFillsItsOwnText() {
        // The host only supplies a context for the views.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        LottieDrawable drawable = new LottieDrawable();
        // Typed text is expected to land in this drawable's text delegate, keyed by the text
        // names.
        TextFieldAdapter adapter = new TextFieldAdapter(host, Arrays.asList("Name", "Wish"), new LottieAnimationView(host), drawable);
        // Two holders of view type 0, created straight from the adapter without laying out the
        // list.
        TextFieldAdapter.TextFieldViewHolder first = adapter.createViewHolder(list, 0), second = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(first, 0);
        adapter.bindViewHolder(second, 1);
        EditText input = first.itemView.findViewById(R.id.textchangeinput);
        // A row's hint shows the name of the text it edits.
        assertEquals("Name", input.getHint().toString());
        // Recycled for the second text, the row's typing replaces that text alone.
        adapter.bindViewHolder(first, 1);
        // Both names are checked, so a binding left over from the first bind to Name would show
        // up.
        input.setText("Happy");
        assertEquals("Happy", drawable.getTextDelegate().getTextInternal("Wish"));
        assertEquals("Name", drawable.getTextDelegate().getTextInternal("Name"));
    }
}
