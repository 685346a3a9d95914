/*
 * Opens ContactUsActivity and checks its version label and its two contact buttons. The email
 * button must start a chooser that wraps a SENDTO mailto intent, and the phone button must start a
 * dial intent. Each intent is read in turn from the queue of started activities.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Test
    public void showsVersionAndOpensMailAndDialer() throws Exception {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The expected version comes from the package manager, so the check follows whatever
        // version the build sets.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());

        activity.findViewById(R.id.btn_email).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // dial intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // For a "mailto:address" URI the scheme-specific part is the address alone.
        assertEquals(activity.getString(R.string.imamsadiq_Email), mail.getData().getSchemeSpecificPart());

        activity.findViewById(R.id.btn_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.imamsadiq_phone), dial.getDataString());
    }
}
