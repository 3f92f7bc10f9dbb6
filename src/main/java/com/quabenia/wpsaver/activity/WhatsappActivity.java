/*
 * Shows the activity_whatsapp layout and keeps a reference to itself in the activity field;
 * onResume only calls through to the superclass.
 */
package com.quabenia.wpsaver.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quabenia.R;

public class WhatsappActivity extends AppCompatActivity {
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        activity = this;
    }


    @Override
        protected void onResume () {
            super.onResume();
        }

    }
