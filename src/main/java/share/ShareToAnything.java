/*
 * The constructor starts the download at once and returns; PRDownloader calls back when it ends,
 * and only a completed download reaches share. share wraps the cached file in a FileProvider
 * content URI and builds an ACTION_SEND intent carrying it and a text. It then starts either a
 * chooser or a direct send to one package. Context and target are kept in fields because share
 * runs later, from the callback.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.downloader.PRDownloader;
import com.quabenia.R;

import java.io.File;

/**
 * Fetches a template's video into the cache and shares it: with target 1 to any app the user
 * picks, with target 2 to WhatsApp. A failed fetch or share is told in a toast.
 */
public class ShareToAnything {

    Context context;
    int target;

    /**
     * @param kind PreviewTemplate always passes 1: the link is a video.
     */
    public ShareToAnything(Context context, String videoLink, int kind, int target) {
        this.context = context;
        this.target = target;
        // The cache file is named after the link's last path segment, so two links that end the
        // same way write to the same file.
        File file = new File(context.getCacheDir(), Uri.parse(videoLink).getLastPathSegment());
        PRDownloader.download(videoLink, file.getParent(), file.getName())
                .build()
                .start(new com.downloader.OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        share(file);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Toast.makeText(context, "Unable to share the video. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void share(File file) {
        // The authority must match a provider declared in the manifest, and the file must lie
        // under a path that provider exposes.
        Uri uri = FileProvider.getUriForFile(context, "com.quabenia.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The text is the share_txt string followed directly by the package name, with nothing
        // added between them.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_txt) + context.getPackageName());
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (target == 2) {
                intent.setPackage("com.whatsapp");
                context.startActivity(intent);
            } else {
                context.startActivity(Intent.createChooser(intent, "Share Your Video!"));
            }
        } catch (Exception e) {
            // startActivity throws when no installed app can take the intent; the toast wording
            // depends on which target was asked for.
            Toast.makeText(context, target == 2 ? "Whatsapp not installed" : "No app to share with", Toast.LENGTH_SHORT).show();
        }
    }
}
