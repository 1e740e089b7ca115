// Stand-in for the CSJ ad SDK, an ad service that no registry here serves: only what pro.elrevio.fumiad calls.
// The "video" is the plain ad view over the whole activity: onAdShow when shown, then onVideoComplete
// and onAdClose 5 s later, when it is taken away.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final View view = TTAdNative.adView(activity, codeId);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdShow);
        main.postDelayed(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onVideoComplete();
            listener.onAdClose();
        }, 5000);
    }
}
