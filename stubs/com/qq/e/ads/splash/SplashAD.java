// Stand-in for the GDT ad SDK, an ad service that no registry here serves: only what pro.elrevio.fumiad calls.
// fetchAndShowIn with an empty posId posts onNoAD; any other posId shows the ad view in the container
// for 5 s, with onADTick (ms left) each second, then onADDismissed. A click on the skip view dismisses
// it at once. All by the main Looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final Activity activity;
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError());
                return;
            }
            container.addView(new NativeExpressADView(activity, posId));
            skipContainer.setOnClickListener(v -> dismiss());
            listener.onADPresent();
            listener.onADExposure();
            for (long shown = 0; shown < 5000; shown += 1000) {
                final long millisLeft = 5000 - shown;
                main.postDelayed(() -> listener.onADTick(millisLeft), shown);
            }
            main.postDelayed(this::dismiss, 5000);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            main.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
