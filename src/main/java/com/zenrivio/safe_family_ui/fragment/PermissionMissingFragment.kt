package com.zenrivio.safe_family_ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.android.mcafee.ui.BaseFragment
import com.android.mcafee.widget.MaterialButton
import com.zenrivio.safe_family_ui.R

/**
 * Shown when the child refuses accessibility during set-up: tells what parental controls can't do
 * without it and leads back to the accessibility step.
 */
class PermissionMissingFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_permission_missing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.turn_on_btn).setOnClickListener {
            findNavController().navigate(PermissionMissingFragmentDirections.actionPermissionMissingFragmentToAccessibilityInfoFragment())
        }
    }
}
