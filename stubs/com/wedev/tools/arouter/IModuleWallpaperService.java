// Stand-in for the module framework's wallpaper-service contract (com.wedev.tools, not served).
package com.wedev.tools.arouter;

import android.app.Activity;

public interface IModuleWallpaperService {
    boolean isEnabled();

    void setWallpaper(Activity activity, String url, int type);

    void openPreview(Activity activity, String url, int thumbRes, int heightRatio);
}
