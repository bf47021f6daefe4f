/*
 * Robolectric tests of ContentActivity opened on one guide title. The page loads from assets under
 * that title, and the banner and interstitial follow the paid flag. open() passes the title in the
 * "index" extra and drains the main looper, so posted work has finished before the asserts. Each
 * test ends by pressing back and checking that the activity finishes.
 */
package com.evvano

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentActivityTest {
    private val title = "Замена дисплея"

    @Before
    fun noAdYet() {
        // mInterstitialAd is shared package-level state, so it is reset before each test. Without
        // the reset, an ad loaded by the unpaid test would make the paid test's assertNull fail.
        mInterstitialAd = null
    }

    private fun open(): ContentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ContentActivity::class.java).putExtra("index", title)
        val activity = Robolectric.buildActivity(ContentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun unpaidShowsThePageWithAds() {
        val activity = open()
        val web = activity.findViewById<WebView>(R.id.Web_view)
        assertEquals("file:///android_asset/$title.html", shadowOf(web).lastLoadedUrl)
        // Reading the asset proves the loaded URL names a real file whose text contains the title.
        val page = activity.assets.open("$title.html").bufferedReader().readText()
        assertTrue(page.contains(title))

        assertEquals(View.VISIBLE, activity.findViewById<AdView>(R.id.adView).visibility)
        assertNotNull(mInterstitialAd)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun paidHidesTheBannerAndLoadsNoInterstitial() {
        // The flag is written before open(), so the activity sees a paid user from its first
        // launch. commit writes at once rather than in the background.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0)
            .edit().putBoolean("myphone", true).commit()
        val activity = open()
        assertEquals(View.GONE, activity.findViewById<AdView>(R.id.adView).visibility)
        assertNull(mInterstitialAd)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
