package unnamed

import com.alibaba.android.arouter.launcher.ARouter

/** Opens a routed page, telling it which function it was opened for. */
object PageRouter {
    const val EXTRA_FUNCTION_TYPE = "functionType"

    @JvmStatic
    fun open(path: String, functionType: Int) {
        ARouter.getInstance().build(path).withInt(EXTRA_FUNCTION_TYPE, functionType).navigation()
    }
}
