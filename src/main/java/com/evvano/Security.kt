/*
 * Checks a purchase in three steps: verifyPurchase turns away an empty data or signature string,
 * generatePublicKey turns the Base64 X.509 bytes into an RSA PublicKey, and verify runs
 * SHA1withRSA over the data against the decoded signature. A key that cannot be read ends as
 * IOException, and a signature that cannot be used ends as false.
 */
package com.evvano

import android.util.Base64
import java.io.IOException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks a purchase's signed data against the app's Base64 (X.509) RSA public key.
 */
object Security {

    /**
     * True only when signature is a valid SHA1withRSA signature of signedData. A key that cannot
     * be read throws IOException.
     */
    @Throws(IOException::class)
    fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // This runs before the key is read, so an empty signature returns false even when the key
        // could not be parsed.
        if (signedData.isEmpty() || signature.isEmpty()) {
            return false
        }
        return verify(generatePublicKey(base64PublicKey), signedData, signature)
    }

    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: IllegalArgumentException) {
            // Base64.decode throws IllegalArgumentException on bad input, so both key faults reach
            // the caller as the same IOException type.
            throw IOException("Key is not Base64: $e")
        } catch (e: InvalidKeySpecException) {
            throw IOException("Invalid key specification: $e")
        }
    }

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        return try {
            val signatureBytes = Base64.decode(signature, Base64.DEFAULT)
            val verifier = Signature.getInstance("SHA1withRSA")
            verifier.initVerify(publicKey)
            // toByteArray encodes as UTF-8, so the signer must have signed the UTF-8 bytes of
            // exactly this text.
            verifier.update(signedData.toByteArray())
            verifier.verify(signatureBytes)
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: SignatureException) {
            false
        }
    }
}
