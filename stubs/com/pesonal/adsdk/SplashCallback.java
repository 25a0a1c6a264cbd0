/* Stand-in for the ad SDK's splash callback (com.pesonal.adsdk, not served). */
package com.pesonal.adsdk;

import org.json.JSONObject;

public interface SplashCallback {
    void onInitSuccess();

    void onExtraData(JSONObject data);

    void onRedirect(String link);

    void onUpdate(String link);

    void onInitFailed();
}
