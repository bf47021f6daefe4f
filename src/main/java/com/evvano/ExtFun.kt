/*
 * File-level extension helpers for activities and fragments: building ListItem lists from parallel
 * resource arrays, opening the store page, starting ContentActivity for an item, toasts, and AdMob
 * ads. Interstitial state lives in two top-level vars shared by every activity. loadAd fills
 * mInterstitialAd, showInterstitial consumes it, and dismissing the ad triggers loadAd again.
 */
package com.evvano

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContentValues.TAG
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.evvano.models.ListItem

/**
 * Has no members. The helpers live at file level in this file, compiled to ExtFunKt.
 */
class ExtFun {
}

/**
 * Pairs three parallel arrays by index. The length of titleArray drives the loop, so the other two
 * arrays must be at least as long or an index exception is thrown. Titles ["A","B"], images
 * [i1,i2] and locks [l1,l2] give ListItem(i1,"A",l1) and ListItem(i2,"B",l2).
 */
fun Fragment.fillArrays(
        titleArray: Array<String>,
        imageArray: IntArray,
        lockImageArray: IntArray
): MutableList<ListItem> {
    val list = mutableListOf<ListItem>()
    for (i in titleArray.indices) {
        list.add(ListItem(imageArray[i], titleArray[i], lockImageArray[i]))
    }
    return list
}

/**
 * Turns a typed-array resource of drawable references into their resource ids; an entry that is
 * not a resource reference yields 0.
 */
fun Fragment.getImageId(imageArrayId: Int): IntArray {
    val tempArray = resources.obtainTypedArray(imageArrayId)
    val answer = IntArray(tempArray.length())
    for (i in answer.indices) {
        answer[i] = tempArray.getResourceId(i, 0)
    }
    // The TypedArray must not be read after recycle, which is why the ids are copied into answer
    // first.
    tempArray.recycle()
    return answer
}

/**
 * Tries the Play Store app first by restricting the intent to its package. If no activity handles
 * that intent, the fallback opens the web page for the same package id.
 */
fun AppCompatActivity.goToPlayStore() {
    val uri = Uri.parse("market://details?id=$packageName")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    goToMarket.setPackage("com.android.vending")
    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        startActivity(
                Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
        )
    }
}

/**
 * ContentActivity builds the asset file name from this extra, so item.name must match an HTML file
 * in assets.
 */
fun Fragment.startActivityFun(item: ListItem) {
    val i = Intent(context, ContentActivity::class.java)
    i.putExtra("index", item.name)
    startActivity(i)
}

/**
 * Delegates to the top-level overload, with this activity as the context.
 */
fun AppCompatActivity.showToast(text: String) = showToast(this, text)

fun showToast(context: Context, text: String) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}


/* AdMob */
fun AppCompatActivity.loadbanner() {

    // Needs an AdView with id adView in the current layout, so it must run after setContentView.
    val adRequest = AdRequest.Builder().build()
    val adView = findViewById<AdView>(R.id.adView)
    adView.loadAd(adRequest)

}

fun AppCompatActivity.no_Banner() {
    val adView = findViewById<AdView>(R.id.adView)
    adView.visibility = View.GONE
}

/**
 * Shared by all activities. Null means no ad is ready, and showInterstitial then does nothing.
 */
var mInterstitialAd: InterstitialAd? = null
var mAdIsLoading: Boolean = false

fun AppCompatActivity.loadAd() {
    val adRequest = AdRequest.Builder().build()
    // Loading is asynchronous, and only the callback sets or clears the shared slot, so a show
    // request made before onAdLoaded finds null.
    InterstitialAd.load(this, AD_UNIT_ID, adRequest, object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            mInterstitialAd = null
            mAdIsLoading = false
        }

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            Log.d(TAG, "Ad was loaded.")
            mInterstitialAd = interstitialAd
            mAdIsLoading = false
        }


    })
}

fun AppCompatActivity.showInterstitial() {
    // Show the ad if it's ready.
    if (mInterstitialAd != null) {
        // The callback is attached just before showing. Dismissal and failure both clear the slot
        // so the same ad is not shown twice, but only dismissal preloads a new ad; after a failed
        // show, no ad is ready until loadAd runs again.
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "Ad was dismissed.")
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                mInterstitialAd = null
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG, "Ad failed to show.")
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                mInterstitialAd = null

            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "Ad showed fullscreen content.")
            }
        }
        // The activity passed here hosts the full-screen ad.
        mInterstitialAd?.show(this)
    }

}
