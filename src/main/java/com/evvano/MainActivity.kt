/*
 * Hosts three fragments as tabs in a ViewPager and checks Firebase Remote Config for a newer
 * version code at start. If the remote code is higher than the installed one, and the user has not
 * declined this installed version (stored under MyReclam in MyPref), a dialog offers the store,
 * postpone or decline, and it closes itself after 20 s. Back must be pressed twice within 2 s to
 * leave.
 */
package com.evvano

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.evvano.fragments.InstrFragment
import com.evvano.fragments.RemontFragment
import com.evvano.fragments.UstrFragment
import com.evvano.databinding.ActivityMainBinding
import com.evvano.fragments.adapters.ViewPageAdapter
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class MainActivity : AppCompatActivity() {
    /**
     * Set only by checkForUpdate. The button handlers, the timer and onDestroy all dismiss the
     * dialog through this reference.
     */
    private var updateDialog: AlertDialog? = null
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    private var doubleBackToExitPressedOnce = false
    private var mIsLoading = false
    private lateinit var binding: ActivityMainBinding
    /**
     * These getters require binding, which is set in onCreate.
     */
    private val viewPager get() = binding.viewPager
    private val tabs get() = binding.tabs


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Binds to the views already inflated by setContentView, found through the root id
        // mainreal.
        binding = ActivityMainBinding.bind(findViewById(R.id.mainreal))
        setUpTabs()
        initRemoteConfig()
    }

    private fun setUpTabs() {
        // The order in which fragments are added fixes tab indices 0 to 2, which the icon calls
        // below rely on. setupWithViewPager creates the tabs, so getTabAt must come after it.
        val adapter = ViewPageAdapter(supportFragmentManager)
        adapter.addFragment(UstrFragment(), "Устройство")
        adapter.addFragment(RemontFragment(), "Ремонт")
        adapter.addFragment(InstrFragment(), "Инструмент")
        viewPager.adapter = adapter
        tabs.setupWithViewPager(viewPager)
        tabs.getTabAt(0)!!.setIcon(R.drawable.ic_insrument_24)
        tabs.getTabAt(1)!!.setIcon(R.drawable.ic_insrument_24)
        tabs.getTabAt(2)!!.setIcon(R.drawable.ic_insrument_24)
    }

    companion object {
        /**
         * The same preferences file that ContentActivity reads the "myphone" flag from.
         */
        const val PREF_FILE = "MyPref"
        /**
         * Holds the installed version code for which the user pressed the negative button.
         */
        const val PREF_RECLAM = "MyReclam"
        private const val VERSION_CODE_KEY = "version_code"
    }


    private val preferenceObject: SharedPreferences
        get() = applicationContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)

    private val purchaseValueFromPref: Boolean
        get() = preferenceObject.getBoolean("myphone", false)

    /**
     * Each access creates a new editor, so a put and its commit must be chained on one access, as
     * saveReclamValueToPref does.
     */
    private val preferenceEditObject: SharedPreferences.Editor
        get() = applicationContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()

    private val reclamValueFromPref: Int
        get() = preferenceObject.getInt(PREF_RECLAM, 0)

    private fun saveReclamValueToPref(value: Int) {
        // commit writes synchronously, so the next read of reclamValueFromPref sees the new value.
        preferenceEditObject.putInt(PREF_RECLAM, value).commit()
    }

    private fun initRemoteConfig() {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetched values are cached for 12 hours (43 200 s), so a new server value can take that
        // long to reach a device.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(12)).build()
        val defaultConfigMap: MutableMap<String, Any> = HashMap()

        // The default equals the installed code. If the server has no such key, latest equals
        // current and no dialog appears.
        defaultConfigMap[VERSION_CODE_KEY] = currentVersionCode
        mFirebaseRemoteConfig!!.setDefaultsAsync(defaultConfigMap)
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig!!.fetch().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // checkForUpdate is reached only when both fetch and activate succeed; any failure
                // skips the check silently.
                mFirebaseRemoteConfig!!.activate().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val latestAppVersion =
                            mFirebaseRemoteConfig!!.getDouble(VERSION_CODE_KEY).toInt()
                        runOnUiThread { checkForUpdate(latestAppVersion) }
                    }
                }
            }
        }
    }


    @SuppressLint("StringFormatMatches")
    private fun checkForUpdate(latestAppVersion: Int) {
        // Installed 40, remote 42, stored 0 shows the dialog. Declining stores 40, which hides the
        // dialog until the installed code changes, say to 41, since 41 differs from 40.
        if (latestAppVersion > currentVersionCode) {
            if (currentVersionCode != reclamValueFromPref) {
                val builder = AlertDialog.Builder(this)
                builder.setIcon(R.drawable.ic_logo)
                builder.setTitle(getString(R.string.alert_obnova))
                builder.setMessage(R.string.alert_obn_txt)
                builder.setPositiveButton(getString(R.string.alert_da)) { _, _ ->
                    goToPlayStore()
                    updateDialog!!.dismiss()
                }
                // Stores nothing, so the dialog appears again on the next onCreate while the
                // condition holds.
                builder.setNeutralButton(getString(R.string.alert_pozzhe)) { _, _ ->
                    updateDialog!!.dismiss()
                }
                builder.setNegativeButton(getString(R.string.alert_no)) { _, _ ->
                    saveReclamValueToPref(currentVersionCode)
                    updateDialog!!.dismiss()
                }
                updateDialog = builder.create()
                updateDialog!!.show()

                // Closes the dialog 20 000 ms (20 s) after it is shown, or does nothing if
                // onDestroy has closed it. The timer cancels itself after its single run.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        updateDialog!!.dismiss()
                        timer.cancel()
                    }
                }, 20000)
            }
        }
    }

    /**
     * Falls back to 1 when the package lookup fails. On API 28 and above, toInt keeps only the low
     * 32 bits of longVersionCode.
     */
    private val currentVersionCode: Int
        /*Получим Код версии Приложения */
        get() {
            var result = 1
            try {
                val packageManager = applicationContext.packageManager
                val packageInfo = packageManager
                    .getPackageInfo(applicationContext.packageName, 0)
                result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toInt()
                } else {
                    packageInfo.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return result
        }


    override fun onDestroy() {
        // Closes a dialog that is still showing, so its window does not outlive the activity.
        updateDialog?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {

        // A second press within the 2 s window runs the default back handling and finishes the
        // activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            finish()
            return
        }
        doubleBackToExitPressedOnce = true
        showToast(getString(R.string.baack_pressed))
        // Resets the flag after 2000 ms, so presses further apart than that only show the toast
        // again.
        Handler()
            .postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }


}
