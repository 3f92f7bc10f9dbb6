/*
 * Serves media-store queries from an in-memory SQLite database. install creates an images table
 * and an audio table and registers this provider under MediaStore's authority. addImage and
 * addSong then add rows for files a test made, and query answers resolver queries from those rows.
 * install must run before any add call, because db is set only there. Each call replaces the
 * database, so rows never carry over between tests. waitFor is a polling helper the tests share.
 */
package com.quabenia.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The device's media store under Robolectric: answers MediaStore's image and audio queries (with
 * their selection and order) from the rows a test adds for the files it made.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Shared by every instance and by the static helpers; null until install runs.
     */
    static SQLiteDatabase db;

    static void install() {
        // The null argument is the cursor factory; the database exists only in memory.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_data TEXT, bucket_display_name TEXT, date_added INTEGER)");
        db.execSQL("CREATE TABLE audio (title TEXT, artist TEXT, duration INTEGER, _data TEXT, date_added INTEGER)");
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    static void addImage(File file, long dateAdded) {
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        // The bucket is the parent directory's name, so a file in .../Camera lands in bucket
        // Camera.
        row.put("bucket_display_name", file.getParentFile().getName());
        row.put("date_added", dateAdded);
        db.insert("images", null, row);
    }

    static void addSong(File file, String title, long durationMs) {
        ContentValues row = new ContentValues();
        row.put("title", title);
        row.put("artist", "Test");
        row.put("duration", durationMs);
        row.put("_data", file.getPath());
        // date_added is in seconds while lastModified is in milliseconds, so 5500 ms becomes 5.
        row.put("date_added", file.lastModified() / 1000);
        db.insert("audio", null, row);
    }

    /** Runs the main looper until the condition holds, for work that ends on other threads. */
    static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each round runs queued main-looper work, then sleeps so background threads can post
            // results for the next round. The condition is checked again before every round.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI with an audio path segment reads the audio table; every other URI falls back to
        // images.
        String table = uri.getPathSegments().contains("audio") ? "audio" : "images";
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
