/*
 * Checks FuMiAd.showSplash under Robolectric with a cached config: the GDT splash with its
 * counting skip label, the CSJ splash, and the fall back to the other network when a slot id is
 * empty. It also checks the video path, which mutes music while it plays. completed counts
 * onComplete calls across a whole test, so every splash must add exactly one.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FuMiAdSplashTest {
    private Activity activity;
    private FrameLayout container;
    private JSONObject config;
    private final AtomicInteger completed = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.setupActivity(Activity.class);
        config = TestSupport.config();
    }

    /**
     * A new container on each call keeps ads from earlier calls out of adText; idleFor(0) runs the
     * ad loads posted to the main looper.
     */
    private void showSplash() {
        container = new FrameLayout(activity);
        activity.setContentView(container);
        FuMiAd.showSplash(activity, container, completed::incrementAndGet);
        TestSupport.idleFor(0);
    }

    @Test
    public void gdtSplashTicksAndCompletesOnceWhenDismissedOrSkipped() throws Exception {
        TestSupport.useConfig(config);
        showSplash();
        TextView skip = activity.findViewById(R.id.jump_gdt);
        View skipParent = activity.findViewById(R.id.jumpParent_gdt);
        assertEquals("gdt_kaiPingId", TestSupport.adText(activity.findViewById(R.id.gdtContainer)));
        assertEquals(View.VISIBLE, skipParent.getVisibility());
        // These paddings follow daXiao_kaiPing_yinYing 6: 6 at the top and 12 at the left.
        assertEquals(6, skipParent.getPaddingTop());
        assertEquals(12, skipParent.getPaddingLeft());
        assertEquals("跳过 5", skip.getText().toString());
        // The label counts down once a second from 5: after 2 s it reads 3, and at 5 s the splash
        // completes.
        TestSupport.idleFor(2000);
        assertEquals("跳过 3", skip.getText().toString());
        TestSupport.idleFor(3000);
        assertEquals(1, completed.get());

        // A skip tap followed by 10 s of looper time must still add only one completion.
        showSplash();
        activity.findViewById(R.id.jump_gdt).performClick();
        TestSupport.idleFor(10000);
        assertEquals(2, completed.get());
    }

    @Test
    public void csjSplashCompletesWhenItTimesOut() throws Exception {
        // gaiLv_kaiPing 0 tries CSJ first; nothing completes until 5 s pass.
        TestSupport.useConfig(config.put("gaiLv_kaiPing", 0));
        showSplash();
        assertEquals("csj_kaiPing", TestSupport.adText(container));
        assertEquals(0, completed.get());
        TestSupport.idleFor(5000);
        assertEquals(1, completed.get());
    }

    @Test
    public void aFailedSplashFallsBackToTheOtherNetwork() throws Exception {
        TestSupport.useConfig(config.put("gdt_kaiPingId", ""));
        showSplash();
        assertEquals("csj_kaiPing", TestSupport.adText(container));
        TestSupport.idleFor(5000);
        assertEquals(1, completed.get());

        // put changes the same config object: gdt_kaiPingId is restored, csj_kaiPing is emptied
        // and CSJ is tried first, so it fails and GDT is shown.
        TestSupport.useConfig(config.put("gdt_kaiPingId", "gdt_kaiPingId").put("csj_kaiPing", "").put("gaiLv_kaiPing", 0));
        showSplash();
        assertEquals("gdt_kaiPingId", TestSupport.adText(container));
        TestSupport.idleFor(5000);
        assertEquals(2, completed.get());
    }

    @Test
    public void videoMutesTheMusicWhilePlayingAndRestoresItAfter() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // 7 is the volume that must come back once the video ends; hasVideo true with hasVoice
        // false selects the video with music muted.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        TestSupport.useConfig(config.put("hasVideo", true).put("hasVoice", false));
        showSplash();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("5秒后右上角可跳过广告", ShadowToast.getTextOfLatestToast());
        // The video closes after 5 s, which completes the splash and restores 7.
        TestSupport.idleFor(5000);
        assertEquals(1, completed.get());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // With csj_shiPin empty the video load fails, the volume is never touched, and the GDT
        // splash is shown instead.
        TestSupport.useConfig(config.put("csj_shiPin", ""));
        showSplash();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("gdt_kaiPingId", TestSupport.adText(container));
    }
}
