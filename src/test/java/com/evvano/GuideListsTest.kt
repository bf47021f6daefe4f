/*
 * Robolectric tests of MainActivity's three guide lists. Each test moves the pager to a tab, reads
 * the rows its RecyclerView has laid out, taps one by title and checks which activity the tap
 * started. The repair tab keeps three titles locked until "myphone" is true in "MyPref": a locked
 * tap shows a toast and starts nothing, while a paid tap opens ContentActivity with the title in
 * "index".
 */
package com.evvano

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evvano.fragments.InstrFragment
import com.evvano.fragments.RemontFragment
import com.evvano.fragments.UstrFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuideListsTest {

    /**
     * Lazy, so a test that writes the paid flag first still has it in place when the activity is
     * built.
     */
    private val activity: MainActivity by lazy {
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The rows of the tab at [page], as MainActivity's pager shows them. */
    private inline fun <reified F : Fragment> list(page: Int, recyclerId: Int): RecyclerView {
        // Selecting the page and then idling lets the pager create that tab's fragment before it
        // is looked up. first throws NoSuchElementException if no fragment of type F exists.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = page
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.first { it is F }
        return fragment.requireView().findViewById(recyclerId)
    }

    private fun RecyclerView.titles() =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    private fun RecyclerView.tap(title: String) =
        getChildAt(titles().indexOf(title)).performClick()

    private fun assertOpensGuide(title: String) {
        // nextStartedActivity removes the intent it returns, so each call sees the next start.
        // When nothing was started it returns null and the !! throws.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ContentActivity::class.java.name, intent.component!!.className)
        assertEquals(title, intent.getStringExtra("index"))
    }

    @Test
    fun deviceListOpensGuidesAndThePurchaseScreen() {
        val list = list<UstrFragment>(0, R.id.ustrRecycler)
        val titles = activity.resources.getStringArray(R.array.ustr_tit).toList()
        assertEquals(titles, list.titles())

        list.tap(titles[0])
        assertOpensGuide(titles[0])
        list.tap(activity.getString(R.string.donate))
        assertEquals(PurchaseActivityT::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun repairListLocksThreeGuidesUntilPaid() {
        val list = list<RemontFragment>(1, R.id.instrRecycler)
        val titles = activity.resources.getStringArray(R.array.remont_string).toList()
        assertEquals(titles, list.titles())
        val locked = "Как диагностировать и заменить передатчик"

        list.tap(locked)
        assertEquals(activity.getString(R.string.not_dost_pri_pokupke), ShadowToast.getTextOfLatestToast())
        // The toast is the only sign of the refusal, and a null next start shows that no guide was
        // opened.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Any title outside lockedTitles is expected to open without payment.
        val open = titles.first { it != locked && it !in lockedTitles }
        list.tap(open)
        assertOpensGuide(open)
    }

    @Test
    fun repairListOpensEveryGuideWhenPaid() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0)
            .edit().putBoolean("myphone", true).commit()
        val list = list<RemontFragment>(1, R.id.instrRecycler)
        for (title in lockedTitles) {
            list.tap(title)
            assertOpensGuide(title)
            val lock = list.getChildAt(list.titles().indexOf(title)).findViewById<ImageView>(R.id.zamok_ic)
            // When paid, each lock image is built from ic_zamoc_prozr, which is checked through
            // the resource id Robolectric records on the bitmap.
            assertEquals(R.drawable.ic_zamoc_prozr, shadowOf(lock.drawable as BitmapDrawable).createdFromResId)
        }
    }

    @Test
    fun toolListOpensEveryGuide() {
        val list = list<InstrFragment>(2, R.id.instrRecycler)
        val titles = activity.resources.getStringArray(R.array.instrumenti_array).toList()
        assertEquals(titles, list.titles())
        list.tap(titles[1])
        assertOpensGuide(titles[1])
    }

    /**
     * These must match strings in remont_string exactly, or tap finds no row.
     */
    private val lockedTitles = listOf(
        "Работа цепей питания и заряда iPhone 7",
        "Как диагностировать и заменить передатчик",
        "Объяснение по схеме процесса зарядки iPhone Х"
    )
}
