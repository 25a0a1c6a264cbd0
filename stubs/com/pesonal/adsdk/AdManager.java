/*
 * Stand-in for the maker's ad SDK (com.pesonal.adsdk), which no registry serves. It serves no ads:
 * every show call hands straight on to the caller's onShow(), loads report nothing, the app lists
 * are empty (only a test fills them) and qureka is off. Only the members that the app calls are here.
 */
package com.pesonal.adsdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class AdManager {

    public interface AdListener { void onShow(); }

    public interface AdErrorListener { void onAdShow(); void onAdError(); }

    public interface NativeAdListener extends AdErrorListener { }

    public interface AdShowListener extends AdErrorListener { }

    public interface NativeListener extends AdErrorListener { }

    public interface AdLoadListener { void onAdLoad(); void onAdError(); }

    public interface BannerAdListener extends AdLoadListener { }

    public interface LoadListener extends AdLoadListener { }

    public static String qurekaEnabled = "false";

    public static String ALTERNATE_INTERSTITIAL_PLACEMENT = "alternate_interstitial";
    public static String BACK_PRESS_PLACEMENT = "back_press";
    public static String BANNER_AD_ID = "banner";
    public static String BANNER_AD_ID_1 = "banner_1";
    public static String BANNER_AD_ID_2 = "banner_2";
    public static String BANNER_AD_ID_3 = "banner_3";
    public static String BANNER_AD_UNIT_A = "banner_a";
    public static String BANNER_AD_UNIT_B = "banner_b";
    public static String BANNER_AD_UNIT_C = "banner_c";
    public static String BANNER_PLACEMENT = "banner";
    public static String BANNER_SLOT = "banner";
    public static String INTERSTITIAL_PLACEMENT = "interstitial";
    public static String INTERSTITIAL_SLOT = "interstitial";
    public static String NATIVE_AD_ID = "native";
    public static String NATIVE_AD_TYPE = "native";
    public static String NATIVE_AD_UNIT = "native";
    public static String NATIVE_CONTAINER_PLACEMENT = "native";
    public static String NATIVE_KEY_E = "native_e";
    public static String NATIVE_KEY_F = "native_f";
    public static String NATIVE_PLACEMENT = "native";
    public static String NATIVE_SLOT = "native";
    public static String PLACEMENT = "placement";
    public static String PLACEMENT_A = "placement_a";
    public static String PLACEMENT_B = "placement_b";
    public static String PLACEMENT_C = "placement_c";
    public static String PLACEMENT_E = "placement_e";
    public static String PLACEMENT_F = "placement_f";
    public static String PRELOAD_KEY_A = "preload_a";
    public static String PRELOAD_KEY_B = "preload_b";
    public static String PRELOAD_KEY_C = "preload_c";
    public static String PRELOAD_KEY_D = "preload_d";
    public static String backAdId = "back";
    public static String bannerAdPlacement = "banner";
    public static String interstitialAdId = "interstitial";
    public static String interstitialAdKey = "interstitial";
    public static String nativeAdId = "native";
    public static String nativeAdKey = "native";
    public static String nativeAdPlacement = "native";
    public static String nativeAdType = "native";
    public static String secondInterstitialAdId = "second_interstitial";

    private static AdManager instance;

    public static AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    /** No ad to show: the caller goes on at once. */
    private void show(AdListener listener) {
        if (listener != null) listener.onShow();
    }

    /** No native ad: the container stays empty and hidden. */
    private void nativeAd(View container) {
        if (container != null) container.setVisibility(View.GONE);
    }

    public void showInterstitial(Context c, AdListener l) { show(l); }
    public void showInterstitialAd(Context c, AdListener l) { show(l); }
    public void showSecondInterstitialAd(Context c, AdListener l) { show(l); }
    public void showFirstInterstitial(Context c, AdListener l) { show(l); }
    public void showSecondInterstitial(Context c, AdListener l) { show(l); }
    public void showInterstitialA(Context c, AdListener l) { show(l); }
    public void showInterstitialB(Context c, AdListener l) { show(l); }
    public void showAdmob1Interstitial(Context c, AdListener l) { show(l); }
    public void showAdmob2Interstitial(Context c, AdListener l) { show(l); }
    public void showAlternateInterstitial(Context c, AdListener l) { show(l); }
    public void showAlternateInterstitialAd(Context c, AdListener l) { show(l); }
    public void showAd(Context c, AdListener l) { show(l); }
    public void showAlternateAd(Context c, AdListener l) { show(l); }
    public void showAdFallback(Context c, AdListener l) { show(l); }
    public void showAdOne(Context c, AdListener l) { show(l); }
    public void showAdTwo(Context c, AdListener l) { show(l); }
    public void showPrimaryAd(Context c, AdListener l) { show(l); }
    public void showSecondaryAd(Context c, AdListener l) { show(l); }
    public void showBackAd(Context c, AdListener l) { show(l); }
    public void showBackInterstitial(Context c, AdListener l) { show(l); }
    public void showBackPressAd(Context c, AdListener l) { show(l); }
    public void showExitAd(Context c, AdListener l) { show(l); }

    public void showNativeAd(Context c, View container, AdErrorListener l, String key) { nativeAd(container); }
    public void showNativeAdSecondary(Context c, View container, AdErrorListener l, String key) { nativeAd(container); }
    public void loadNativeAd(Context c, View container, AdErrorListener l, String key) { nativeAd(container); }
    public void loadNativeAdAlternate(Context c, View container, AdErrorListener l, String key) { nativeAd(container); }

    public void loadNativeAd(Context c, AdLoadListener l, String key) { }
    public void loadInterstitialAd(Context c, AdLoadListener l, String key) { }
    public void loadSecondInterstitialAd(Context c, AdLoadListener l, String key) { }
    public void loadBackAd(Context c, AdLoadListener l, String key) { }
    public void loadBackPressAd(Context c, AdLoadListener l, String key) { }
    public void loadAlternateInterstitialAd(Context c, AdLoadListener l, String key) { }
    public void loadInterstitial(Context c, AdLoadListener l, String key) { }
    public void loadNative(Context c, AdLoadListener l, String key) { }
    public void loadBanner(Context c, AdLoadListener l, String key) { }
    public void loadBannerAd(Context c, AdLoadListener l, String key) { }
    public void loadBannerAdA(Context c, AdLoadListener l, String key) { }
    public void loadBannerAdB(Context c, AdLoadListener l, String key) { }
    public void loadBannerAdC(Context c, AdLoadListener l, String key) { }
    public void loadRewardedAd(Context c, AdLoadListener l, String key) { }
    public void loadAd(Context c, AdLoadListener l, String key) { }
    public void preloadAdA(Context c, AdLoadListener l, String key) { }
    public void preloadAdB(Context c, AdLoadListener l, String key) { }
    public void preloadAdC(Context c, AdLoadListener l, String key) { }
    public void preloadAdD(Context c, AdLoadListener l, String key) { }
    public void preloadAdOne(Context c, AdLoadListener l, String key) { }
    public void preloadAdTwo(Context c, AdLoadListener l, String key) { }
    public void preloadAdThree(Context c, AdLoadListener l, String key) { }

    /** Apps the SDK's server promotes: none here; only a test's own call adds any. */
    public static final ArrayList<AdData> exitApps = new ArrayList<>();
    public static final ArrayList<AdData> moreApps = new ArrayList<>();

    public ArrayList<AdData> getExitAppList() { return new ArrayList<>(exitApps); }

    public ArrayList<AdData> getMoreAppList() { return new ArrayList<>(moreApps); }
}
