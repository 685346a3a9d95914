/*
 * Queues a download of a URL through the system DownloadManager into the app's external
 * Downloads/ImamsadiqTv folder. If a file with the same name is already there, a toast reports it
 * instead. The file name is the URL's last path segment, and the existence check and the download
 * destination both use that same path.
 */
package com.torlaDex.imamsadegh.modul;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.torlaDex.imamsadegh.R;

import java.io.File;

public class DownloadFile {
    public static void Download_file(Context context, String Link) {
        // For "a/b/c.pdf" the substring from the last slash is "/c.pdf", and the replace drops the
        // slash, leaving "c.pdf". Any query part after that slash stays in the name.
        String name_file = Link.substring(Link.lastIndexOf("/")).replace("/", "");
        String Path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ImamsadiqTv/" + name_file;
        File FILE = new File(Path);
        if (FILE.exists()) {
            Toast.makeText(context, R.string.Error_File_isExist, Toast.LENGTH_SHORT).show();
        } else {
            DownloadFiles(context, Link, name_file);
        }
    }

    private static void DownloadFiles(Context context, String Link, String FileName) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Link);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(context.getString(R.string.Description_DownloadFile));

        request.setTitle(FileName);
        request.allowScanningByMediaScanner();
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Uses the same folder and name that Download_file checked, so a finished download is
        // detected as existing on the next call.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "/ImamsadiqTv/" + FileName);
        downloadManager.enqueue(request);
    }

    private static void ReadPDF() {

    }
}
