/*
 * A dialog fragment whose whole root is the tap target.
 */
package app.lorletor.alsavik.dialog

import android.content.Intent
import android.provider.Settings
import base.BaseDialogFragment
import databinding.NetworkErrorBinding

/**
 * Prompt shown when the app's notifications are turned off (award results and calls arrive as
 * notifications); a tap opens the app's notification settings and closes the prompt.
 */
class NetworkErrorDialog : BaseDialogFragment<NetworkErrorBinding>() {

    override fun initView() {
        super.initView()
        binding.root.setOnClickListener {
            // ACTION_APP_NOTIFICATION_SETTINGS needs EXTRA_APP_PACKAGE to open this app's page;
            // the constant exists from API 26.
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
            // Closed right after launching, so it is gone when the user returns.
            dismiss()
        }
    }
}
