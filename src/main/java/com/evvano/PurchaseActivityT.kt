/*
 * Sells one non-consumable in-app product through Play Billing and keeps its ownership as a
 * private SharedPreferences boolean whose key is the product ID. onCreate builds the
 * BillingClient. Once connected, it fetches the price through querySkuDetails and checks the
 * stored flags against the owned purchases that queryPurchasesAsync reports. updateTextViews
 * always redraws the screen from the stored flag and the cached price, never from live billing
 * data. A tap goes through onNonConsumeClick, which reconnects if needed, and then
 * initiatePurchase, which launches the billing flow. Play delivers the outcome to
 * onPurchasesUpdated, and handleOneTimePurchases then verifies, acknowledges and records each
 * purchase, posting its UI and preference work with runOnUiThread.
 */
package com.evvano

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import java.io.IOException

import kotlin.system.exitProcess

/**
 * The activity is its own PurchasesUpdatedListener, so the result of every billing flow launched
 * on a client built here arrives in onPurchasesUpdated.
 */
class PurchaseActivityT : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * The tappable text that shows either the price prompt or the purchased status. It is assigned
     * in onCreate, so the !! uses elsewhere depend on onCreate having run.
     */
    var nonConsumableItem1Text: TextView? = null
    var nonConsumableItem1TextPrice: TextView? = null

    /**
     * Null until onCreate. onNonConsumeClick replaces it when it is not ready, and onDestroy
     * closes whichever client is current.
     */
    private var billingClient: BillingClient? = null
    /**
     * Holds the price in parentheses, filled by querySkuDetails. It stays empty until that
     * callback succeeds, and updateTextViews shows the price only once it is non-empty.
     */
    private var priceNonConsumable1 = ""


    /**
     * Every read goes to the same private file named PREF_FILE. Android returns one shared
     * instance per file name, so all readers see the same values.
     */
    private fun getPreferenceObject(): SharedPreferences {
        return applicationContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
    }

    /**
     * Each call creates a new editor, so a caller must put and commit on the object it got back.
     */
    private fun getPreferenceEditObject(): SharedPreferences.Editor {
        val pref = applicationContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
        return pref.edit()
    }

    /**
     * A missing key reads as 0.
     */
    fun getConsumableItemCountValueFromPref(key: String): Int {
        return getPreferenceObject().getInt(key, 0)
    }

    /**
     * commit writes synchronously before it returns.
     */
    private fun saveConsumableItemCountValueToPref(key: String, value: Int) {
        getPreferenceEditObject().putInt(key, value).commit()
    }

    /**
     * A missing key reads as false, so an item that was never recorded counts as not purchased.
     */
    fun getNonConsumableItemValueFromPref(key: String): Boolean {
        return getPreferenceObject().getBoolean(key, false)
    }

    /**
     * Uses commit, so the flag is on disk before updateTextViews reads it back right afterwards.
     */
    private fun saveNonConsumableItemValueToPref(key: String, value: Boolean) {
        getPreferenceEditObject().putBoolean(key, value).commit()
    }

    /**
     * Touches views, so it must run on the main thread. This is why the billing callbacks wrap
     * their calls to it in runOnUiThread.
     */
    private fun updateTextViews() {
        val purchaseStatusText = findViewById<TextView>(R.id.purchase_status)
        if (getNonConsumableItemValueFromPref(nonConsumableItem1ID)) {
            purchaseStatusText.text = getString(R.string.status_pur)
            purchaseStatusText.setTextColor(Color.GREEN)
            nonConsumableItem1Text!!.text = getString(R.string.status_pur)
        } else {
            purchaseStatusText.text = getString(R.string.status_no_purch)
            purchaseStatusText.setTextColor(Color.RED)
            // Until querySkuDetails has filled the cache, the button keeps the text it has from
            // the layout.
            if (priceNonConsumable1 != "") {
                nonConsumableItem1Text!!.visibility = View.VISIBLE
                // trimIndent removes the blank first and last lines of the raw string and its
                // indentation, leaving only the cached price. For example, currency code EUR and
                // formatted price €2,49 give the check_price text, a space, then "(EUR €2,49)".
                nonConsumableItem1Text!!.text =
                    getString(R.string.check_price) + " " +
                            """
                 $priceNonConsumable1
                """.trimIndent()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.billing_activity)

        nonConsumableItem1TextPrice = findViewById<TextView>(R.id.purchase_button1)
        nonConsumableItem1Text = findViewById<TextView>(R.id.purchase_button)



        // enablePendingPurchases lets the client accept purchases that complete later in the
        // PENDING state. setListener routes every purchase result to this activity.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
            .setListener(this).build()

        // The connection is asynchronous. The price and ownership queries run only inside the
        // success callback, while updateTextViews further down runs at once from the stored flags.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    querySkuDetails()


                    // Checks the local flags against the in-app purchases Play reports as owned.
                    billingClient!!.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    ) { result, purchasesList ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            // handleOneTimePurchases verifies and acknowledges new purchases. The
                            // loop below then sets each matching flag from purchaseState.
                            if (purchasesList.size > 0) {
                                handleOneTimePurchases(purchasesList)
                            }

                            val activeKeysIndexes: ArrayList<Int> = ArrayList<Int>()


                            if (purchasesList.size > 0) {

                                for (i in 0 until purchasesList.size) {
                                    // If a purchase lists several known IDs, the last match wins.
                                    // If none match, key stays empty, indexOf returns -1 and the
                                    // purchase is skipped.
                                    var key = ""
                                    for (i1 in 0 until nonConsumableItemIDs.size) {
                                        if (purchasesList[i].products.contains(nonConsumableItemIDs[i1])) {
                                            key = nonConsumableItemIDs[i1]
                                        }
                                    }
                                    val index: Int = nonConsumableItemIDs.indexOf(key)
                                    if (index > -1) {
                                        // Records which known items appeared, so the next loop
                                        // clears only the rest. For example, with IDs ["myphone"]
                                        // and one purchase containing it, activeKeysIndexes
                                        // becomes [0] and nothing is cleared.
                                        activeKeysIndexes.add(index)
                                        // Only PURCHASED counts as owned; pending or unspecified
                                        // purchases store false.
                                        if (purchasesList[i].purchaseState == Purchase.PurchaseState.PURCHASED) {
                                            saveNonConsumableItemValueToPref(nonConsumableItemIDs[index], true)
                                        } else {
                                            saveNonConsumableItemValueToPref(nonConsumableItemIDs[index], false)
                                        }
                                    }
                                }

                                // items without any returned purchase are marked as not purchased
                                for (i in 0 until nonConsumableItemIDs.size) {
                                    val indexKey: Int = activeKeysIndexes.indexOf(i)
                                    if (indexKey == -1) {
                                        saveNonConsumableItemValueToPref(nonConsumableItemIDs[i], false)
                                    }
                                }
                            } else {
                                // An empty result means nothing is owned, so every known flag is
                                // reset to false. This branch does not redraw the views itself.
                                for (i in 0 until nonConsumableItemIDs.size) {
                                    saveNonConsumableItemValueToPref(nonConsumableItemIDs[i], false)
                                }
                            }
                        } else {
                            runOnUiThread {
                                showToast(
                                    this@PurchaseActivityT,
                                    " Error " + billingResult.debugMessage
                                )
                            }
                        }
                    }
                } else {
                    runOnUiThread {
                        showToast(this@PurchaseActivityT, " Error " + billingResult.debugMessage)
                    }
                }
            }

            // Only shows a toast and does not reconnect here. onNonConsumeClick builds a new
            // client if this one is not ready when the user taps.
            override fun onBillingServiceDisconnected() {
                runOnUiThread { showToast(this@PurchaseActivityT, "Service Disconnected ") }
            }
        })
        updateTextViews()


        // Taps always buy nonConsumableItem1ID, whatever the text currently shows.
        nonConsumableItem1Text!!.setOnClickListener { onNonConsumeClick(nonConsumableItem1ID) }
    }

    /**
     * If the client is ready, goes straight to initiatePurchase. Otherwise it builds a new client
     * and starts the purchase only after the new connection reports OK.
     */
    private fun onNonConsumeClick(nonConsumableItemId: String) {
        if ((billingClient!!.isReady)) {
            initiatePurchase(nonConsumableItemId, BillingClient.ProductType.INAPP)
        } else {
            // The new client replaces the field, so later queries, purchase callbacks and
            // onDestroy all use it.
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
                .setListener(this).build()
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        initiatePurchase(nonConsumableItemId, BillingClient.ProductType.INAPP)
                    } else {
                        runOnUiThread {
                            showToast(
                                this@PurchaseActivityT,
                                " Error " + billingResult.debugMessage
                            )
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    runOnUiThread {
                        showToast(
                            this@PurchaseActivityT,
                            "Service Disconnected "
                        )
                    }
                }
            })
        }
    }

    /**
     * Queries details for a single product and launches the billing flow with the first result.
     * The outcome is not returned here; it arrives later in onPurchasesUpdated.
     */
    private fun initiatePurchase(itemId: String, productType: String) {
        val skuList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        skuList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(itemId)
                .setProductType(productType).build()
        )
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // An empty list means the store returned no product for this ID, so the user gets
                // a not-found toast.
                if (productDetailsList.size > 0) {
                    val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> = ArrayList()
                    val productDetailsParams: BillingFlowParams.ProductDetailsParams
                    // Subscriptions also need an offer token, and this branch takes the first
                    // offer of the first product. Callers in this class pass INAPP only, so they
                    // use the else branch.
                    if (productType == BillingClient.ProductType.SUBS) {

                        showToast(this, "productDetailsParamsList $")
                        val offerToken =
                            productDetailsList[0].subscriptionOfferDetails!![0].offerToken
                        productDetailsParams =
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetailsList[0])
                                .setOfferToken(offerToken)
                                .build()
                    } else {
                        productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsList[0])
                            .build()
                    }

                    productDetailsParamsList.add(productDetailsParams)
                    val billingFlowParams =
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                    // The purchase screen is launched on top of this activity.
                    billingClient!!.launchBillingFlow(this, billingFlowParams)
                } else {
                    runOnUiThread {
                        showToast(
                            this@PurchaseActivityT,
                            "Purchase Item $itemId not Found"
                        )
                    }
                }
            } else {
                runOnUiThread {

                    showToast(this@PurchaseActivityT, " Error " + billingResult.debugMessage)
                }
            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Purchases are checked for null because Play can report OK without a list.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handleOneTimePurchases(purchases)
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the item is already owned, fetches the owned purchases and runs them through
            // the same handler, so the local flag is set to true.
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build()
            ) { result, alreadyPurchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (alreadyPurchases.size > 0) {
                        handleOneTimePurchases(alreadyPurchases)
                    }
                } else {
                    runOnUiThread {
                        showToast(
                            this@PurchaseActivityT,
                            " Error " + billingResult.debugMessage
                        )
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancellation only informs the user and leaves the stored flags unchanged.
            runOnUiThread { showToast(this@PurchaseActivityT, "Purchase Canceled") }
        } else {
            runOnUiThread { showToast(this@PurchaseActivityT, " Error " + billingResult.debugMessage) }
        }
    }

    /**
     * Compares every purchase against every known ID. For a PURCHASED match it verifies the
     * signature and skips the item if that fails. An unacknowledged purchase is acknowledged, and
     * true is stored only once Play confirms. An already acknowledged purchase is stored as true
     * only if the flag is still false. A PENDING purchase only notifies the user, and
     * UNSPECIFIED_STATE stores false.
     */
    fun handleOneTimePurchases(purchases: List<Purchase>) {
        for (i in purchases.indices) {
            for (i1 in nonConsumableItemIDs.indices) {
                if (purchases[i].products.contains(nonConsumableItemIDs[i1])) {
                    if (purchases[i].purchaseState == Purchase.PurchaseState.PURCHASED) {

                        //verify signature
                        val originalJson = purchases[i].originalJson
                        val signature = purchases[i].signature
                        // On a failed check, continue moves to the next known ID and leaves the
                        // flag untouched.
                        if (!verifyValidSignature(originalJson, signature)) {
                            // Invalid purchase
                            // show error to user
                            runOnUiThread { showToast(this@PurchaseActivityT, "Error : Invalid Purchase") }
                            continue
                        }
                        // Play refunds purchases that are not acknowledged within three days, so
                        // this runs before ownership is recorded.
                        if (!purchases[i].isAcknowledged) {
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchases[i].purchaseToken)
                                    .build()
                            val ccc = i1
                            billingClient!!.acknowledgePurchase(
                                acknowledgePurchaseParams
                            ) { billingResult ->
                                if (billingResult.responseCode ==
                                    BillingClient.BillingResponseCode.OK
                                ) {
                                    // The flag is written only after Play confirms the
                                    // acknowledgement. A failed acknowledgement writes nothing,
                                    // and the next check in onCreate sees isAcknowledged as false
                                    // and tries again.
                                    runOnUiThread {
                                        saveNonConsumableItemValueToPref(
                                            nonConsumableItemIDs[ccc],
                                            true
                                        )
                                        showToast(
                                            this@PurchaseActivityT,
                                            "Purchase Item " + nonConsumableItemIDs[ccc] + " is Purchased"
                                        )
                                        updateTextViews()
                                    }
                                }
                            }
                        } else if (!getNonConsumableItemValueFromPref(nonConsumableItemIDs[i1])) {

                            val xxx = i1
                            runOnUiThread {
                                saveNonConsumableItemValueToPref(nonConsumableItemIDs[xxx], true)
                                showToast(
                                    this@PurchaseActivityT,
                                    "Purchase Item " + nonConsumableItemIDs[xxx] + " is Purchased"
                                )
                                updateTextViews()
                            }
                        }
                    } else if (purchases[i].purchaseState ==
                        Purchase.PurchaseState.PENDING
                    ) {
                        // The flag is left as it is while the purchase is pending.
                        val xxx = i1
                        runOnUiThread {
                            showToast(
                                this@PurchaseActivityT,
                                "Purchase Item " + nonConsumableItemIDs[xxx] +
                                        " Purchase is Pending. Please complete Transaction"
                            )
                        }
                    } else if (purchases[i].purchaseState ==
                        Purchase.PurchaseState.UNSPECIFIED_STATE
                    ) {
                        // An unknown state clears the flag and redraws, so the item shows as not
                        // purchased.
                        val xxx = i1
                        runOnUiThread {
                            saveNonConsumableItemValueToPref(nonConsumableItemIDs[xxx], false)
                            showToast(
                                this@PurchaseActivityT,
                                "Purchase Item " + nonConsumableItemIDs[xxx] +
                                        " Purchase Status Unknown"
                            )
                            updateTextViews()
                        }
                    }
                }
            }
        }
    }

    /**
     * The result comes from Security.verifyPurchase using base64Key. An IOException counts as an
     * invalid purchase; any other exception propagates to the caller.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            Security.verifyPurchase(base64Key, signedData, signature)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Ends the billing connection when the activity is destroyed. The null check covers the case
     * where onCreate never built a client.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (billingClient != null) {
            billingClient!!.endConnection()
        }
    }


    /**
     * Public with a View parameter so the layout can bind it as an onClick handler.
     * updateTextViews runs at once, before the purchase outcome, so it still shows the old state.
     */
    fun purchase1(view: View) {
        onNonConsumeClick(PURCHASE_KEY)
        updateTextViews()
    }

    fun purchase2(view: View) {
        // Clears only the local flag; ownership in Play is untouched, so the next check in
        // onCreate sets it again if the item is still owned.
        saveNonConsumableItemValueToPref(PURCHASE_KEY, false)
        updateTextViews()
        // Fetches the price again so the price text is redrawn after the flag is cleared.
        querySkuDetails()
        Log.d("PurchaseAktivity", java.lang.String.valueOf(PURCHASE_KEY.toBoolean()))
    }

    override fun onBackPressed() {
        // Ends the whole process instead of finishing the activity, so any billing callbacks still
        // waiting never run.
        exitProcess(0)
    }

    /**
     * Queries every known ID but caches only the price of nonConsumableItem1ID. The callback then
     * redraws the views on the main thread.
     */
    private fun querySkuDetails() {
        val skuList: MutableList<QueryProductDetailsParams.Product> = ArrayList()

        for (itemId in nonConsumableItemIDs) {
            skuList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(itemId)
                    .setProductType(BillingClient.ProductType.INAPP).build()
            )
        }

        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
        billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (productDetailsList.size > 0) {

                    for (productDetails in productDetailsList) {
                        if (productDetails.productId == nonConsumableItem1ID) {
                            // Builds "currency code, space, formatted price", which is then
                            // wrapped in parentheses. For example, USD and $1.99 give "(USD
                            // $1.99)".
                            val price = productDetails.oneTimePurchaseOfferDetails!!.priceCurrencyCode + " " +
                                    productDetails.oneTimePurchaseOfferDetails!!.formattedPrice
                            priceNonConsumable1 = "($price)"
                        }
                    }
                    runOnUiThread { updateTextViews() }
                } else {
                    runOnUiThread {
                        Toast.makeText(
                            applicationContext,
                            "Purchase Items not Found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                runOnUiThread {
                    Toast.makeText(
                        applicationContext, " Error " + billingResult
                            .debugMessage, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


    /**
     * A layout click handler that opens the my_pril_link string with whatever app handles
     * ACTION_VIEW.
     */
    fun more_app(view: View){
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.my_pril_link)))
        startActivity(viewIntent)
    }


    /**
     * Shared by every instance of the activity, so the item IDs and the key are the same across
     * recreations.
     */
    companion object {
        const val PREF_FILE = "MyPref"
        /**
         * Serves both as the Play product ID and as the preference key. As a result, the stored
         * flag's key always matches the product it describes.
         */
        const val PURCHASE_KEY = "myphone"
        /**
         * Passed to Security.verifyPurchase as the key, so every signature check depends on this
         * value.
         */
        val base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY"

        /**
         * nonConsumableItemIDs copies this value when the companion is initialised, so reassigning
         * it later does not change that list.
         */
        var nonConsumableItem1ID = PURCHASE_KEY

        /**
         * An anonymous ArrayList subclass whose init block adds the ID. The order of the list sets
         * the indexes used by the check in onCreate and by handleOneTimePurchases.
         */
        var nonConsumableItemIDs: ArrayList<String> = object : ArrayList<String>() {
            init {
                add(nonConsumableItem1ID)
            }
        }
    }
}
