package com.android.mcafee.ui.framework.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.os.Looper
import com.android.mcafee.ui.dashboard.services.ServiceDataModel
import com.android.mcafee.ui.framework.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceListItemViewBindingTest {
    @Test
    fun serviceCardShowsTheModelsTitleAndDescriptionAfterTheRebind() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val root = LayoutInflater.from(context).inflate(R.layout.service_list_item_view, null)
        val binding = ServiceListItemViewBindingImpl(null, root)

        binding.setItemModel(ServiceDataModel(1, 0, "Scan", "Idle", context))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Scan", binding.itemTitle.text.toString())
        assertEquals("Idle", binding.itemDesc.text.toString())
        assertEquals(null, root.tag)
    }
}
