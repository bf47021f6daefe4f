/*
 * Robolectric tests of PurchaseActivityT running against the in-memory billing store. They cover
 * the unpaid status, the price on the buy button, an owned purchase whose signature does not
 * match, and the more-apps link. emptyStore clears the store before each test, and a test adds
 * products or purchases before open(), so the activity's queries at start find them. The last test
 * calls Security directly with a key pair it generates.
 */
package com.evvano

import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class PurchaseActivityTest {

    @Before
    fun emptyStore() {
        // The store lists are static, so without this a product or purchase from one test would
        // leak into the next.
        BillingClient.clearStore()
    }

    private fun open(): PurchaseActivityT {
        val activity = Robolectric.buildActivity(PurchaseActivityT::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun unpaidShowsTheStatusInRed() {
        val activity = open()
        val status = activity.findViewById<TextView>(R.id.purchase_status)
        assertEquals(activity.getString(R.string.status_no_purch), status.text)
        assertEquals(Color.RED, status.currentTextColor)
    }

    @Test
    fun offeredProductShowsItsPriceAndCannotBeBoughtHere() {
        BillingClient.addProduct(ProductDetails("myphone", BillingClient.ProductType.INAPP, "199 ₽", "RUB"))
        val activity = open()
        val button = activity.findViewById<Button>(R.id.purchase_button)
        // The price part is the currency code and then the formatted price, in brackets: "(RUB 199
        // ₽)".
        assertTrue(button.text.toString(), button.text.endsWith("(RUB 199 ₽)"))
        button.performClick()
        // A product that is not owned answers USER_CANCELED, which the activity reports with this
        // toast.
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ownedPurchaseWithAForeignSignatureIsRejected() {
        // The purchase is owned and in state 1, but its well-formed Base64 signature was not made
        // with the app's key.
        BillingClient.addPurchase(Purchase("""{"productId":"myphone","purchaseState":1,"purchaseToken":"t"}""", "c2lnbg=="))
        open()
        // showedToast searches every toast shown, so the check holds even if another toast came
        // after.
        assertTrue(ShadowToast.showedToast("Error : Invalid Purchase"))
    }

    @Test
    fun moreAppsOpensTheDeveloperPage() {
        val activity = open()
        activity.findViewById<Button>(R.id.more_info_btn).performClick()
        assertEquals(Uri.parse(activity.getString(R.string.my_pril_link)), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun securityChecksTheSignatureAgainstTheKey() {
        // Generating the pair lets the test sign the data itself, then pass the key and signature
        // as Base64 in the form verifyPurchase reads.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val data = """{"productId":"myphone"}"""
        val signer = Signature.getInstance("SHA1withRSA").apply { initSign(keys.private); update(data.toByteArray()) }
        val signature = Base64.getEncoder().encodeToString(signer.sign())
        val key = Base64.getEncoder().encodeToString(keys.public.encoded)

        assertTrue(Security.verifyPurchase(key, data, signature))
        // Changing one field breaks the same signature, and this gives false rather than an
        // exception.
        assertFalse(Security.verifyPurchase(key, data.replace("myphone", "other"), signature))
        try {
            // PurchaseActivityT.base64Key must not parse as a key, so verifyPurchase throws
            // IOException. A normal return fails the test through the AssertionError.
            Security.verifyPurchase(PurchaseActivityT.base64Key, data, signature)
            throw AssertionError("the placeholder key was read")
        } catch (expected: IOException) {
        }
    }
}
