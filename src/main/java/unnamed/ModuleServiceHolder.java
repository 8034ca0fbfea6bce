/*
 * Keeps one instance of each of five module services and returns it on request. All five are
 * created once, when the shared holder is first initialized. Every getter call therefore returns
 * the same object, and none of these getters returns null.
 */
package unnamed;

import com.lanbefen.ad.AdFlowService;
import com.lorvaria.cleaner.content.feed.ContentFeedService;
import com.wedev.tools.arouter.IModuleAdService;
import com.wedev.tools.arouter.IModuleContentService;
import com.wedev.tools.arouter.IModuleVariantService;
import com.wedev.tools.arouter.IModuleWallpaperService;
import com.wedev.tools.arouter.IModuleWidgetService;

/** Hands out the module services that the app's modules provide; null where no module provides one. */
public final class ModuleServiceHolder {
    /**
     * Created during class initialization, which runs each service constructor below before
     * getInstance first returns.
     */
    private static final ModuleServiceHolder INSTANCE = new ModuleServiceHolder();
    private final IModuleContentService contentService = new ContentFeedService();
    private final IModuleAdService adService = new AdFlowService();
    private final IModuleWallpaperService wallpaperService = new WallpaperModuleService();
    private final IModuleWidgetService widgetService = new cn.dallanor.widget.WidgetModuleService();
    private final IModuleVariantService variantService = new WeatherVariantService();

    public static ModuleServiceHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Each getter hands out the shared instance, so any state a service keeps is seen by all
     * callers.
     */
    public IModuleContentService getContentService() {
        return contentService;
    }

    public IModuleAdService getAdService() {
        return adService;
    }

    public IModuleWallpaperService getWallpaperService() {
        return wallpaperService;
    }

    public IModuleWidgetService getWidgetService() {
        return widgetService;
    }

    public IModuleVariantService getVariantService() {
        return variantService;
    }
}
