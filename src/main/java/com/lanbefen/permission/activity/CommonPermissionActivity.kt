/*
 * A routed activity that obtains one of four runtime permission groups, chosen by permissionType,
 * and reports the outcome. processEntry runs a chain of guard methods in a fixed order. Each guard
 * returns true once it has taken over the flow, by showing a toast, opening the explanation dialog
 * or starting a request. Results reach callers two ways: PermissionCallbackHub.dispatch with
 * resultAction (or a per-type fallback) and 1 or 0, and an EventBus BusEvent carrying a JSON
 * payload. pendingSettingsReturn links the dialog's jump to app settings with onResume, which
 * checks the grant again when the user comes back.
 */
package com.lanbefen.permission.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.base.ext.onClick
import com.telravik.tool.base.ext.visible
import com.lanbefen.permission.PermissionResultContract
import com.lanbefen.permission.dialog.AskCommonPermissionDialog
import com.lanbefen.weather.R
import com.lanbefen.weather.databinding.ActivityCommonPermissionBinding
import com.lanbefen.weather.viewmodel.PermissionViewModel
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import unnamed.BusEvent
import unnamed.ChannelUtil
import unnamed.DeviceState
import unnamed.EventTracker
import unnamed.NoticeToast
import unnamed.PermissionCallbackHub
import unnamed.PermissionRequestStore
import unnamed.PermissionStatus
import unnamed.ResultPayload
import unnamed.RomChecker
import unnamed.StatusBarUtil
import unnamed.StringDecoder

@Route(path = "/weather/CommonPermissionActivity")
class CommonPermissionActivity : AbstractActivity<ActivityCommonPermissionBinding>() {

    /**
     * Holds a stored denial time per permissionType. saveDeniedTime(0) clears it, a real timestamp
     * records a denial, and isDenied reads it back.
     */
    private val permissionViewModel: PermissionViewModel by viewModels()

    /**
     * Holds the dialog shown last; showLocationServiceDialog and showPermissionDialog both
     * overwrite it.
     */
    private var dialog: AskCommonPermissionDialog? = null
    /**
     * Null until initView registers it, so the safe call in showLocationServiceDialog does nothing
     * before that.
     */
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Set just before leaving for the app details settings screen; onResume consumes it once.
     */
    private var pendingSettingsReturn = false

    /**
     * When true and isPermissionRequestable holds, requestRuntimePermissions shows the explanation
     * dialog instead of reporting denial.
     */
    @JvmField @Autowired
    var skipRationale: Boolean = false

    @JvmField @Autowired
    var finishOnDenied: Boolean = false

    /**
     * Key passed to PermissionCallbackHub; when empty, getFallbackAction supplies a per-type key.
     */
    @JvmField @Autowired
    var resultAction: String = ""

    // 1 location, 2 gallery, 3 camera, 4 record
    @JvmField @Autowired
    var permissionType: Int = 1

    /**
     * Written to tvTitle only when non-empty; otherwise the layout's own title stays.
     */
    @JvmField @Autowired
    var title: String = ""

    /**
     * Body of the in-activity prompt; when empty, the per-type permission_tips string is used.
     */
    @JvmField @Autowired
    var message: String = ""

    /**
     * Applied to the dialog title only when non-empty.
     */
    @JvmField @Autowired
    var dialogTitle: String = ""

    /**
     * Dialog body, with the same per-type string fallback as message.
     */
    @JvmField @Autowired
    var tips: String = ""

    /**
     * Replaces the default toast text in the denial paths of handleRegionRestriction and
     * handleDeniedWithNotice.
     */
    @JvmField @Autowired
    var customTip: String = ""

    /**
     * Entry 0 is the key for getCurrentPermission and PermissionRequestStore, entry 1 is used for
     * the rationale check, and the whole array is requested at once.
     */
    private val locationPermissions: Array<String> = arrayOf(
        StringDecoder.decode(""),
        StringDecoder.decode("")
    )

    private val cameraPermissions: Array<String> = arrayOf(
        StringDecoder.decode("")
    )

    private val galleryPermissions: Array<String> = arrayOf(
        StringDecoder.decode("")
    )

    private val recordPermissions: Array<String> = arrayOf(
        StringDecoder.decode("")
    )

    /**
     * Per-type tag appended as the last argument of each seven-argument EventTracker.track call;
     * it stays empty for unknown types.
     */
    private var logSource = ""

    override fun processEntry() {
        // The first guard that returns true ends this method, so reordering these lines changes
        // which prompt or toast the user sees first.
        if (handleRegionRestriction()) return
        if (handleDeniedWithNotice()) return
        if (showLocationServiceDialog()) return
        if (showSettingsGuideIfPermanentlyDenied()) return
        if (requestRuntimePermissions()) return
        // requestRuntimePermissions returns false only when isPermissionGranted is true, so
        // reaching this line means the permission is held; the stored denial is cleared and 1 is
        // dispatched.
        permissionViewModel.saveDeniedTime(0, permissionType)
        if (TextUtils.isEmpty(resultAction)) {
            PermissionCallbackHub.dispatch(getFallbackAction(), 1)
        } else {
            PermissionCallbackHub.dispatch(resultAction, 1)
        }
        finish()
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityCommonPermissionBinding {
        return ActivityCommonPermissionBinding.inflate(inflater)
    }

    override fun initView() {
        // Normalises every text extra to a non-null string before the guards read it.
        title = title ?: ""
        message = message ?: ""
        dialogTitle = dialogTitle ?: ""
        tips = tips ?: ""
        customTip = customTip ?: ""
        logSource = when (permissionType) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            4 -> StringDecoder.decode("")
            else -> ""
        }
        StatusBarUtil.setLightMode(this, false)
        // Tapping outside the content finishes without dispatching any result or EventBus post.
        binding.layoutBackground.onClick { finish() }
        // The contract is built for this permissionType; its boolean result is handled by
        // onPermissionResult.
        permissionLauncher = registerForActivityResult(
            PermissionResultContract(permissionType)
        ) { granted -> onPermissionResult(granted) }

        // On the ROM families checked here, the content is pushed down by the base_dp_50 dimension
        // as its top margin.
        if (RomUtils.isVivo() || RomUtils.isXiaomi() || RomUtils.isHuawei() || RomChecker.isTargetRom()) {
            val marginParams = binding.layoutContent.layoutParams as ConstraintLayout.LayoutParams
            marginParams.topMargin = resources.getDimension(R.dimen.base_dp_50).toInt()
            binding.layoutContent.layoutParams = marginParams
        }
    }

    /**
     * Acts only when the permission is missing, review mode is on and the channel is one of two
     * listed ones (a null channel never matches). Past that gate it always returns true. A stored
     * denial leads to a toast and a denial report. With no stored denial, location type with the
     * location service off also leads to a toast and denial; any other case opens the explanation
     * dialog.
     */
    private fun handleRegionRestriction(): Boolean {
        if (isPermissionGranted()) return false
        val channel = ChannelUtil.getChannel(application)
        val channels = arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        if (!DeviceState.isReviewMode() || channel == null
            || !listOf(*channels).contains(channel)
        ) {
            return false
        }

        val deniedBefore = permissionViewModel.isDenied(permissionType)
        if (deniedBefore) {
            when (permissionType) {
                1 -> {
                    if (!PermissionStatus.isLocationServiceEnabled(this)) {
                        NoticeToast.show(this, StringDecoder.decode(""))
                    } else {
                        NoticeToast.show(this, customTip.ifEmpty { StringDecoder.decode("") })
                    }
                }
                // Types outside 1 to 4 get no toast here but are still reported as denied.
                2, 3, 4 -> {
                    NoticeToast.show(this, customTip.ifEmpty { StringDecoder.decode("") })
                }
            }
            finishDeniedAndClose()
        } else {
            if (permissionType == 1
                && !PermissionStatus.isLocationServiceEnabled(this)
            ) {
                NoticeToast.show(this, StringDecoder.decode(""))
                finishDeniedAndClose()
            } else {
                showPermissionDialog()
            }
        }
        return true
    }

    /**
     * Applies only to one channel in review mode, and only until requestRuntimePermissions has
     * marked the current permission in PermissionRequestStore; until then it shows a notice and
     * reports denial without asking.
     */
    private fun handleDeniedWithNotice(): Boolean {
        if (isPermissionGranted()) return false
        val channel = ChannelUtil.getChannel(application)
        val isTargetChannel = channel == StringDecoder.decode("")
        if (!isTargetChannel || !DeviceState.isReviewMode()) return false
        if (PermissionRequestStore.isMarked(getCurrentPermission())) return false
        var notice = customTip
        if (notice.isEmpty()) {
            notice = when (permissionType) {
                1 -> StringDecoder.decode("")
                2 -> StringDecoder.decode("")
                3 -> StringDecoder.decode("")
                4 -> StringDecoder.decode("")
                else -> StringDecoder.decode("")
            }
        }
        NoticeToast.show(this, notice)
        finishDeniedAndClose()
        return true
    }

    /**
     * Only for location type with the location service off. Confirming launches the contract,
     * whose result goes to onPermissionResult; declining reports denial.
     */
    private fun showLocationServiceDialog(): Boolean {
        if (PermissionStatus.isLocationServiceEnabled(this)) return false
        if (permissionType != 1) return false
        dialog = AskCommonPermissionDialog(this).apply {
            setContentText(StringDecoder.decode(""))
            setOnChoiceListener { confirmed ->
                if (confirmed) {
                    permissionLauncher?.launch("")
                } else {
                    finishDeniedAndClose()
                }
            }
            show()
        }
        return true
    }

    /**
     * Treats the permission as permanently denied when a denial is stored and the system no longer
     * offers a rationale, which happens after the user chose not to be asked again. In that case
     * it opens the dialog that leads to app settings.
     */
    private fun showSettingsGuideIfPermanentlyDenied(): Boolean {
        if (isPermissionGranted()) return false
        val currentPerm = when (permissionType) {
            1 -> locationPermissions[1]
            2 -> galleryPermissions[0]
            3 -> cameraPermissions[0]
            4 -> recordPermissions[0]
            else -> ""
        }
        val denied = permissionViewModel.isDenied(permissionType)
            && !ActivityCompat.shouldShowRequestPermissionRationale(this, currentPerm)
        if (denied) {
            showPermissionDialog()
            return true
        }
        return false
    }

    /**
     * Returns false only when the permission is held. If it is requestable and skipRationale is
     * set, it opens the dialog. If it is requestable without skipRationale, it reports 0 and
     * finishes, with no EventBus post. Otherwise it marks the permission and requests it through
     * PermissionUtils. Example: on a first call outside limited or review mode, requestable is
     * false, so the permission is marked and the request starts.
     */
    private fun requestRuntimePermissions(): Boolean {
        if (isPermissionGranted()) return false

        val currentPerm = getCurrentPermission()
        if (!isPermissionRequestable(currentPerm) || !skipRationale) {
            if (isPermissionRequestable(currentPerm)) {
                if (TextUtils.isEmpty(resultAction)) {
                    PermissionCallbackHub.dispatch(getFallbackAction(), 0)
                } else {
                    PermissionCallbackHub.dispatch(resultAction, 0)
                }
                finish()
                return true
            }
            // Marking makes isPermissionRequestable false for this permission from then on, so
            // later calls always take this request path.
            PermissionRequestStore.mark(currentPerm)
        } else {
            showPermissionDialog()
            return true
        }

        binding.layoutBackground.setBackgroundColor(Color.parseColor(StringDecoder.decode("")))
        // The content stays visible behind the system permission prompt, explaining why access is
        // asked.
        binding.layoutContent.visible()

        if (title.isNotEmpty()) {
            binding.tvTitle.text = title
        }
        var content = message
        if (content.isEmpty()) {
            content = when (permissionType) {
                1 -> getString(R.string.permission_tips_location)
                2 -> getString(R.string.permission_tips_gallery)
                3 -> getString(R.string.permission_tips_camera)
                4 -> getString(R.string.permission_tips_record)
                else -> ""
            }
        }
        binding.tvContent.text = content

        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            logSource
        )

        val permissions = when (permissionType) {
            1 -> locationPermissions
            2 -> galleryPermissions
            3 -> cameraPermissions
            4 -> recordPermissions
            else -> arrayOf()
        }

        // Both callbacks end the activity. A grant clears the stored denial time; a denial stores
        // the current time, which isDenied and showSettingsGuideIfPermanentlyDenied later read.
        PermissionUtils.permission(*permissions)
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        logSource
                    )
                    permissionViewModel.saveDeniedTime(0L, permissionType)
                    finishGranted()
                }

                override fun onDenied() {
                    EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        logSource
                    )
                    permissionViewModel.saveDeniedTime(System.currentTimeMillis(), permissionType)
                    finishDeniedAndClose()
                }
            })
            .request()

        return true
    }

    /**
     * True only for an unmarked permission while the device is in limited mode, review mode, or a
     * mode whose name matches the decoded value.
     */
    private fun isPermissionRequestable(permission: String): Boolean {
        return !PermissionRequestStore.isMarked(permission)
            && (DeviceState.isLimitedMode()
                || DeviceState.isReviewMode()
                || StringDecoder.decode("") == DeviceState.getModeName())
    }

    /**
     * A requestable permission is reported as denied whatever the contract returned. finishDenied
     * does not finish the activity, hence the explicit finish.
     */
    private fun onPermissionResult(granted: Boolean) {
        val perm = getCurrentPermission()
        if (isPermissionRequestable(perm)) {
            finishDenied()
            finish()
            return
        }
        when (permissionType) {
            1 -> {
                // For location, a contract grant without the actual permission falls through to
                // requestRuntimePermissions. It returns true here because the permission is
                // missing, and its callbacks then report the result.
                if (granted && PermissionStatus.hasLocationPermission()) {
                    finishGranted()
                } else if (granted && requestRuntimePermissions()) {
                    // the runtime request reports its own result
                } else {
                    finishDeniedAndClose()
                }
            }
            2, 3, 4 -> {
                if (granted) finishGranted() else finishDeniedAndClose()
            }
        }
    }

    /**
     * Unknown types map to an empty string.
     */
    private fun getCurrentPermission(): String {
        return when (permissionType) {
            1 -> locationPermissions[0]
            2 -> galleryPermissions[0]
            3 -> cameraPermissions[0]
            4 -> recordPermissions[0]
            else -> ""
        }
    }

    /**
     * Result key used whenever resultAction is empty; unknown types yield an empty key.
     */
    private fun getFallbackAction(): String {
        return when (permissionType) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            4 -> StringDecoder.decode("")
            else -> ""
        }
    }

    /**
     * Location counts as granted only with both the permission and the location service on.
     * Unknown types count as granted, so processEntry reports success right away.
     */
    private fun isPermissionGranted(): Boolean {
        return when (permissionType) {
            1 -> {
                PermissionStatus.hasLocationPermission() && PermissionStatus.isLocationServiceEnabled(this)
            }
            2 -> PermissionStatus.hasGalleryPermission()
            3 -> PermissionStatus.hasCameraPermission()
            4 -> PermissionStatus.hasRecordPermission()
            else -> true
        }
    }

    /**
     * finishGranted and finishDeniedAndClose share one order: hub dispatch, EventBus post, then
     * finish.
     */
    private fun finishGranted() {
        if (TextUtils.isEmpty(resultAction)) {
            PermissionCallbackHub.dispatch(getFallbackAction(), 1)
        } else {
            PermissionCallbackHub.dispatch(resultAction, 1)
        }
        postPermissionResult(true)
        finish()
    }

    private fun finishDeniedAndClose() {
        if (TextUtils.isEmpty(resultAction)) {
            PermissionCallbackHub.dispatch(getFallbackAction(), 0)
        } else {
            PermissionCallbackHub.dispatch(resultAction, 0)
        }
        postPermissionResult(false)
        finish()
    }

    /**
     * Same reporting as finishDeniedAndClose, but it leaves the activity open for the caller to
     * finish.
     */
    private fun finishDenied() {
        if (TextUtils.isEmpty(resultAction)) {
            PermissionCallbackHub.dispatch(getFallbackAction(), 0)
        } else {
            PermissionCallbackHub.dispatch(resultAction, 0)
        }
        postPermissionResult(false)
    }

    /**
     * The JSON carries permissionType and the success flag. On a JSONException nothing is posted,
     * although the hub dispatch has already happened.
     */
    private fun postPermissionResult(success: Boolean) {
        try {
            val jsonObj = JSONObject()
            jsonObj.put(StringDecoder.decode(""), permissionType)
            jsonObj.put(StringDecoder.decode(""), success)
            val evt = ResultPayload(
                StringDecoder.decode(""),
                jsonObj.toString()
            )
            EventBus.getDefault().post(BusEvent(0, evt))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog body falls back to the same per-type strings as the in-activity prompt.
     */
    private fun showPermissionDialog() {
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            logSource
        )

        dialog = AskCommonPermissionDialog(this).apply {
            if (dialogTitle.isNotEmpty()) {
                setTitleText(dialogTitle)
            }
            var content = tips
            if (content.isEmpty()) {
                content = when (permissionType) {
                    1 -> {
                        getString(R.string.permission_tips_location)
                    }
                    2 -> {
                        getString(R.string.permission_tips_gallery)
                    }
                    3 -> {
                        getString(R.string.permission_tips_camera)
                    }
                    4 -> {
                        getString(R.string.permission_tips_record)
                    }
                    else -> ""
                }
            }
            setContentText(content)
            setOnChoiceListener { confirmed ->
                if (confirmed) {
                    EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        logSource
                    )
                    // On the two review-mode channels, confirming requests the permission
                    // directly; elsewhere the user is sent to the app details settings.
                    val channel = ChannelUtil.getChannel(application)
                    val channels = arrayOf(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    if (DeviceState.isReviewMode()
                        && channel != null
                        && listOf(*channels)
                        .contains(channel)
                    ) {
                        requestRuntimePermissions()
                    } else {
                        // Set before leaving, so that onResume recognises the return from
                        // settings.
                        pendingSettingsReturn = true
                        AppUtils.launchAppDetailsSettings()
                    }
                } else {
                    // Declining reports denial first; the tracking call after it still runs while
                    // the activity finishes.
                    finishDeniedAndClose()
                    EventTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }
            show()
        }
        EventTracker.track(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            logSource
        )
    }

    /**
     * onResume also runs at first start, but the flag is false then, so this block acts only after
     * the settings jump.
     */
    override fun onResume() {
        super.onResume()
        if (pendingSettingsReturn) {
            // Cleared before checking, so a later resume cannot report the result twice.
            pendingSettingsReturn = false
            if (isPermissionGranted()) {
                EventTracker.track(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    logSource
                )
                finishGranted()
            } else {
                finishDeniedAndClose()
            }
        }
    }
}
