@file:JvmName("ContentActivityKt")

package com.evvano

/**
 * Ad unit id that loadAd passes to InterstitialAd.load.
 */
const val AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"
