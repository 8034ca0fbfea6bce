// Stand-in for the module framework's ad-service contract (com.wedev.tools, not served): shows the pending ad, or
// closes the ad flow.
package com.wedev.tools.arouter;

public interface IModuleAdService {
    void showAd();

    void closeAd();
}
