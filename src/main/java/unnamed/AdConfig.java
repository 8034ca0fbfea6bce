/*
 * Carries the container an ad is shown in and the factory that renders it. AdLoader passes one to
 * each XYAdHandler it builds, and passes an empty one for preloads.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** Where an ad is shown and how it is rendered. */
public class AdConfig {
    public interface AdRenderFactory {
        Object create(int position, Context context, ViewGroup container, Object adStyleInfo);
    }

    private ViewGroup container;
    private AdRenderFactory renderFactory;

    /**
     * Has the same effect as setContainer: both write container, and the later call wins.
     */
    public void setAdContainer(ViewGroup container) {
        this.container = container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setAdRenderFactory(AdRenderFactory factory) {
        this.renderFactory = factory;
    }
}
