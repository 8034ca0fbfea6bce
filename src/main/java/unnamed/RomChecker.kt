package unnamed

import com.blankj.utilcode.util.RomUtils

/** ROMs besides vivo, Xiaomi and Huawei whose status bar covers the top of a translucent page. */
object RomChecker {
    @JvmStatic
    fun isTargetRom(): Boolean = RomUtils.isOppo()
}
