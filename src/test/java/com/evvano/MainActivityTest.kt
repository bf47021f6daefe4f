/*
 * Robolectric tests of MainActivity's start screen: the three tabs, the two-press back exit, and
 * the update prompt driven by the remote "version_code". A test sets FirebaseRemoteConfig.SERVER
 * before start(), and clearServer empties it after every test. start() drains the main looper, so
 * the fetched value and any dialog are in place before the asserts.
 */
package com.evvano

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @After
    fun clearServer() {
        // SERVER is shared by all tests. Without this, a version left here would raise a prompt in
        // noRemoteVersionNoPrompt.
        FirebaseRemoteConfig.SERVER.clear()
    }

    @Test
    fun opensOnThreeTabsOverTheDeviceList() {
        val activity = start()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(3, tabs.tabCount)
        listOf("Устройство", "Ремонт", "Инструмент").forEachIndexed { i, title ->
            assertEquals(title, tabs.getTabAt(i)!!.text)
            assertNotNull(tabs.getTabAt(i)!!.icon)
        }
        val list = activity.findViewById<RecyclerView>(R.id.ustrRecycler)
        // The device tab's adapter holds exactly one item per ustr_tit string.
        assertEquals(activity.resources.getStringArray(R.array.ustr_tit).size, list.adapter!!.itemCount)
    }

    @Test
    fun secondBackWithinTwoSecondsExits() {
        val activity = start()
        // The first back press only shows the toast and arms the exit.
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.baack_pressed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Advancing 2.1 s, past the 2 s window, lets the posted reset run. The next press then
        // arms the exit again, and the third press, inside the new window, finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        activity.onBackPressed()
        assertFalse("the flag clears after 2 s", activity.isFinishing)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newerRemoteVersionPromptsUntilDeclined() {
        // Set as text here and as 12.0 in updateOpensTheStorePage, so the prompt must appear for
        // either value type.
        FirebaseRemoteConfig.SERVER["version_code"] = "12"
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.alert_obnova),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(activity.getString(R.string.alert_obn_txt),
            dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertEquals(activity.getString(R.string.alert_da), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        assertEquals(activity.getString(R.string.alert_pozzhe), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).text)

        // Declining writes 11 under "MyReclam", which the next start reads.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(11, activity.getSharedPreferences("MyPref", 0).getInt("MyReclam", 0))

        start()
        // The latest dialog is still the declined one and stays hidden, so the second start built
        // no new prompt.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun leavingTheScreenClosesTheUpdatePrompt() {
        FirebaseRemoteConfig.SERVER["version_code"] = "12"
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Pause, stop and destroy run in order, and the prompt must already be closed once destroy
        // returns.
        controller.pause().stop().destroy()
        assertFalse("the 20 s timer must find it dismissed", dialog.isShowing)
    }

    @Test
    fun updateOpensTheStorePage() {
        FirebaseRemoteConfig.SERVER["version_code"] = 12.0
        val activity = start()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("market://details?id=com.phonerepair"), intent.data)
        // The VIEW intent on the market URI is bound to the Play Store package, so only that app
        // can resolve it.
        assertEquals("com.android.vending", intent.`package`)
    }

    @Test
    fun noRemoteVersionNoPrompt() {
        start()
        // With SERVER empty, no version is found and no dialog of any kind is shown.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
