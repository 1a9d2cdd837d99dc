/*
 * Builds native and banner ad views inside a bare host activity, stores an ad config, then idles
 * the main looper and inspects the inflated children: the template or small native inside the
 * container, its visibility and the load callback. setUp resets shared state, makes io-scheduled
 * Rx work run inline and creates the host; tearDown undoes the two static switches, the Rx io hook
 * and the forced load failure, so they do not leak into other tests. The helpers reach the ad by
 * taking the first child of a known container.
 */
package com.melnovio.mod.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.melnovio.mod.ModTestSupport;
import com.melnovio.mod.R;
import com.melnovio.mod.ad.banner.AdsBannerView;
import com.melnovio.mod.ad.banner.BannerNativeSmallView;
import com.melnovio.mod.ad.natip.AdsNativeView;
import com.melnovio.mod.ad.natip.TemplateNativeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 4: native ads (AdsNativeView from code and from XML attributes) and the banner (AdsBannerView). */
@RunWith(RobolectricTestRunner.class)
public class NativeAndBannerTest {
    /**
     * Recreated in each setUp, so every test places its views into a fresh host.
     */
    private ModTestSupport.HostActivity activity;

    @Before
    public void setUp() {
        ModTestSupport.reset();
        // AdsNativeView loads from an io thread: run that work inline.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(ModTestSupport.HostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        MobileAds.setTestLoadsFail(false);
    }

    private static View firstChild(View view) {
        // Casts without checking, so a container that is not a ViewGroup throws ClassCastException
        // rather than returning null; index 0 assumes the ad is the container's first child.
        return ((ViewGroup) view).getChildAt(0);
    }

    private static View template(AdsNativeView view) {
        // Looks inside containerAds, returning the inflated template or null when nothing was
        // added there.
        return firstChild(view.findViewById(R.id.containerAds));
    }

    @Test
    public void nativeFromCode_loadsIntoTheTemplate_andShows() {
        // Each test stores the default config before building a view, so the loads in this file
        // run against that config.
        ModTestSupport.storeConfig();
        // Built from code with the medium template and a native key; attaching it alone starts no
        // load, as the first assertion requires.
        AdsNativeView view = new AdsNativeView(activity, true, "medium", "admob-native-placeholder");
        activity.setContentView(view);
        // idle(0) runs only the tasks already due on the main looper, which is enough here because
        // io work runs inline.
        ModTestSupport.idle(0);
        assertFalse("is_loading_ads_auto: waits for loadAds()", view.isLoadedAds());

        view.loadAds();
        ModTestSupport.idle(0);
        assertTrue(view.isLoadedAds());
        assertEquals(View.VISIBLE, view.getVisibility());
        // The template must be a TemplateNativeView with a TextView call-to-action, showing the ad
        // was bound into the inflated layout.
        assertTrue(template(view) instanceof TemplateNativeView);
        assertEquals(View.VISIBLE, template(view).getVisibility());
        assertTrue(template(view).findViewById(R.id.cta) instanceof TextView);
    }

    @Test
    public void nativeFirstAskedForOffline_loadsWhenAskedAgainOnline() {
        ModTestSupport.storeConfig();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before it is removed so the same object can be restored
        // later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AdsNativeView view = new AdsNativeView(activity, true, "medium", "admob-native-placeholder");
        activity.setContentView(view);
        // The load asked for while offline must leave the view unloaded without blocking a later
        // request once online.
        view.loadAds();
        ModTestSupport.idle(0);
        assertFalse(view.isLoadedAds());

        shadowOf(cm).setActiveNetworkInfo(online);
        view.loadAds();
        ModTestSupport.idle(0);
        assertTrue(view.isLoadedAds());
    }

    @Test
    public void nativeFromXml_loadsWhenAttached_andHidesWhenBothNetworksFail() {
        ModTestSupport.storeConfig();
        // Robolectric builds the attribute set as if the view came from XML: the small template
        // and the native key.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.type_ads, "small")
                .addAttribute(R.attr.key_native, "admob-native-placeholder")
                .build();
        AdsNativeView view = new AdsNativeView(activity, attrs);
        // Attaching the view is enough to load it here, unlike the view built from code.
        activity.setContentView(view);
        ModTestSupport.idle(0);
        assertTrue(view.isLoadedAds());
        assertTrue(template(view) instanceof TemplateNativeView);

        // With every ads load set to fail, the new view must end unloaded and GONE rather than
        // keep its empty space.
        MobileAds.setTestLoadsFail(true);
        AdsNativeView failing = new AdsNativeView(activity, attrs);
        activity.setContentView(failing);
        ModTestSupport.idle(0);
        assertFalse(failing.isLoadedAds());
        assertEquals(View.GONE, failing.getVisibility());
    }

    @Test
    public void banner_loadsAnAdaptiveBanner_orTheSmallNativeWhenConfigured() {
        ModTestSupport.storeConfig();
        AdsBannerView banner = new AdsBannerView(activity, true);
        activity.setContentView(banner);
        // A one-element array lets the lambda set a result the test reads afterwards, since a
        // captured local must be effectively final.
        boolean[] loaded = new boolean[1];
        banner.setLoadAdsBannerLoadedListener(isLoaded -> loaded[0] = isLoaded);
        banner.loadBannerAds();
        ModTestSupport.idle(0);
        View container = banner.findViewById(R.id.templateViewAds);
        assertTrue(loaded[0]);
        assertEquals(View.VISIBLE, container.getVisibility());
        // With the default config the container's first child is an AdView.
        assertTrue(firstChild(container) instanceof AdView);

        // type_ads_banner set to native swaps the banner for a BannerNativeSmallView whose mainAds
        // part is visible and whose headline is a TextView.
        ModTestSupport.storeConfig(json -> json.getAsJsonObject("config").addProperty("type_ads_banner", "native"));
        AdsBannerView nativeBanner = new AdsBannerView(activity, true);
        activity.setContentView(nativeBanner);
        nativeBanner.loadBannerAds();
        ModTestSupport.idle(0);
        View nativeContainer = nativeBanner.findViewById(R.id.templateViewAds);
        assertEquals(View.VISIBLE, nativeContainer.getVisibility());
        View small = firstChild(nativeContainer);
        assertTrue(small instanceof BannerNativeSmallView);
        assertEquals(View.VISIBLE, small.findViewById(R.id.mainAds).getVisibility());
        assertTrue(small.findViewById(R.id.ad_headline) instanceof TextView);
    }
}
