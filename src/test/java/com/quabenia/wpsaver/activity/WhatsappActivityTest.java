/*
 * Starts WhatsappActivity through its full lifecycle up to visible, then checks that its layout
 * holds the view pager and that its window is showing.
 */
package com.quabenia.wpsaver.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quabenia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WhatsappActivityTest {

    @Test
    public void opensWithItsScreen() {
        ActivityController<WhatsappActivity> controller = Robolectric.buildActivity(WhatsappActivity.class).setup().visible();
        assertNotNull(controller.get().findViewById(R.id.viewpager));
        // isShown needs the decor view attached and visible, which visible() arranges.
        assertTrue(controller.get().getWindow().getDecorView().isShown());
    }
}
