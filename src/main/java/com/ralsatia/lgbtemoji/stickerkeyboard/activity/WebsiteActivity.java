/*
 * Loads a page into a WebView that fills the screen.
 */
package com.ralsatia.lgbtemoji.stickerkeyboard.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the "FAQ_URL" or "Privacy_URL" extra.
 */
public class WebsiteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // FAQ_URL wins when both extras are set; Privacy_URL is used only when FAQ_URL is absent.
        String url = getIntent().getStringExtra("FAQ_URL");
        webView.loadUrl(url != null ? url : getIntent().getStringExtra("Privacy_URL"));
    }
}
