// Stand-in for the CSJ ad SDK, an ad service that no registry here serves: only what pro.elrevio.fumiad calls.
// A load with an empty codeId fails with onError; any other codeId serves one ad, a plain view showing
// that id. Every callback is posted to the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private static final int NO_AD = 20001;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadNativeExpressAd(adSlot, listener);
    }

    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.codeId)) {
                listener.onError(NO_AD, "no ad for an empty codeId");
            } else {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot)));
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.codeId)) {
                listener.onError(NO_AD, "no ad for an empty codeId");
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(adSlot.codeId));
            }
        });
    }

    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.codeId)) {
                listener.onError(NO_AD, "no ad for an empty codeId");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, adSlot.codeId));
            }
        });
    }

    /** The stand-in's ad: the code id in white on a solid blue ground. */
    static TextView adView(Context context, String codeId) {
        TextView view = new TextView(context);
        view.setText(codeId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        return view;
    }
}
