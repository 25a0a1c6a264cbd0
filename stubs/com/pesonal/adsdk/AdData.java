/* Stand-in for the ad SDK's promoted-app entry (com.pesonal.adsdk, not served): the fields its app grid shows. */
package com.pesonal.adsdk;

public class AdData {
    public String appName;
    public String packageName;
    public String iconUrl;
}
