package com.quabenia.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AlbumAdapter;
import app.adapters.GalleryPickAdapter;
import app.models.Album;

import com.quabenia.R;

import java.util.ArrayList;

/**
 * Picks one image from the device's albums for the editor. GalleryPickAdapter returns the picked
 * file's Uri as the result and finishes.
 */
public class SelectImageOneByOne extends AppCompatActivity {

    ArrayList<Album> albums = new ArrayList<>();
    private DrawerLayout drawer;
    private TextView albumTitle;
    private ImageView backButton;
    private RecyclerView galleryList, albumList;

    private void initViews() {
        drawer = findViewById(R.id.drawer_layout);
        albumTitle = findViewById(R.id.album_title);
        backButton = findViewById(R.id.back);
        galleryList = findViewById(R.id.rv_gallery);
        albumList = findViewById(R.id.rv_albums);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image_one_by_one);
        initViews();
        backButton.setOnClickListener(v -> onBackPressed());
        albumTitle.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));

        SelectImageActivity.selectedAlbumIndex = 0;
        albums = SelectImageActivity.loadAlbums(this);
        if (albums.isEmpty()) {
            Toast.makeText(this, "No images found", Toast.LENGTH_SHORT).show();
            return;
        }
        GalleryPickAdapter galleryPickAdapter = new GalleryPickAdapter(this, albums);
        galleryList.setLayoutManager(new GridLayoutManager(this, 3));
        galleryList.setAdapter(galleryPickAdapter);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumList.setAdapter(new AlbumAdapter(this, albums, galleryPickAdapter, drawer, albumTitle));
    }
}
