/*
 * Collects a name, an email and a comment on screen and passes them to an outside mail app through
 * a chooser. onCreate binds the views and wires the two buttons. The send handler checks the three
 * fields, then either opens the chooser or shows one toast for each empty field.
 */
package com.quabenia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quabenia.R;

public class ContactUsActivity extends AppCompatActivity {
    private Button sendButton;
    private ImageView backButton;
    private EditText feedbackInput;
    private EditText nameInput;
    private EditText emailInput;

    private void goBack(View view) {
        onBackPressed();
    }

    private void sendFeedback(View view) {
        String feedback = feedbackInput.getText().toString();
        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        // Sending needs all three fields to be non-empty. The single & evaluates every isEmpty
        // check, and those checks have no side effects, so the result is the same as with &&.
        // Otherwise the else branch reports each missing field on its own, so two empty fields
        // give two toasts.
        if (!TextUtils.isEmpty(feedback) & !TextUtils.isEmpty(name) & !TextUtils.isEmpty(email)) {
            String[] recipients = {"support@app.example"};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Query Regarding " + getString(R.string.app_name));
            // The body carries the name and the comment. The entered email is only checked for
            // presence and is not put into the message.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "User Name = " + name + " " + "\n" + "\n" + " User Comment = " + feedback);
            try {
                // The chooser lets the user pick the mail app. If no activity can take the intent,
                // the catch shows a toast instead of letting the exception escape.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(ContactUsActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "Please Enter Valid Name...", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(this, "Please Enter Valid Email...", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.isEmpty(feedback)) {
                Toast.makeText(this, "Please Enter Valid Suggestion...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us2);
        sendButton = findViewById(R.id.send);
        backButton = findViewById(R.id.back);
        feedbackInput = findViewById(R.id.tvFeedback);
        nameInput = findViewById(R.id.tvName);
        emailInput = findViewById(R.id.tvEmail);
        // Both listeners depend on the views found just above, so the layout must contain these
        // ids or setOnClickListener is called on null.
        backButton.setOnClickListener(view -> goBack(view));
        sendButton.setOnClickListener(view -> sendFeedback(view));
    }
}
