/*
 * Opens PDFActivity either with a direct link in "url_pdf" or with a course id in "course_id", and
 * checks the URL the WebView loads and the download button. setUp signs a user in, and open
 * settles after setup so a course's book can be fetched before any assertion. A download goes
 * through DownloadManager. Without the storage permission the first tap only asks for it. Once
 * granted, a tap queues one request into ImamsadiqTv under the app's Downloads folder, and a tap
 * after the file exists shows a toast.
 */
package com.torlaDex.imamsadegh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest extends TestBackend {
    /**
     * The PDF link follows this viewer prefix, URI-encoded, as the value of its url parameter.
     */
    private static final String VIEWER = "https://docs.google.com/gview?embedded=true&url=";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        signIn("ali", "ali12345");
    }

    private PDFActivity open(Intent intent) {
        // setClass keeps the extras the caller put on the intent and points it at PDFActivity.
        PDFActivity a = Robolectric.buildActivity(PDFActivity.class, intent.setClass(app, PDFActivity.class)).setup().get();
        TestBackend.settle();
        return a;
    }

    @Test
    public void showsTheLinkAndDownloadsItIntoImamsadiqTvOnce() throws Exception {
        String link = TestBackend.backend.url() + "uploads/book-101.pdf";
        PDFActivity a = open(new Intent().putExtra("url_pdf", link));
        // Uri.encode percent-encodes the whole link, including ':' and '/', so the expected URL
        // must be encoded the same way.
        assertEquals(VIEWER + Uri.encode(link), shadowOf((WebView) a.findViewById(R.id.webViewPDF)).getLastLoadedUrl());
        View download = a.findViewById(R.id.fab_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

        // Without the storage permission the first tap only asks for it.
        download.performClick();
        assertEquals(0, downloads.getRequestCount());
        assertNotNull(shadowOf(a).getLastRequestedPermission());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.parse(link), request.getUri());
        // The destination is the app's external Downloads folder plus ImamsadiqTv and the file
        // name taken from the end of the link.
        File target = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ImamsadiqTv/book-101.pdf");
        // Both paths are compared in canonical form, because the request's path may be written
        // differently from the File built here.
        assertEquals(target.getCanonicalFile(), new File(request.getDestination().getPath()).getCanonicalFile());

        // Once the file is there, a tap reports it instead.
        target.getParentFile().mkdirs();
        // An empty file is enough, because the activity only checks that the file exists; the
        // request count stays at 1.
        target.createNewFile();
        download.performClick();
        assertEquals(1, downloads.getRequestCount());
        assertEquals(app.getString(R.string.Error_File_isExist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fetchesTheBookOfACourseAndHidesDownloadWithoutOne() throws Exception {
        // The course permission is set before opening, because the book of course 101 is fetched
        // while the activity starts.
        TestBackend.backend.setPermissionCourse("ali", 1);
        PDFActivity a = open(new Intent().putExtra("course_id", 101));
        assertEquals(VIEWER + Uri.encode(TestBackend.backend.url() + "uploads/book-101.pdf"), shadowOf((WebView) a.findViewById(R.id.webViewPDF)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fab_download).getVisibility());

        // Course 104 has no book, so the download button is hidden.
        a = open(new Intent().putExtra("course_id", 104));
        assertEquals(View.GONE, a.findViewById(R.id.fab_download).getVisibility());
    }
}
