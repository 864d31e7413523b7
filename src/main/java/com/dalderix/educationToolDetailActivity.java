/*
 * Shows one piece of education content described by shared Variables fields, choosing what to do
 * by STR_CONTENT_TYPE: "1" loads a web link in the WebView, "2" decodes a Base64 attachment, saves
 * it to external storage and hands it to an outside viewer app, and "3" renders typed HTML in the
 * WebView. A progress dialog opened in onCreate is closed by MyWebViewClient when a page finishes
 * or fails, or at once for file content. The close button, the home menu item and the back key
 * each set Variables.FLAG, start homeScreenActivity and finish this activity.
 */
package com.dalderix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dalderix.AsyncTask_educationTools.fetchEducationMaterialId;
import com.dalderix.Utils.Log;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class educationToolDetailActivity extends Activity {

    TextView txt_title;
    Button btn_close;
    WebView wv;
    Context context;
    /**
     * Loading dialog shared between onCreate and MyWebViewClient; it is dismissed when a page
     * finishes or fails, or straight away for file content.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educationtool_description);
        context = this;
        setTitle(Variables.app_title);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(Variables.STR_CONTENT_TITLE);
        btn_close = (Button) findViewById(R.id.btn_close);
        // ProgressDialog.show both builds and displays the indeterminate dialog, so it is visible
        // before any branch below runs.
        pd = ProgressDialog.show(this, "", "Loading...", true);

        wv = (WebView) findViewById(R.id.wv_healthcard);
        wv.getSettings().setBuiltInZoomControls(true);


        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG is set from DASHBOARDfLAG: 0 gives 7, any other value gives 0. Finishing
                // afterwards keeps this screen off the back stack.
                if (Variables.DASHBOARDfLAG == 0) {
                    Variables.FLAG = 7;
                } else {
                    Variables.FLAG = 0;
                }
                Intent I = new Intent(context, homeScreenActivity.class);
                startActivity(I);
                finish();
            }
        });

        Log.d("RESULT", "HERE CONTENT TYPE IS: " + Variables.STR_CONTENT_TYPE);

        //LINK FROM YOUTUBE
        if (Variables.STR_CONTENT_TYPE.equals("1")) {

            pd.show();
            Variables.STR_CONTENT_WEBLINK = Variables.STR_CONTENT_WEBLINK.replace("https://www.youtube.com/watch?v=", "https://www.youtube.com/embed/");

            wv.getSettings().setJavaScriptEnabled(true);
            wv.loadUrl(Variables.STR_CONTENT_WEBLINK);
            wv.getSettings().setPluginState(WebSettings.PluginState.ON);
            wv.getSettings().setAllowFileAccess(false);
            wv.setWebViewClient(new MyWebViewClient());

        } else {

            //FILE
            if (Variables.STR_CONTENT_TYPE.equals("2")) {

                // Attachments open in another app rather than in the WebView, so nothing here
                // would dismiss the loading dialog later.
                pd.dismiss();

                try {
                    fetchEducationMaterialId.progressBar.dismiss();

                    // Malformed Base64 throws IllegalArgumentException, which the catch below
                    // absorbs, so the screen then shows nothing.
                    byte[] byteArray = Base64.decode(Variables.STR_MOBILE_ATTBIN.toString(), Base64.DEFAULT);
                    // Lowercasing makes the match case-insensitive, so "Application/PDF" also goes
                    // to makePdf. A type other than pdf, doc or docx opens nothing.
                    if (Variables.STR_MOBILE_ATTTYPE.toLowerCase().equals("application/pdf")) {
                        makePdf(byteArray);
                    } else {
                        if (Variables.STR_MOBILE_ATTTYPE.toLowerCase().equals("application/docx")
                                || Variables.STR_MOBILE_ATTTYPE.toLowerCase().equals("application/doc")) {
                            makeDoc(byteArray);
                        }

                    }

                    fetchEducationMaterialId.progressBar.dismiss();
                } catch (Exception e) {}

                //IN CASE OF HTML CONTENT
            } else {

                if (Variables.STR_CONTENT_TYPE.equals("3")) {
                    wv.getSettings().setJavaScriptEnabled(true);
                    wv.getSettings().setAllowFileAccess(false);
                    // An empty base URL and history URL are passed, and STR_TYPED_CONTENT is
                    // rendered as UTF-8 HTML.
                    wv.loadDataWithBaseURL("", Variables.STR_TYPED_CONTENT, "text/html", "UTF-8", "");
                    wv.getSettings().setPluginState(WebSettings.PluginState.ON);
                    wv.setWebViewClient(new MyWebViewClient());
                    // pd stays up here until MyWebViewClient reports that the page finished or
                    // failed.
                    fetchEducationMaterialId.progressBar.dismiss();
                }
            }
        }
    }

    /**
     * Writes the bytes to healthcare/healthEducationTool.pdf under external storage, then asks the
     * system to open that file as a PDF. The name is fixed, so each call replaces the previous
     * file. Any I/O failure is only logged.
     */
    public void makePdf(byte[] byteArray) {
        try {

            File root = new File(Environment.getExternalStorageDirectory(), "healthcare");
            if (!root.exists()) {
                // mkdir creates a single level and its result is not checked; a failure shows up
                // as an exception when the file is opened.
                root.mkdir();
            }
            try {
                File file = new File(root, "healthEducationTool" + ".pdf");
                // createNewFile returns false if the file already exists. FileOutputStream then
                // truncates it, so old content never survives.
                file.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(byteArray);
                bos.close();
                Log.d("TEST", "file created perfectly");

                if (file.exists()) {
                    Uri path = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Thrown when no installed app handles application/pdf; the user sees a
                        // toast instead of a crash.
                        Utils.toast(context, "No PDF File Viewer in your phone");
                    }
                }
            } catch (Exception ex) {
                Log.d("TEST", "ex: " + ex);
            }
        } catch (Exception e) {
            Log.d("TEST", "ex: " + e);
        }
    }

    /**
     * Does the same as makePdf, but saves to healthEducationTool.doc and opens it as
     * application/msword. It serves both the "application/doc" and "application/docx" types.
     */
    public void makeDoc(byte[] byteArray) {
        try {

            File root = new File(Environment.getExternalStorageDirectory(), "healthcare");
            if (!root.exists()) {
                root.mkdir();
            }
            try {
                File file = new File(root, "healthEducationTool" + ".doc");
                file.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(byteArray);
                bos.close();
                Log.d("TEST", "file created perfectly");

                if (file.exists()) {
                    Uri path = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/msword");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Utils.toast(context, "No Word file Viewer in your phone");
                    }
                }
            } catch (Exception ex) {
                Log.d("TEST", "ex: " + ex);
            }
        } catch (Exception e) {
            Log.d("TEST", "ex: " + e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Returns true only for R.id.home; any other item gives false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = false;
        switch (item.getItemId()) {
            case R.id.home:

                // The menu route always sets FLAG to 0, whatever DASHBOARDfLAG holds.
                Variables.FLAG = 0;
                Intent i = new Intent(context, homeScreenActivity.class);
                startActivity(i);
                ((Activity) context).finish();
                flag = true;
                break;

        }

        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always sets FLAG to 7, unlike the close button, which depends on
        // DASHBOARDfLAG. Returning true consumes the event, so the default back handling does not
        // also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Variables.FLAG = 7;
            Intent i = new Intent(context, homeScreenActivity.class);
            startActivity(i);
            ((Activity) context).finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigated link is loaded inside the same WebView, and returning true tells the
            // WebView the host handled the URL itself.
            view.loadUrl(url);
            try {
                // progressBar is a static field of the fetch task and may be null or already
                // closed; any exception is ignored so navigation goes on.
                fetchEducationMaterialId.progressBar.dismiss();
            } catch (Exception e) {

            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The isShowing check matters because onPageFinished can fire more than once, for
            // example across redirects.
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error also ends loading, so the dialog cannot stay on screen after a failed
            // page.
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
