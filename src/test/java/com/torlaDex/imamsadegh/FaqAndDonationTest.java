/*
 * Follows two cards of the home screen into the screens they open. HomeActivityTest.home builds
 * the home screen, the intent it starts is taken from the shadow, and the target activity is built
 * from that intent. The FAQ test checks the list built from backend data. The donation test checks
 * the web page, its loading wheel and how it closes.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FaqAndDonationTest extends TestBackend {

    @Test
    public void homeCardOpensTheFaqAsTitlesOverPlainBodies() throws Exception {
        signIn("john", "john12345");
        HomeActivity home = HomeActivityTest.home(null);
        home.findViewById(R.id.c_btn_faq).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the intent home started, so any extras home adds are present as in the app.
        FaqActivity a = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
        TestBackend.settle();

        ExpandableListAdapter faq = ((ExpandableListView) a.findViewById(R.id.expandList)).getExpandableListAdapter();
        assertEquals(1, faq.getGroupCount());
        assertEquals("How do I take an exam?", faq.getGroup(0));
        // The child is trimmed because only its text matters, not surrounding whitespace.
        assertEquals("Tap the quiz button of a lesson.", ((String) faq.getChild(0, 0)).trim());
        // The wheel is hidden once the FAQ has loaded.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progress_wheel).getVisibility());
    }

    @Test
    public void homeCardOpensTheDonationPageWhichClosesOnReturn() throws Exception {
        signIn("john", "john12345");
        HomeActivity home = HomeActivityTest.home(null);
        home.findViewById(R.id.c_btn_danation).performClick();
        ActivityController<DonationActivity> c = Robolectric.buildActivity(DonationActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        DonationActivity a = c.get();

        WebView web = a.findViewById(R.id.wv_donation);
        assertEquals(a.getString(R.string.Donation_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        View wheel = a.findViewById(R.id.progress_wheel);
        // The chrome client drives the wheel: 60 percent keeps it visible, 100 hides it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, wheel.getVisibility());

        assertFalse(a.isFinishing());
        // Leaving and returning to the activity, through stop and restart, finishes it.
        c.pause().stop().restart().start().resume();
        assertTrue(a.isFinishing());
    }
}
