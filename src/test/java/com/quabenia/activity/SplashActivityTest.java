/*
 * Runs SplashActivity with three kinds of start intent and checks the one screen it starts next
 * and what it passes on: plain goes to MainActivity, a template notification to PreviewTemplate
 * with its code and link, and a category notification to CatDataActivity with the tag and a pop
 * extra. The helper also checks that the splash always finishes itself once it has routed.
 */
package com.quabenia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SplashActivity's routes: plain, a template from a notification, a category from one. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * setup runs the whole launch, so the route must be chosen and started within it.
     */
    private static Intent route(Intent start) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        // The splash must close itself so that back does not return to it.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void routes() {
        // With no extras the route is the main screen.
        assertEquals(MainActivity.class.getName(), route(new Intent()).getComponent().getClassName());

        // Both template1 and notify are set, together with the template's code and link.
        Intent template = route(new Intent().putExtra("template1", true).putExtra("notify", true)
                .putExtra("code", "t7").putExtra("video_link", "clips/t7.mp4"));
        assertEquals(PreviewTemplate.class.getName(), template.getComponent().getClassName());
        assertEquals("t7", template.getStringExtra("code"));
        assertEquals("clips/t7.mp4", template.getStringExtra("video_link"));

        // The tag is passed on, and pop is added, which CatDataActivity uses to go home on back.
        Intent category = route(new Intent().putExtra("category", true).putExtra("tag_search", "Love"));
        assertEquals(CatDataActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("Love", category.getStringExtra("tag_search"));
        assertTrue(category.hasExtra("pop"));
    }
}
