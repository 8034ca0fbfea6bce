package com.lorvaria.cleaner.content.feed

import androidx.fragment.app.Fragment
import com.wedev.tools.arouter.IModuleContentService

/** The content module's service: its feed page. */
class ContentFeedService : IModuleContentService {
    override fun createFragment(fromLaunch: Boolean): Fragment = ContentFeedFragment()
}
