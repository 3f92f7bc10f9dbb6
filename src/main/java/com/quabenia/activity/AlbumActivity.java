/*
 * Lists saved .mp4 files from the app's VideoOutput movies folder in a two-column staggered grid,
 * newest first, with null entries mixed in between the paths the adapter receives. onCreate sets
 * activity before setupVideoList, because loadVideoPaths uses it to resolve the folder. The back
 * button simply delegates to onBackPressed.
 */
package com.quabenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.SavedVideoAdapter;

import app.ads.AdLoader;

import com.quabenia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.ads.nativead.AppUtils;

public class AlbumActivity extends AppCompatActivity {

    StaggeredGridLayoutManager layoutManager;
    Activity activity;
    /**
     * Filled by loadVideoPaths; displayItems is the separate list, with nulls added, handed to the
     * adapter.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    ArrayList<String> displayItems = new ArrayList<>();
    private ImageView backButton;
    private RecyclerView recyclerView;

    private void initViews() {
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.video_list);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Sorts oldest first by lastModified and keeps only files whose name contains ".mp4" and whose
     * size exceeds 1024 bytes; directories are skipped. A missing or unreadable folder makes
     * listFiles return null, giving an empty list.
     */
    public ArrayList<String> loadVideoPaths() {
        videoPaths.clear();
        String path = AppUtils.getMoviesDir(activity, "VideoOutput");
        File f = new File(path);
        File file[] = new File(f.getAbsolutePath()).listFiles();
        if (file != null) {
            Arrays.sort(file, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (int i = 0; i < file.length; i++) {
                if (file[i].isFile()) {
                    file[i].getName();
                    if (file[i].getName().contains(".mp4")) {
                        if (new File(file[i].getPath()).length() > 1024L) {
                            videoPaths.add(file[i].getPath());
                        }
                    }

                } else if (file[i].isDirectory()) {
                    file[i].getName();
                }

            }
        }
        return videoPaths;
    }

    public void setupVideoList() {

        videoPaths = loadVideoPaths();
        if (videoPaths.size() > 0) {

            for (int i = 0; i < videoPaths.size(); i++) {
                // Inserts a null before indexes 3, 9, 15 and so on. Example with v0..v4: [v0, v1,
                // v2, null, v3, v4].
                if (i % 6 == 3) {
                    displayItems.add(null);
                }
                displayItems.add(videoPaths.get(i));
            }
            // Reversal puts the newest file first, since the paths were sorted oldest first; the
            // example becomes [v4, v3, null, v2, v1, v0].
            Collections.reverse(displayItems);

            if (displayItems != null && displayItems.size() > 0) {
                SavedVideoAdapter adapter = new SavedVideoAdapter(this, displayItems);
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        } else {
            // With no qualifying videos no adapter is set, and only the toast appears.
            Toast.makeText(AlbumActivity.this, "No Any Creation Found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initViews();
        activity = this;
        new AdLoader(this).loadBanner(activity);
        backButton.setOnClickListener(this::onBackClick);
        setupVideoList();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
