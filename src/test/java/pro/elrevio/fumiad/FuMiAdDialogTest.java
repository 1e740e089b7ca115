/*
 * Checks the two ad dialogs from FuMiAd under Robolectric: each test loads a cached config, opens
 * a dialog, runs queued main-looper work and inspects the latest dialog. The countdown dialog
 * closes itself, on a label tap, or when neither network has an ad. The no-time dialog ignores
 * Back and time and closes only from its exit icon.
 */
package pro.elrevio.fumiad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FuMiAdDialogTest {
    private Activity activity;
    private JSONObject config;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = Robolectric.setupActivity(Activity.class);
        config = TestSupport.config();
    }

    /**
     * idleFor(0) runs the ad loads posted to the main looper, so the dialog already holds its ad
     * when it is fetched.
     */
    private Dialog show(boolean withCountdown) {
        if (withCountdown) {
            FuMiAd.showAdDialog(activity);
        } else {
            FuMiAd.showAdDialogNoTime(activity);
        }
        TestSupport.idleFor(0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showAdDialogCountsDownAndClosesItself() throws Exception {
        TestSupport.useConfig(config);
        Dialog dialog = show(true);
        TextView label = dialog.findViewById(R.id.jump_gdt);
        assertEquals("gdt_yuanShengHeng", TestSupport.adText(dialog.findViewById(R.id.fl)));
        // 12 comes from daXiao_tanChuang_tiaoGuo in TestSupport.config().
        assertEquals(12f, label.getTextSize(), 0.01f);

        // One second in, the countdown reads 4; six more seconds, 7 in all, must have closed the
        // dialog.
        TestSupport.idleFor(1000);
        assertEquals("关闭 4", label.getText().toString());
        assertTrue(dialog.isShowing());
        TestSupport.idleFor(6000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showAdDialogClosesOnATapOfTheLabelOrWhenBothNetworksFail() throws Exception {
        TestSupport.useConfig(config.put("gdt_yuanShengHeng", ""));
        Dialog dialog = show(true);
        assertEquals("csj_yuanShengHeng", TestSupport.adText(dialog.findViewById(R.id.fl)));
        dialog.findViewById(R.id.jump_gdt).performClick();
        assertFalse(dialog.isShowing());

        // put changes the same config object, so gdt_yuanShengHeng stays empty and both ids are
        // now empty; the dialog must already be closed after idleFor(0).
        TestSupport.useConfig(config.put("csj_yuanShengHeng", ""));
        assertFalse(show(true).isShowing());
    }

    @Test
    public void showAdDialogNoTimeStaysOpenUntilTheExitIcon() throws Exception {
        TestSupport.useConfig(config);
        Dialog dialog = show(false);
        View exit = dialog.findViewById(R.id.iv_exit);
        ViewGroup.LayoutParams exitParent = dialog.findViewById(R.id.exit_parent).getLayoutParams();
        assertEquals("gdt_yuanShengHeng", TestSupport.adText(dialog.findViewById(R.id.fl)));
        // These sizes come from daXiao_tanChuan_guan_guan 20 and daXiao_tanChuan_guan_yinYing 30,
        // read as dp.
        assertEquals(FumiUnitUtil.dp2px(activity, 20), exit.getLayoutParams().width);
        assertEquals(FumiUnitUtil.dp2px(activity, 30), exitParent.height);

        // Neither Back nor a minute of looper time may close this dialog.
        dialog.onBackPressed();
        TestSupport.idleFor(60000);
        assertTrue(dialog.isShowing());
        exit.performClick();
        assertFalse(dialog.isShowing());
    }
}
