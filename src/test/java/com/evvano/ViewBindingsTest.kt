/*
 * Inflates each generated view binding once through the app theme and checks that its fields point
 * at views with the expected ids. A layout id renamed without its binding's users fails here.
 */
package com.evvano

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.evvano.databinding.ActivityMainBinding
import com.evvano.databinding.BillingActivityBinding
import com.evvano.databinding.Content2LayoutBinding
import com.evvano.databinding.FragmentInstrBinding
import com.evvano.databinding.FragmentUstrBinding
import com.evvano.databinding.ItemLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewBindingsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // Wrapping the application in AppTheme gives the layouts the theme attributes their
        // appcompat and material views read while inflating.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val main = ActivityMainBinding.inflate(inflater)
        // The root of activity_main must be the view with id mainreal, and the tabs must sit
        // directly inside navbar.
        assertSame(main.root, main.mainreal)
        assertSame(main.navbar, main.tabs.parent)
        assertEquals(R.id.viewPager, main.viewPager.id)
        assertEquals(R.id.purchase_button2, BillingActivityBinding.inflate(inflater).purchaseButton2.id)
        assertEquals(R.id.adView, Content2LayoutBinding.inflate(inflater).adView.id)
        assertEquals(R.id.instrRecycler, FragmentInstrBinding.inflate(inflater).instrRecycler.id)
        assertEquals(R.id.ustrRecycler, FragmentUstrBinding.inflate(inflater).ustrRecycler.id)
        assertEquals(R.id.zamok_ic, ItemLayoutBinding.inflate(inflater).zamokIc.id)
    }
}
