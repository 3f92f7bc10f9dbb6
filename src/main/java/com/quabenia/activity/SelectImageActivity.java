/*
 * onCreate reads the template JSON from the intent, builds one empty slot per image asset and
 * shows the slots in a horizontal strip through ReplaceImageAdapter. It then loads the device's
 * albums into a three-column grid and a drawer list. A finished crop returns through
 * onActivityResult, which fills the slot at currentIndex and moves currentIndex to the next empty
 * slot. The static fields are shared with the adapters, and Done hands the paths over through
 * VideoEditorActivity's static imagePaths.
 */
package com.quabenia.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AlbumAdapter;
import app.adapters.CropImageAdapter;
import app.adapters.ReplaceImageAdapter;
import app.models.Album;
import app.models.ImageItem;

import com.quabenia.R;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills one slot per image asset of the template with a picture from the device, cropped to the
 * slot's ratio. Done hands the paths to VideoEditorActivity in slot order: as the result when
 * PreviewTemplate is still downloading the template, otherwise by opening the editor.
 */
public class SelectImageActivity extends AppCompatActivity {

    /** The album shown, an index into the album list; AlbumAdapter sets it. */
    public static int selectedAlbumIndex = 0;
    /** The slot the next crop fills; ReplaceImageAdapter sets it when a slot is tapped. */
    public static int currentIndex = 0;

    /**
     * Replaced in onCreate by the result of loadAlbums.
     */
    ArrayList<Album> albums = new ArrayList<>();
    /**
     * One entry per slot, in template order, where a null path means the slot is empty. Its size
     * is fixed once loadSlots has run.
     */
    ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private DrawerLayout drawer;
    private TextView albumTitle;
    private ImageView backButton;
    private CardView doneCard;
    private RecyclerView galleryList, selectedList, albumList;
    private ReplaceImageAdapter replaceImageAdapter;

    private void initViews() {
        drawer = findViewById(R.id.drawer_layout);
        albumTitle = findViewById(R.id.album_title);
        backButton = findViewById(R.id.back);
        doneCard = findViewById(R.id.done);
        galleryList = findViewById(R.id.rv_gallery);
        selectedList = findViewById(R.id.rv_selected);
        albumList = findViewById(R.id.rv_albums);
    }

    /**
     * The device's images, newest first, one Album per folder in the order the folders first
     * appear.
     */
    static ArrayList<Album> loadAlbums(Context context) {
        // A LinkedHashMap keeps insertion order, so albums follow the newest-first scan. If the
        // newest image is in folder A and the next is in B, the albums come out as A, then B.
        Map<String, ArrayList<String>> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // A null cursor yields an empty album list, and onCreate then shows "No images found".
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // If the folder name comes back null, LinkedHashMap accepts null as a key, so all
                // such images go into one album with a null name.
                String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<>());
                }
                // The put above guarantees this get never returns null.
                folders.get(folder).add(path);
            }
            cursor.close();
        }
        ArrayList<Album> albums = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> folder : folders.entrySet()) {
            albums.add(new Album(folder.getKey(), folder.getValue()));
        }
        return albums;
    }

    /**
     * One empty slot per image asset of the template's animation (assets with a width and a
     * height), with that asset's size.
     */
    private void loadSlots(String template) {
        try {
            // A JSONException stops the loop, but slots added before the bad asset remain.
            JSONArray assets = new JSONObject(template).getJSONArray("assets");
            for (int i = 0; i < assets.length(); i++) {
                JSONObject asset = assets.getJSONObject(i);
                // An asset lacking either key adds no slot. An asset with "w" 720 and "h" 1280
                // adds an empty 720×1280 slot.
                if (asset.has("w") && asset.has("h")) {
                    selectedImages.add(new ImageItem(null, asset.getInt("w"), asset.getInt("h")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches forward from the slot after currentIndex and wraps around. With 4 slots and
     * currentIndex 2, it checks 3, 0, 1 and then 2. If every slot is full, it returns
     * currentIndex. With no slots the loop never runs, so the modulo never divides by zero.
     */
    private int nextEmptySlot() {
        for (int i = 1; i <= selectedImages.size(); i++) {
            int slot = (currentIndex + i) % selectedImages.size();
            if (selectedImages.get(slot).getPath() == null) {
                return slot;
            }
        }
        return currentIndex;
    }

    private void onDoneClick(View view) {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : selectedImages) {
            // The first empty slot stops Done, and the toast names the total slot count.
            if (item.getPath() == null) {
                Toast.makeText(this, "Please select " + selectedImages.size() + " images", Toast.LENGTH_SHORT).show();
                return;
            }
            paths.add(item.getPath());
        }
        // The paths go to the editor through its static field rather than the intent.
        VideoEditorActivity.imagePaths = paths;
        // Only the presence of the extra matters, not its value. The result carries no data,
        // because the caller finds the paths in the static field.
        if (getIntent().hasExtra("fromDownloading")) {
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent(this, VideoEditorActivity.class);
            // The four extras are forwarded unchanged from this screen's own intent; each is null
            // if it was absent.
            intent.putExtra("filepath", getIntent().getStringExtra("filepath"));
            intent.putExtra("code", getIntent().getStringExtra("code"));
            intent.putExtra("templateType", getIntent().getStringExtra("templateType"));
            intent.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The crop CropImageAdapter started fills the current slot, keeping the slot's size.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && !selectedImages.isEmpty()) {
            // UCrop puts the cropped file's URI into the result data.
            Uri output = UCrop.getOutput(data);
            ImageItem slot = selectedImages.get(currentIndex);
            selectedImages.set(currentIndex, new ImageItem(output.getPath(), slot.getWidth(), slot.getHeight()));
            // When every slot is full, currentIndex stays where it is, so the next crop replaces
            // the same slot.
            currentIndex = nextEmptySlot();
            // The whole strip is redrawn so the filled slot and the new current slot both update.
            replaceImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        initViews();
        backButton.setOnClickListener(v -> onBackPressed());
        albumTitle.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
        doneCard.setOnClickListener(this::onDoneClick);

        // The slots must exist before the strip adapter is created, because it receives the list
        // and currentIndex at construction.
        loadSlots(getIntent().getStringExtra("template"));
        replaceImageAdapter = new ReplaceImageAdapter(this, selectedImages, currentIndex);
        selectedList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedList.setAdapter(replaceImageAdapter);

        // The index is static and would otherwise keep its value from an earlier visit; each
        // opening starts on the first album.
        selectedAlbumIndex = 0;
        albums = loadAlbums(this);
        // Returning here leaves the gallery and drawer lists without adapters, so both stay empty.
        if (albums.isEmpty() || selectedImages.isEmpty()) {
            Toast.makeText(this, "No images found", Toast.LENGTH_SHORT).show();
            return;
        }
        CropImageAdapter cropImageAdapter = new CropImageAdapter(this, albums, selectedImages);
        galleryList.setLayoutManager(new GridLayoutManager(this, 3));
        galleryList.setAdapter(cropImageAdapter);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumList.setAdapter(new AlbumAdapter(this, albums, cropImageAdapter, drawer, albumTitle));
    }
}
