// Stand-in for the module framework's content-service contract (com.wedev.tools, not served): the content module
// hands out its feed page.
package com.wedev.tools.arouter;

import androidx.fragment.app.Fragment;

public interface IModuleContentService {
    Fragment createFragment(boolean fromLaunch);
}
