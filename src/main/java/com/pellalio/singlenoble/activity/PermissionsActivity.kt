/*
 * Requests the permissions named in its intent extra and returns a single result to the caller.
 * The companion's startActivityForResult packs the vararg list into that extra.
 */
package com.pellalio.singlenoble.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import com.pellalio.singlenoble.base.BaseSimpleActivity

// 权限申请页：申请传入的权限，全部授予时返回 RESULT_OK，否则 RESULT_CANCELED
class PermissionsActivity : BaseSimpleActivity() {

    companion object {
        private const val EXTRA_PERMISSIONS = "permissions"

        /**
         * JvmStatic lets Java callers call PermissionsActivity.startActivityForResult directly.
         */
        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int, vararg permissions: String) {
            val intent = Intent(activity, PermissionsActivity::class.java).putExtra(EXTRA_PERMISSIONS, permissions)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the pending request's result still arrives, so requesting again here
        // would show a second dialog.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: arrayOf(), 0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denial gives RESULT_CANCELED. An empty grantResults, as when no permissions were
        // passed, gives RESULT_OK because all is true on an empty array.
        setResult(if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }
}
