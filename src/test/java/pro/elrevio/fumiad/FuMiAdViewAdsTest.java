/*
 * Checks FuMiAd.addBanner and addNativeAd under Robolectric with a cached config, plus closeAd,
 * which turns off banners, native ads and splashes. shown and errors count listener calls across a
 * whole test, so each assertion states the running total. The config's gaiLv values pick the first
 * network, and an empty id makes that network fail over to the other.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FuMiAdViewAdsTest {
    private Activity activity;
    private FrameLayout container;
    private JSONObject config;
    private final AtomicInteger shown = new AtomicInteger();
    private final AtomicInteger errors = new AtomicInteger();
    private final FumiNativeAdListener listener = new FumiNativeAdListener() {
        @Override
        public void onAdShow() {
            shown.incrementAndGet();
        }

        @Override
        public void onError() {
            errors.incrementAndGet();
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.setupActivity(Activity.class);
        container = new FrameLayout(activity);
        activity.setContentView(container);
        config = TestSupport.config();
    }

    /**
     * Clearing first means adText sees only the ad from this call; idleFor(0) runs the loads
     * posted to the main looper.
     */
    private void addBanner() {
        container.removeAllViews();
        FuMiAd.addBanner(activity, container);
        TestSupport.idleFor(0);
    }

    private void addNativeAd(boolean isHengHeng) {
        container.removeAllViews();
        FuMiAd.addNativeAd(activity, container, isHengHeng, listener);
        TestSupport.idleFor(0);
    }

    @Test
    public void closeAdTurnsEveryAdOffAndOnAgain() throws Exception {
        TestSupport.useConfig(config);
        AtomicInteger completed = new AtomicInteger();
        FuMiAd.closeAd(true);
        addBanner();
        addNativeAd(true);
        FuMiAd.showSplash(activity, container, completed::incrementAndGet);
        // With ads closed nothing is added, the listener gets onError, and the splash completes
        // without any looper run.
        assertEquals(0, container.getChildCount());
        assertEquals(1, errors.get());
        assertEquals(1, completed.get());

        // closeAd(false) must bring ads back with the same config.
        FuMiAd.closeAd(false);
        addBanner();
        assertEquals("gdt_banner", TestSupport.adText(container));
    }

    @Test
    public void addBannerShowsTheNetworkThatTheConfigPicks() throws Exception {
        TestSupport.useConfig(config);
        addBanner();
        assertEquals("gdt_banner", TestSupport.adText(container));

        // gaiLv_banner 0 makes CSJ the first choice, where 1 made it GDT.
        TestSupport.useConfig(config.put("gaiLv_banner", 0));
        addBanner();
        assertEquals("csj_banner", TestSupport.adText(container));
    }

    @Test
    public void addBannerFallsBackOnceAndShowsNothingWhenBothFail() throws Exception {
        TestSupport.useConfig(config.put("gdt_banner", ""));
        addBanner();
        assertEquals("csj_banner", TestSupport.adText(container));

        // put changes the same object, so both banner ids are now empty and the container ends
        // with no ad text.
        TestSupport.useConfig(config.put("csj_banner", ""));
        addBanner();
        assertNull(TestSupport.adText(container));
    }

    @Test
    public void addNativeAdShowsAnAdAndTellsTheListener() throws Exception {
        TestSupport.useConfig(config);
        addNativeAd(true);
        assertEquals("gdt_yuanShengHeng", TestSupport.adText(container));
        assertEquals(1, shown.get());

        container.removeAllViews();
        // The overload without a listener must place the same ad.
        FuMiAd.addNativeAd(activity, container, true);
        TestSupport.idleFor(0);
        assertEquals("gdt_yuanShengHeng", TestSupport.adText(container));
    }

    @Test
    public void addNativeAdTakesTheVerticalSlotsAndProbability() throws Exception {
        // isHengHeng false reads the yuanShengShu ids and gaiLv_yuanShengShu; 0 there picks CSJ.
        TestSupport.useConfig(config.put("gaiLv_yuanShengShu", 0));
        addNativeAd(false);
        assertEquals("csj_yuanShengShu", TestSupport.adText(container));
        assertEquals(1, shown.get());
    }

    @Test
    public void addNativeAdFallsBackOnceAndErrsOnceWhenBothFail() throws Exception {
        TestSupport.useConfig(config.put("gdt_yuanShengHeng", ""));
        addNativeAd(true);
        assertEquals("csj_yuanShengHeng", TestSupport.adText(container));
        assertEquals(1, shown.get());

        // Both yuanShengHeng ids are empty from here on: one call runs with GDT first and one with
        // CSJ first (gailv_yuanShengHeng 0). Each must end in one onError and no onAdShow.
        TestSupport.useConfig(config.put("csj_yuanShengHeng", ""));
        addNativeAd(true);
        TestSupport.useConfig(config.put("gailv_yuanShengHeng", 0));
        addNativeAd(true);
        assertNull(TestSupport.adText(container));
        assertEquals(1, shown.get());
        assertEquals(2, errors.get());
    }
}
