package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.mcafee.ui.BaseFragment
import com.zenrivio.vsm.ui.R
import com.zenrivio.vsm.ui.databinding.StoragePermissionCelebrationFragmentBinding
import dagger.android.support.AndroidSupportInjection

/**
 * Celebrates the storage permission the user just gave (files are scanned now too), then goes back
 * after a moment.
 */
class StoragePermissionCelebrationFragment : BaseFragment() {

    private lateinit var binding: StoragePermissionCelebrationFragmentBinding
    private val handler = Handler(Looper.getMainLooper())
    private val goBack = Runnable { if (isAdded) findNavController().popBackStack() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoragePermissionCelebrationFragmentBinding.inflate(inflater, container, false)
        binding.vsmPerCelebrationTitle.text = getString(R.string.vsm_storage_permission_celebration_title)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(goBack, CELEBRATION_MILLIS)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(goBack)
    }

    companion object {
        private const val CELEBRATION_MILLIS = 2000L
    }
}
