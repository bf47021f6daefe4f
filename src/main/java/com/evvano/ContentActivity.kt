/*
 * Shows a bundled HTML page, chosen by the "index" extra, in a zoomable WebView. Ads depend on the
 * "myphone" flag in MyPref: when the flag is false, a banner and an interstitial are loaded, and
 * the interstitial is shown on back press.
 */
package com.evvano

import android.content.SharedPreferences
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds

const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

class ContentActivity : AppCompatActivity() {

    private val preferenceObject: SharedPreferences
        get() = applicationContext.getSharedPreferences("MyPref", 0)

    /**
     * Read fresh on each access. A missing key reads as false, so ads are shown.
     */
    private val purchaseValueFromPref: Boolean
        get() = preferenceObject.getBoolean("myphone", false)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileAds.initialize(this) {}
        setContentView(R.layout.content2_layout)

        val webView = findViewById<WebView>(R.id.Web_view)
        val webSettings = webView.settings
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        val name = intent?.getStringExtra("index")
         webView.loadUrl("file:///android_asset/$name.html")

        if (purchaseValueFromPref) {
            no_Banner()
        } else {
            loadbanner()
            // Fills the shared interstitial slot that onBackPressed shows; if loading has not
            // finished by then, nothing is shown.
            loadAd()
        }


    }

    override fun onBackPressed() {

        if (!purchaseValueFromPref) {
            showInterstitial()
        }

        super.onBackPressed()
    }


}
