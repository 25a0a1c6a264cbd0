/* Stand-in for the ad SDK's Application base class (com.pesonal.adsdk, not served): a plain Application. */
package com.pesonal.adsdk;

import android.app.Application;

public class AdsApplication extends Application {
}
