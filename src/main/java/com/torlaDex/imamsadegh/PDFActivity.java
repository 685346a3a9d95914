/*
 * Shows a PDF inside a WebView through an embedded online document viewer and offers a download
 * button. The PDF address comes from the "url_pdf" Intent extra or, when that extra is absent,
 * from Get_Post.get_Book for the "course_id" extra. Either way it is loaded into the viewer and
 * kept in LinkDownload for DownloadFile. cast() must run first because it sets up the WebView and
 * the page-finished hook that removes the viewer toolbar and hides the progress wheel.
 */
package com.torlaDex.imamsadegh;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torlaDex.imamsadegh.Api.Get_Post;
import com.torlaDex.imamsadegh.Model.Book;
import com.torlaDex.imamsadegh.Retorfit.I_ImamSadeghApi;
import com.torlaDex.imamsadegh.Retorfit.RetorfitClient;
import com.torlaDex.imamsadegh.modul.DownloadFile;
import com.pnikosis.materialishprogress.ProgressWheel;

public class PDFActivity extends AppCompatActivity {
    WebView webViewPDF;
    ProgressWheel progress_wheel;
    private ImageButton btn_back;
    private FloatingActionButton fab_download;
    /**
     * Starts empty and is replaced by the resolved PDF address; the download button passes
     * whatever it holds at the time of the tap.
     */
    private String LinkDownload = "";
    I_ImamSadeghApi i_imamSadeghApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        //Cast
        cast();

        final String Link_Pdf = getIntent().getStringExtra("url_pdf");
        if (Link_Pdf == null) {
            //get Link from ID Post
            int id_source = getIntent().getExtras().getInt("course_id");
            // Only a positive id sends the request; otherwise nothing is loaded into the WebView.
            if (id_source > 0) {
                Get_Post.get_Book(id_source, new Get_Post.GetBook() {
                    @Override
                    public void ListBook(Book book) {
                        // Uri.encode escapes the PDF address so it travels as the single value of
                        // the viewer's url parameter, even when it holds & or ? characters.
                        webViewPDF.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(book.getUrl()));
                        LinkDownload = book.getUrl();
                        CheckLinkPDFIsExist(LinkDownload);
                    }
                });
            }
        } else {
            //Link passed in the Intent
            webViewPDF.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(Link_Pdf));
            LinkDownload = Link_Pdf;
            CheckLinkPDFIsExist(LinkDownload);
        }


        fab_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 6.0 on, storage permission is granted at run time. When it is
                // missing, the tap only asks for write access (request code 100) and read access
                // (200), and the user must tap again after granting to start the download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED){
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
                        requestPermissions( new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},200);
                    }else
                        DownloadFile.Download_file(PDFActivity.this,LinkDownload);
                else
                    DownloadFile.Download_file(PDFActivity.this,LinkDownload);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Only a null address hides the button; an empty string still shows it.
     */
    private void CheckLinkPDFIsExist(String Link_Pdf) {
        if (Link_Pdf == null) {
            fab_download.setVisibility(View.GONE);
        } else {
            fab_download.setVisibility(View.VISIBLE);
        }
    }

    private void cast() {
        webViewPDF = findViewById(R.id.webViewPDF);
        btn_back = findViewById(R.id.btn_back);
        fab_download = findViewById(R.id.fab_download);
        progress_wheel=findViewById(R.id.progress_wheel);

        progress_wheel.setVisibility(View.VISIBLE);


        i_imamSadeghApi = RetorfitClient.getCleint().create(I_ImamSadeghApi.class);
        // JavaScript must stay on, or the toolbar-removing script injected in onPageFinished would
        // not run.
        webViewPDF.getSettings().setJavaScriptEnabled(true);
        webViewPDF.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webViewPDF.getSettings().setDisplayZoomControls(false);
        webViewPDF.setWebChromeClient(new WebChromeClient());

        webViewPDF.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // hide the viewer's toolbar
                webViewPDF.loadUrl("javascript:(function() { " +
                        "document.querySelector('[role=\"toolbar\"]').remove();})()");
                progress_wheel.setVisibility(View.GONE);
            }
        });
    }
}
