package com.quabenia.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the screen the start asks for and finishes. MyApplication's notification
 * handler sends "template1" with a template's extras (opens PreviewTemplate with them) or
 * "category" with "tag_search" (opens CatDataActivity for that tag, whose Back then returns to
 * MainActivity); anything else opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (getIntent().getBooleanExtra("template1", false)) {
            intent = new Intent(this, PreviewTemplate.class).putExtras(getIntent());
        } else if (getIntent().getBooleanExtra("category", false)) {
            intent = new Intent(this, CatDataActivity.class)
                    .putExtra("tag_search", getIntent().getStringExtra("tag_search"))
                    .putExtra("pop", true);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
