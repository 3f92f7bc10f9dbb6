/*
 * Shows saved favourite videos in a two-column staggered grid, read from a Room database when the
 * screen is created. onCreate loads a banner ad, binds the views, builds the database, reads every
 * saved item, and only then attaches the adapter, so the adapter gets the loaded list rather than
 * the first empty one. onDestroy closes the same database.
 */
package com.quabenia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.AdLoader;

import com.airbnb.lottie.LottieAnimationView;
import com.quabenia.R;
import com.quabenia.room.AppDatabase;

import androidx.room.Room;

import app.adapters.FavouriteVideoAdapter;

import app.entities.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends AppCompatActivity {
    Activity activity;
    /**
     * Starts empty and is replaced by the query result in onCreate, so setupRecyclerView has to
     * run after that replacement to show the data.
     */
    List<VideoItem> favourites = new ArrayList<>();
    private LinearLayout toolbar;
    private ImageView backButton;
    private RecyclerView recyclerView;
    private LottieAnimationView noDataAnimation;
    private LinearLayout noDataLayout;
    private AppDatabase database;

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.rec);
        noDataLayout = findViewById(R.id.no_data);
        noDataAnimation = findViewById(R.id.lottiAnimationNodata);
        // The empty-state animation starts here whether or not its layout ends up visible.
        noDataAnimation.playAnimation();
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(new FavouriteVideoAdapter(activity, favourites));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        activity = this;
        new AdLoader(this).loadBanner(activity);
        initViews();
        backButton.setOnClickListener(view -> goBack(view));
        // The database file is named after the app name string. Queries may run on the main
        // thread, so getAll below blocks onCreate until it returns. A schema version change with
        // no migration rebuilds the database and drops the stored favourites.
        database = Room.databaseBuilder(activity, AppDatabase.class, getString(R.string.app_name)).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        favourites = database.getDao().getAll();
        // Hide the empty-state view when there are saved favourites
        noDataLayout.setVisibility(favourites.size() > 0 ? View.GONE : View.VISIBLE);
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database built in onCreate.
        database.close();
    }
}
