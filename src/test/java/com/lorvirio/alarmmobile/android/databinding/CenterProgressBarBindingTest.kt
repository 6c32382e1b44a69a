/*
 * Inflates center_progress_bar without a parent and checks that CenterProgressBarBinding binds it,
 * with the root itself being the loading_bar progress bar.
 */
package com.lorvirio.alarmmobile.android.databinding

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CenterProgressBarBindingTest {
    @Test
    fun bindsTheInflatedProgressBar() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())
        val root = inflater.inflate(R.layout.center_progress_bar, null)

        val binding = CenterProgressBarBinding.bind(root)

        assertSame(root, binding.root)
        // Sameness of root and loadingBar fails if the layout wraps the bar in another view.
        assertSame(binding.root, binding.loadingBar)
        assertEquals(R.id.loading_bar, binding.loadingBar.id)
    }
}
