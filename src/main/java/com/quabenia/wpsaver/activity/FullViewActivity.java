/*
 * Shows the status media items passed in the intent in a swipeable pager, starting at a given
 * index. The user can save the current item (statusMode 0) or delete it (any other mode), share it
 * through a chooser, or send it straight to WhatsApp. position and fileName always describe the
 * page on screen: onCreate sets them for the first page and onPageSelected updates them for later
 * ones, and every action reads them. Saving copies the item's content URI into saveFolder on a
 * background AsyncTask, then updates the icon and asks the media scanner to index the new file.
 * Sharing builds either the item's own URI or a FileProvider URI over its file path, depending on
 * Android version and mode.
 */
package com.quabenia.wpsaver.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.ads.nativead.AppUtils;

import com.quabenia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FullViewActivity extends AppCompatActivity {
    /**
     * Last path segment of the current item; used both as the name of the saved copy and to test
     * whether saveFolder already holds it.
     */
    String fileName = "";
    private ViewPager viewPager;
    ArrayList<models.StatusItem> mediaList = new ArrayList<>();
    private FullViewActivity currentActivity;
    /**
     * Index into mediaList of the page on screen; save, delete and share all act on the item at
     * this index.
     */
    private int position = 0;
    Activity hostActivity;
    private ImageView backButton, shareButton, whatsappShareButton, deleteButton;
    public String saveFolder;
    /**
     * Read from the "isStatus" extra: 0 makes the action button save, any other value makes it
     * delete; the share paths test specifically for 1.
     */
    private int statusMode = 0;
    adapter.StatusPagerAdapter pagerAdapter;
    private app.ads.AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        // Views must be found before setupViewPager, which uses viewPager and all four buttons.
        initViews();
        currentActivity = this;
        hostActivity = this;
        app.ads.AdLoader adLoader = new app.ads.AdLoader(this);
        adLoader.loadBanner(this);
        adManager = new app.ads.AdManager(this);
        // Folder that saved copies are written to and that the existence checks look in.
        saveFolder = AppUtils.getDownloadDir(hostActivity, "WhatsappStatus");
        if (getIntent().getExtras() != null) {
            // The item list and starting index come from the "ImageDataFile" and "Position"
            // extras, the index defaulting to 0.
            mediaList = getIntent().getParcelableArrayListExtra("ImageDataFile");
            position = getIntent().getIntExtra("Position", 0);
            // Keeps the text after the last "/" or encoded slash "%2F", e.g. "a%2Fb.jpg" and "a/b.jpg"
            // both give "b.jpg".
            fileName = new File(mediaList.get(position).getPath().replace("%2F", "/")).getName();
        }
        // A missing "isStatus" key reads as 0, the save mode.
        statusMode = getIntent().getExtras().getInt("isStatus");
        setupViewPager();
        // setupViewPager has already set the mode's default icon, so this only switches to
        // ic_saved when the first item was saved earlier; in delete mode the icon stays ic_delete
        // either way.
        if (new File(saveFolder, fileName).exists()) {
            if (statusMode == 0) {
                deleteButton.setImageResource(R.drawable.ic_saved);
            } else {
                deleteButton.setImageResource(R.drawable.ic_delete);
            }
        }

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    public void setupViewPager() {
        // The adapter receives mediaList itself, so an item removed in deleteFile disappears from
        // the pager after notifyDataSetChanged.
        pagerAdapter = new adapter.StatusPagerAdapter(this, mediaList, this);
        viewPager.setAdapter(pagerAdapter);
        // The starting page is set before the listener is added, so it does not fire
        // onPageSelected; that is why onCreate computes fileName for this page itself.
        viewPager.setCurrentItem(position);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // onPageSelected runs on page selection; the other callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FullViewActivity.this.position = position;
                fileName = new File(mediaList.get(position).getPath().replace("%2F", "/")).getName();
                // Icon rule: if the file exists, mode 0 shows ic_saved, otherwise ic_delete; if it
                // does not exist, mode 0 shows ic_download, otherwise ic_delete. In delete mode
                // the icon is therefore always ic_delete.
                if (new File(FullViewActivity.this.saveFolder, FullViewActivity.this.fileName).exists()) {
                    if (FullViewActivity.this.statusMode == 0) {
                        FullViewActivity.this.deleteButton.setImageResource(R.drawable.ic_saved);
                    } else {
                        FullViewActivity.this.deleteButton.setImageResource(R.drawable.ic_delete);
                    }
                } else if (FullViewActivity.this.statusMode == 0) {
                    FullViewActivity.this.deleteButton.setImageResource(R.drawable.ic_download);
                } else {
                    FullViewActivity.this.deleteButton.setImageResource(R.drawable.ic_delete);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The click handler is chosen once here by mode and is not changed by later page swipes.
        if (statusMode == 0) {
            deleteButton.setImageResource(R.drawable.ic_download);
            deleteButton.setOnClickListener(view -> onDownloadClick(view));

        } else {
            deleteButton.setImageResource(R.drawable.ic_delete);
            deleteButton.setOnClickListener(view -> onDeleteClick(view));

        }

        shareButton.setOnClickListener(view -> onShareClick(view));

        whatsappShareButton.setOnClickListener(view -> shareToWhatsapp(view));

        backButton.setOnClickListener(view -> onBackClick(view));

    }

    private void initViews() {

        viewPager = findViewById(R.id.vp_view);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.imShare);
        whatsappShareButton = findViewById(R.id.imWhatsappShare);
        deleteButton = findViewById(R.id.imDelete);
    }

    private void onBackClick(View v) {
        onBackPressed();

    }

    private void onDownloadClick(View v) {
        try {
            // The destination name is taken from fileName when the task is queued, so a page
            // change before it runs does not rename the copy.
            new SaveStatusTask().execute(mediaList.get(position).getUri().toString(), fileName);
        } catch (Exception e) {
            // Any exception while queuing the copy is only logged; the user sees no message.
            e.printStackTrace();
        }
    }

    private void onDeleteClick(View view) {
        // Yes deletes the current item through deleteFile; No only cancels the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(currentActivity);
        alert.setPositiveButton("Yes", (dialog, which) -> deleteFile(dialog, which));
        alert.setNegativeButton("No", (dialog, which) -> onCancelClick(dialog, which));
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle("Are you sure to delete it?");
        alertDialog.setIcon(R.drawable.logo);
        alertDialog.show();
    }

    private void deleteFile(DialogInterface dialog, int which) {
        // Deletes by the item's file path rather than its URI; when delete returns false, the
        // list, pager and position stay unchanged and no message is shown.
        if (new File(mediaList.get(position).getFilePath()).delete()) {
            Toast.makeText(hostActivity, "Deleted", Toast.LENGTH_SHORT).show();
            // The entry is removed before notifyDataSetChanged so the adapter, which shares this
            // list, sees the shorter list.
            mediaList.remove(position);
            pagerAdapter.notifyDataSetChanged();
            // RESULT_OK is reported when the last item is gone.
            if (mediaList.isEmpty()) {
                setResult(RESULT_OK);
                finish();
            } else if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
                // The next item has moved into the current page, so it is shown without advancing;
                // the pager reports no page change for it, so position follows the page here.
                position = viewPager.getCurrentItem();
            }
        }
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void onShareClick(View v) {
        // shareAction is handed to adManager.showAd as a callback, so whether and when sharing
        // runs depends on that method.
        adManager.showAd(() -> shareAction());
    }

    /**
     * Inner, non-static class, so it reads the activity's saveFolder, hostActivity, fileName and
     * deleteButton; its parameters are the source URI string at index 0 and the destination file
     * name at index 1.
     */
    class SaveStatusTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            final Uri StatusUri = Uri.parse(strings[0]);
            // Destination is saveFolder/name; FileOutputStream replaces any existing file with
            // that name.
            File file = new File(saveFolder + File.separator + strings[1]);
            file.setWritable(true, false);
            // Both streams are closed whether or not the copy succeeds.
            try (InputStream in = hostActivity.getContentResolver().openInputStream(StatusUri);
                 OutputStream out = new FileOutputStream(file)) {

                int read = 0;
                byte[] bytes = new byte[1024];

                // Copies in chunks of up to 1024 bytes until read stops returning a positive
                // count; for a 2500-byte file that gives writes of 1024, 1024 and 452 bytes before
                // read returns -1.
                while ((read = in.read(bytes)) > 0) {
                    out.write(bytes, 0, read);
                }

                // The saved name; null below tells onPostExecute the copy failed.
                return strings[1];

            } catch (IOException e) {

                System.out.println("error in creating a file");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // result is the saved name, or null when the copy failed.
            if (result == null) {
                Toast.makeText(hostActivity, "Not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the page that still shows the saved item is marked saved.
            if (result.equals(fileName)) {
                deleteButton.setImageResource(R.drawable.ic_saved);
            }
            Toast.makeText(hostActivity, result, Toast.LENGTH_SHORT).show();

            try {
                // Registers the new file with the media store so gallery apps can list it; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(hostActivity,
                        new String[]{new File(saveFolder, result).getAbsolutePath()}, null, (path, uri) -> onScanCompleted(path, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        private void onScanCompleted(String path, Uri uri) {
            // Nothing to do once the scan is done
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private void shareAction() {
        shareMedia();
    }

    private void shareToWhatsapp(View v) {
        // When neither WhatsApp package is installed, the method builds nothing further and starts
        // no activity.
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);

        PackageManager manager = hostActivity.getPackageManager();
        boolean whatsapp = isPackageInstalled("com.whatsapp", manager);
        boolean businessWhatsapp = isPackageInstalled("com.whatsapp.w4b", manager);
        if (whatsapp || businessWhatsapp) {
            // If both apps are installed, the business one is chosen.
            if (businessWhatsapp) {
                whatsappIntent.setPackage("com.whatsapp.w4b");
            } else {
                whatsappIntent.setPackage("com.whatsapp");
            }
            Uri uri = null;

            // On Android 11 (API 30) and above, any mode other than 1 sends the item's own URI;
            // mode 1, and every mode on older versions, wraps the file path in a FileProvider URI
            // for authority "com.quabenia.provider", and getUriForFile throws if that authority or
            // path is not configured.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (statusMode != 1) {
                    uri = Uri.parse((mediaList.get(position).getUri().toString()));
                } else {
                    uri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            "com.quabenia.provider",
                            new File(Uri.parse(mediaList.get(position).getFilePath()).toString()));
                }
            } else {
                uri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.quabenia.provider",
                        new File(Uri.parse(mediaList.get(position).getFilePath()).toString()));

            }

            // Grants the receiving app read access to the content URI placed in EXTRA_STREAM.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The message text is the share_txt string followed directly by this app's package
            // name.
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, hostActivity.getString(R.string.share_txt) + hostActivity.getPackageName());
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            Log.d("url", "initViews: " + uri);

            whatsappIntent.setType(new File(Uri.parse(mediaList.get(position).getFilePath()).toString()).getAbsolutePath().contains(".mp4") ? "video/*" : "image/*");
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            hostActivity.startActivity(whatsappIntent);
        }
    }

    private void shareMedia() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(new File(Uri.parse(mediaList.get(position).getFilePath()).toString()).getAbsolutePath().contains(".mp4") ? "video/*" : "image/*");
            Uri uri = null;
            // Same URI choice as shareToWhatsapp: the item's own URI on Android 11+ outside mode
            // 1, a FileProvider URI otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (statusMode != 1) {
                    uri = Uri.parse((mediaList.get(position).getUri().toString()));
                } else {
                    uri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            "com.quabenia.provider",
                            new File(Uri.parse(mediaList.get(position).getFilePath()).toString()));
                }
            } else {
                uri = FileProvider.getUriForFile(
                        getApplicationContext(),
                        "com.quabenia.provider",
                        new File(Uri.parse(mediaList.get(position).getFilePath()).toString()));

            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_txt) + getPackageName());
            // The chooser lets the user pick any app that accepts this type; exceptions from
            // building the URI or starting it are only logged.
            startActivity(Intent.createChooser(intent, "Share Your Video!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when getPackageInfo finds the package, and false when it throws
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * ViewPager passes each page's offset from centre: 0 for the page in view, -1 one page to the
     * left, 1 one page to the right.
     */
    public static class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            if (position >= -1 || position <= 1) {
                int pageHeight = view.getHeight();
                int pageWidth = view.getWidth();
                // Shrinks pages as they move off centre, but never below MIN_SCALE: offset 0 gives
                // 1, offset 0.1 gives 0.9, and offset 0.5 or more gives 0.85.
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                view.setPivotY(0.5f * pageHeight);
                if (position < 0) {
                    // Shifts the shrunken page back toward the centre; for a 1080 by 1920 page at
                    // scale 0.9, horzMargin is 54 and vertMargin 96, so a left page moves by 54 -
                    // 48 = 6 pixels.
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Maps scale linearly onto alpha, 0.85 to 0.5 and 1 to 1; scale 0.9 gives 0.5 +
                // (0.05 / 0.15) * 0.5, about 0.67.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            }

        }
    }

}
