/*
 * Gives IModuleVariantService implementations a base in which every factory and lookup does
 * nothing, so a subclass overrides only the modules and variants it supports. The holder, feed
 * render and view holder factories all take module and variant inputs, and the base ignores every
 * argument it receives.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.wedev.tools.arouter.IModuleVariantService
import com.wedev.tools.holder.BaseHolder
import com.xiang.yun.component.views.style.BaseFeedRender

/**
 * 模块变体服务基类
 * 提供默认实现：
 * - 所有方法默认返回 null/空字符串
 * 子类按需覆写
 */
abstract class BaseModuleVariantService : IModuleVariantService {

    /**
     * Yields no holder for any module, variant or position; null is the only result.
     */
    override fun createHolder(
        context: Context,
        module: String,
        variant: String,
        fragmentManager: FragmentManager,
        parent: ViewGroup,
        position: Int
    ): BaseHolder? = null

    override fun createHolderForModule(
        context: Context,
        module: String,
        variant: String,
        fragmentManager: FragmentManager,
        parent: ViewGroup,
        position: Int
    ): BaseHolder? = null

    override fun createFeedRender(
        module: String,
        context: Context?,
        parent: ViewGroup,
        variant: String
    ): BaseFeedRender? = null

    override fun createVariantHolder(
        context: Context,
        module: String,
        variant: String,
        fragmentManager: FragmentManager,
        parent: ViewGroup,
        position: Int
    ): BaseHolder? = null

    /**
     * Empty string for every module and variant pair, never null.
     */
    override fun getModuleName(module: String, variant: String): String = ""

    override fun getVariantUrl(module: String, variant: String): String = ""

    override fun createRecyclerViewHolder(
        context: Context,
        module: String,
        variant: String,
        fragmentManager: FragmentManager,
        parent: ViewGroup,
        position: Int
    ): RecyclerView.ViewHolder? = null

    /**
     * The fallback factory is empty here as well, so a subclass that does not override it yields
     * null even when a fallback is asked for.
     */
    override fun createFallbackHolder(
        context: Context,
        module: String,
        variant: String,
        fragmentManager: FragmentManager,
        parent: ViewGroup,
        position: Int
    ): BaseHolder? = null
}
