package unnamed

import com.wedev.tools.bean.WLifeIndexBean
import com.zallerix.branch.R

/** Gives a life index the icon of the grid that shows it: light cards (day) or dark cards (night). */
object LifeIndexIcons {
    @JvmStatic
    fun handleDay(bean: WLifeIndexBean) {
        bean.iconResId = R.drawable.ic_life_index_day
    }

    @JvmStatic
    fun handleNight(bean: WLifeIndexBean) {
        bean.iconResId = R.drawable.ic_life_index_night
    }
}
