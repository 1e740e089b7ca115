/*
 * Checks how FuMiAd.init gets its config: from the SharedPreferences cache when the server is
 * down, or from a local HTTP config server whose answer is then cached. It also checks that a
 * failed request lets showSplash complete during the call. A splash asked for before the config
 * arrives must be placed and completed on the main thread once it does.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FuMiAdInitTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Each test starts with a server that serves TestSupport.config() for the user named user,
        // and fumi.server points at it.
        server = TestSupport.startServer(TestSupport.config());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void initStartsFromTheCachedConfig() throws Exception {
        JSONObject data = TestSupport.config();
        data.remove("daXiao_tanChuan_guan_guan");
        data.remove("daXiao_tanChuan_guan_yinYing");
        // With the server stopped only the cache is left, so the values checked below must come
        // from it; the two removed keys must read as 15 and 25.
        server.stop(0);
        TestSupport.useConfig(data);

        assertEquals("csj_banner", FuMiAd.sConfig.getCsj_banner());
        assertEquals(15, FuMiAd.sConfig.getDaXiao_tanChuan_guan_guan());
        assertEquals(25, FuMiAd.sConfig.getDaXiao_tanChuan_guan_yinYing());
        assertNotNull(FuMiAd.sTTAdManager);
    }

    @Test
    public void initFetchesAndCachesTheConfig() throws Exception {
        TestSupport.init("user");

        // The cache holds the whole answer, code 0 plus data, not just data.
        assertEquals(TestSupport.answer(TestSupport.config()), FuMiSpUtil.getJson(TestSupport.app()));
        assertEquals("gdt_kaiPingId", FuMiAd.sConfig.getGdt_kaiPingId());
        assertNotNull(FuMiAd.sTTAdManager);
    }

    @Test
    public void aFailedRequestCompletesTheSplashAtOnce() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicInteger completed = new AtomicInteger();
        // The server's directory has no config for this user, and the test expects sConfig to stay
        // null.
        TestSupport.init("unknown");
        assertNull(FuMiAd.sConfig);
        FuMiAd.showSplash(activity, new FrameLayout(activity), completed::incrementAndGet);
        // No idleFor here: completion must happen inside the showSplash call.
        assertEquals(1, completed.get());

        // reset points fumi.server at port 0, so this request fails to connect rather than finding
        // no user.
        TestSupport.reset();
        TestSupport.init("nobody");
        FuMiAd.showSplash(activity, new FrameLayout(activity), completed::incrementAndGet);
        assertEquals(2, completed.get());
    }

    @Test
    public void aSplashAskedForBeforeTheConfigShowsWhenItArrives() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicInteger addedOnMain = new AtomicInteger();
        // Counts children added on the main thread, showing that the ad is placed there and not on
        // the thread that made the request.
        FrameLayout container = new FrameLayout(activity) {
            @Override
            public void onViewAdded(View child) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    addedOnMain.incrementAndGet();
                }
            }
        };
        activity.setContentView(container);
        AtomicInteger completedOnMain = new AtomicInteger();
        FuMiSplashListener listener = () -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                completedOnMain.incrementAndGet();
            }
        };
        // showSplash comes before init, so the splash must wait for the config and run once it
        // arrives.
        FuMiAd.showSplash(activity, container, listener);
        TestSupport.init("user");
        TestSupport.idleFor(0);

        ViewGroup gdtContainer = activity.findViewById(R.id.gdtContainer);
        assertEquals(1, gdtContainer.getChildCount());
        assertEquals(1, addedOnMain.get());
        // The ad is placed but not completed; after the 5 s the GDT countdown runs, it completes
        // once, on the main thread.
        assertEquals(0, completedOnMain.get());
        TestSupport.idleFor(5000);
        assertEquals(1, completedOnMain.get());

        TestSupport.reset();
        // With the failing request, the waiting splash must still complete on the main thread once
        // the looper runs.
        FuMiAd.showSplash(activity, container, listener);
        TestSupport.init("nobody");
        TestSupport.idleFor(0);
        assertEquals(2, completedOnMain.get());
    }
}
