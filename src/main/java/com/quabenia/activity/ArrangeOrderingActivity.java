/*
 * Lets the user reorder the editor's selected images in a three-column grid and reports the
 * outcome to the caller: RESULT_OK from the done card, RESULT_CANCELED on back. The grid works on
 * the static VideoEditorActivity.imagePaths list, handed to ReorderAdapter. An ItemTouchHelper
 * built on DragSwipeCallback around that adapter handles touch gestures on the grid.
 */
package com.quabenia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReorderAdapter;

import app.ads.AdLoader;

import com.quabenia.R;

import app.ads.nativead.DragSwipeCallback;

public class ArrangeOrderingActivity extends AppCompatActivity {

    private ImageView backButton;
    RecyclerView reorderRecyclerView;
    CardView doneCard;
    ReorderAdapter reorderAdapter;

    private void initViews() {
        backButton = findViewById(R.id.back);
        doneCard = findViewById(R.id.done_arrange);
        reorderRecyclerView = findViewById(R.id.rv_reordering);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Sets RESULT_OK before finish so the caller receives it when this screen closes.
     */
    private void onDoneClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The back button also ends here, so both back paths report RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_ordering);
        initViews();
        backButton.setOnClickListener(this::onBackClick);
        new AdLoader(this).loadBanner(this);
        // The grid shows whatever the static imagePaths list holds when this screen is created.
        reorderAdapter = new ReorderAdapter(this, VideoEditorActivity.imagePaths);
        reorderRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        DragSwipeCallback dragSwipeCallback = new DragSwipeCallback(reorderAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragSwipeCallback);
        itemTouchHelper.attachToRecyclerView(reorderRecyclerView);
        reorderRecyclerView.setAdapter(reorderAdapter);
        doneCard.setOnClickListener(this::onDoneClick);
    }
}
