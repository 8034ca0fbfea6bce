/*
 * Invoked as a plain function, this shows an ad over the current top activity with a decoded tag.
 */
package com.lanbefen.ad

import com.blankj.utilcode.util.ActivityUtils
import unnamed.StringDecoder

object ShowUseLocationDialogAction : () -> Unit {
    override fun invoke() {
        // If no activity is on top, nothing is shown.
        if (ActivityUtils.getTopActivity() != null) showAdThenCallback(
            ActivityUtils.getTopActivity(),
            tag = StringDecoder.decode(""))
    }
}
