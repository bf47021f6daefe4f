/*
 * Runs as one Robolectric test in native graphics mode, so views draw real pixels into a bitmap.
 * The looper is drained first, so the pager and its list have laid out their rows before anything
 * is printed or drawn.
 */
package com.evvano

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): starts MainActivity as Android would, writes target/screen.png and
 * prints the tabs and the rows shown. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        println("Tabs: " + (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val list = activity.findViewById<RecyclerView>(R.id.ustrRecycler)
        // Only rows laid out on screen are children, so rows below the visible area are not
        // printed.
        for (i in 0 until list.childCount) {
            println("Row: " + list.getChildAt(i).findViewById<TextView>(R.id.tvTitle).text)
        }
        val decor = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and a width or height of zero would
        // make createBitmap throw.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and a missing target folder makes
        // outputStream throw.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/screen.png")
    }
}
