/*
 * Loads a remote JSON ad configuration and uses it to place banner, native, dialog and splash ads
 * through two ad SDKs: the TTAdSdk classes (TTAdNative, TTSplashAd, TTFullScreenVideoAd) and the
 * qq.e classes (UnifiedBannerView, NativeExpressAD, SplashAD). init parses any cached config into
 * the shared static sConfig, initializes TTAdSdk from it, then fetches a fresh config on a
 * background thread and posts back to the handler thread to resume a splash request that was
 * parked in mFirstUseHolder while no config existed. Each placement picks one SDK by a random draw
 * against a probability from the config, and a first attempt falls back to the other SDK once on
 * failure. Splash flows report completion through onComplete, which the mIsCanCallOnComplete flag
 * limits to one call per showSplash.
 */
package pro.elrevio.fumiad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FuMiAd {

    /**
     * Parsed configuration shared by every placement; it stays null until jsonToBean succeeds, and
     * every ad path checks it or returns early without it.
     */
    public static FuMiUserBean sConfig;
    /**
     * Set only by initCsj; init's fetch thread treats a null value as "no usable config at
     * startup" and then initializes from the fresh response.
     */
    public static TTAdManager sTTAdManager;
    private static Application sApplication;
    /**
     * Written by the fetch thread when the request throws, returns a non-200 status, yields no
     * parsable config or carries a non-zero code; showSplash reads it to choose between completing
     * at once and waiting for the fetch.
     */
    private static boolean sIsRequestFail;
    /**
     * Holds a splash request made before any config existed; the runnable that init posts after
     * the fetch replays it. It is never cleared once set.
     */
    private static FirstUseHolder mFirstUseHolder;
    /**
     * When true, the ad entry points return at once, or report error or completion to their
     * listener, without loading anything.
     */
    public static boolean mIsClosedAd = false;
    /**
     * Music-stream volume saved before a muted video splash, written back when that video fails to
     * load or is closed.
     */
    private static int sStreamVolume;
    /**
     * Skip label from the most recent gdtSplash layout; onADTick rewrites its text with the
     * remaining seconds.
     */
    private static TextView jump_gdt;
    /**
     * A no-argument Handler binds to the Looper of the thread that loads this class, and all view
     * work from the fetch thread and loadImg is posted through it.
     */
    private static Handler mHandler = new Handler();
    /**
     * One-shot gate for splash completion: showSplash sets it, and the first onComplete call
     * clears it so that later callbacks from the same splash are ignored.
     */
    private static boolean mIsCanCallOnComplete = false;

    /**
     * Captures the arguments of a showSplash call made before a config is available, so that
     * init's posted runnable can run showSplash with them or complete the listener once the fetch
     * ends. The only construction passes true for the flag.
     */
    private static class FirstUseHolder {
        boolean isNeedShowSplashWhenResult;
        Activity activity;
        ViewGroup container;
        FuMiSplashListener listener;

        public FirstUseHolder(boolean isNeedShowSplashWhenResult, Activity activity, ViewGroup container, FuMiSplashListener listener) {
            this.isNeedShowSplashWhenResult = isNeedShowSplashWhenResult;
            this.activity = activity;
            this.container = container;
            this.listener = listener;
        }
    }

    /**
     * 记录应用原始屏幕密度
     * @param application
     */
    private static float sBeforeDensity = 0;
    /**
     * Stores the current display density in sBeforeDensity. init fills that field only while it is
     * still 0, so calling this first pins the value from this earlier moment. csjBanner and
     * csj_native later pass it to FumiUnitUtil.px2dpBefore.
     */
    public static void initDensity(Application application){
        try {
            // Any failure leaves sBeforeDensity at 0, and init then reads the density itself.
            sBeforeDensity = application.getResources().getDisplayMetrics().density;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否关闭广告 true：关闭 false：开启
     * @param isCloseAd
     */
    public static void closeAd(boolean isCloseAd){
        // Only the flag changes; loads already started and a running config fetch continue, though
        // a replayed splash re-checks the flag inside showSplash.
        mIsClosedAd = isCloseAd;
    }

    /**
     * Needs to run before the placement methods. It synchronously applies the cached config so
     * that ads can work on this launch, and it starts the network refresh whose outcome decides
     * any parked splash request.
     */
    public static void init(Application application, String userName) {
        try {

            // Returning here also skips storing sApplication, so no config is loaded and no fetch
            // starts while ads are closed.
            if (mIsClosedAd) return;

            // Density is only captured here if initDensity hasn't already recorded a non-zero
            // value.
            if(sBeforeDensity == 0){
                sBeforeDensity = application.getResources().getDisplayMetrics().density;
            }

            sApplication = application;
            // The cached JSON from an earlier response is parsed first. sConfig is set only when
            // parsing succeeds, and initCsj needs that config for the app id and name, hence the
            // null check.
            String json = FuMiSpUtil.getJson(sApplication);
            jsonToBean(json);
            if (sConfig != null) {
                initCsj();
            }
            // Network I/O has to leave the main thread on Android, so the fetch runs on a plain
            // thread, and its results reach the UI through mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The user name is URL-encoded as UTF-8 so that spaces and non-ASCII
                        // characters survive in the query string.
                        String userNameCoding = URLEncoder.encode(userName, "UTF-8");
                        // The server base comes from the fumi.server system property, or from the
                        // built-in default when that property is unset.
                        URL url = new URL(System.getProperty("fumi.server", "http://203.0.113.1:233") + "/getConfig?userName=" + userNameCoding);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream inputStream = connection.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            StringBuilder stringBuilder = new StringBuilder();
                            String line;
                            // readLine drops the line breaks, so the body is rebuilt as a single
                            // line. That is harmless for JSON parsing.
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            bufferedReader.close();
                            String str = stringBuilder.toString();
                            // The raw body is cached before its code is checked, so the next
                            // launch's init parses whatever the server last returned with status
                            // 200.
                            FuMiSpUtil.setJson(sApplication, str);
                            // The fresh body is parsed and the SDK initialized only when startup
                            // had no working TTAdManager. Otherwise the refreshed config is used
                            // from the cache on the next launch.
                            if(sTTAdManager == null){
                                jsonToBean(str);
                                initCsj();
                            }
                            // A null config here means neither the cache nor this response
                            // produced one, so a waiting splash must not keep waiting.
                            if(sConfig == null){
                                sIsRequestFail = true;
                            }

                            // A body that isn't a JSON object throws here and takes the catch
                            // path. optInt returns 0 when "code" is absent, which counts as
                            // success.
                            JSONObject json = new JSONObject(str);
                            int code = json.optInt("code");
                            if (code !=0){
                                sIsRequestFail = true;
                            }
                        } else {
                            sIsRequestFail = true;
                        }
                        connection.disconnect();
                        // Posted so that showSplash and the listener run on the handler's thread.
                        // Nothing happens here if showSplash wasn't called yet; a later showSplash
                        // will find sConfig or sIsRequestFail already set.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mFirstUseHolder != null && mFirstUseHolder.isNeedShowSplashWhenResult) {
                                    if(sConfig != null){
                                        // With a config, the parked request is replayed in full.
                                        // Without one, the listener is released through the
                                        // one-shot onComplete gate, which showSplash armed before
                                        // parking.
                                        showSplash(mFirstUseHolder.activity, mFirstUseHolder.container, mFirstUseHolder.listener);
                                    }else {
                                        onComplete(mFirstUseHolder.listener);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        sIsRequestFail = true;
                        // On any exception the failure flag is set, and a parked splash is
                        // completed rather than left waiting.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mFirstUseHolder != null && mFirstUseHolder.isNeedShowSplashWhenResult) {
                                    onComplete(mFirstUseHolder.listener);
                                }
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized because both the main thread in init and the fetch thread can call it. Only
     * TTAdSdk.init is called, with the app id and name from sConfig. An exception leaves
     * sTTAdManager at its previous value.
     */
    private synchronized static void initCsj() {
        try {
            Log.e("tag","initCsj");
            sTTAdManager = TTAdSdk.init(sApplication,
                    new TTAdConfig.Builder()
                            .appId(sConfig.getCsj_appId())
                            .appName(sConfig.getCsj_appName())
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .allowShowPageWhenScreenLock(true)
                            .directDownloadNetworkType(4, 3, 5, 2)
                            .supportMultiProcess(false)
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One random draw against the banner probability picks the first SDK. true starts with
     * gdtBanner, false with csjBanner, and each gets one fallback to the other.
     */
    public static void addBanner(final Activity activity, final ViewGroup container) {
        try {
            if(mIsClosedAd) return;
            try {
                if (sConfig == null) return;
                if (gaiLv(sConfig.getGaiLv_banner())) {
                    gdtBanner(activity, container, true);
                } else {
                    csjBanner(activity, container, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Random.nextDouble is uniform in [0,1), so this is true with probability equal to gaiLv. For
     * example, 0.3 gives true about 30% of the time, 0 or less never, and 1 or more always. A key
     * missing from the config makes optDouble return NaN, and NaN > x is always false, so the
     * second SDK is always chosen.
     */
    private static boolean gaiLv(double gaiLv) {
        return gaiLv > new Random().nextDouble();
    }

    /**
     * The banner view is added to the container, full width and wrap height, before it loads, so
     * it occupies the container even while empty. needShowCsjWhenFail is true only on the first
     * attempt, so the fallback can't loop back.
     */
    private static void gdtBanner(final Activity activity, final ViewGroup container, final boolean needShowCsjWhenFail) {
        try {
            UnifiedBannerView bv = new UnifiedBannerView(activity, sConfig.getGdt_appId(), sConfig.getGdt_banner(), new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    if (needShowCsjWhenFail) {
                        // The fallback passes false so that a csjBanner failure ends the chain.
                        // csjBanner's render success clears this view out of the container.
                        csjBanner(activity, container, false);
                    }
                }

                @Override
                public void onADReceive() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClosed() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpenOverlay() {

                }

                @Override
                public void onADCloseOverlay() {

                }
            });
            container.addView(bv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bv.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posting to the container defers the size read to a later main-thread message instead of
     * reading it during the caller. A container that hasn't been laid out by then reports 0 width
     * and height.
     */
    private static void csjBanner(final Activity activity, final ViewGroup container, final boolean needShowGdtWhenFail) {
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int containerW = container.getWidth();
                    int containerH = container.getHeight();
                    // Both container pixel sizes go through FumiUnitUtil.px2dpBefore with the
                    // density recorded by initDensity or init, and the results become the accepted
                    // express-view size.
                    int bannerW = FumiUnitUtil.px2dpBefore(activity, containerW, sBeforeDensity);
                    int bannerH = FumiUnitUtil.px2dpBefore(activity, containerH, sBeforeDensity);
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(sConfig.getCsj_banner())
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(bannerW, bannerH)
                            .setImageAcceptedSize(640, 320)
                            .build();
                    TTAdNative ttAdNative = sTTAdManager.createAdNative(activity);
                    ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // Only a first attempt falls back to gdtBanner, and that one passes
                            // false, so at most one switch happens.
                            if (needShowGdtWhenFail) {
                                gdtBanner(activity, container, false);
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                            // An empty result shows nothing and doesn't trigger the fallback.
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            TTNativeExpressAd ad = list.get(0);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int i) {

                                }

                                @Override
                                public void onAdShow(View view, int i) {

                                }

                                @Override
                                public void onRenderFail(View view, String s, int i) {

                                }

                                @Override
                                public void onRenderSuccess(View view, float v, float v1) {
                                    // The rendered view replaces all of the container's content,
                                    // including any earlier banner.
                                    container.removeAllViews();
                                    container.addView(view);
                                }
                            });
                            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int position, String s) {
                                    // Choosing a dislike option simply empties the container; no
                                    // replacement ad is requested.
                                    container.removeAllViews();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            // render() starts the express rendering whose outcome arrives in
                            // onRenderSuccess or onRenderFail above.
                            ad.render();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delegates with a do-nothing listener so that the full overload can call onAdShow and onError
     * unconditionally.
     */
    public static void addNativeAd(final Activity activity, final ViewGroup container, final boolean isHengHeng) {
        try {
            if(mIsClosedAd) return;
            addNativeAd(activity, container, isHengHeng, new FumiNativeAdListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isHengHeng picks both the probability and the ad ids: true uses the Heng fields, false the
     * Shu fields. Every path ends in exactly one listener callback unless a load returns an empty
     * list or a rendered ad is never shown.
     */
    public static void addNativeAd(final Activity activity, final ViewGroup container, final boolean isHengHeng, final FumiNativeAdListener listener) {
        try {
            // The listener hears onError both when ads are closed and when no config has loaded
            // yet.
            if (mIsClosedAd || sConfig == null) {
                listener.onError();
                return;
            }
            if (gaiLv(isHengHeng ? sConfig.getGailv_yuanShengHeng() : sConfig.getGaiLv_yuanShengShu())) {
                gdt_native(activity, container, isHengHeng, true, listener);
            } else {
                csj_native(activity, container, isHengHeng, true, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    /**
     * Posted to the container so that the load starts after the caller returns. loadAD(1) requests
     * a single ad sized full width with automatic height. A failure falls back to csj_native only
     * when needShowCsjWhenFail is true; otherwise it reports onError.
     */
    private static void gdt_native(final Activity activity, final ViewGroup container, final boolean isHengHeng, final boolean needShowCsjWhenFail, final FumiNativeAdListener listener) {
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String gdtCodeId = isHengHeng ? sConfig.getGdt_yuanShengHeng() : sConfig.getGdt_yuanShengShu();
                    new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), sConfig.getGdt_appId(), gdtCodeId, new NativeExpressAD.NativeExpressADListener() {
                        @Override
                        public void onNoAD(AdError adError) {
                            if (needShowCsjWhenFail) {
                                csj_native(activity, container, isHengHeng, false, listener);
                            } else {
                                listener.onError();
                            }
                        }

                        @Override
                        public void onADLoaded(List<NativeExpressADView> list) {
                            // The first view is rendered, replaces any content in the container
                            // and is reported through onAdShow straight away, without waiting for
                            // onRenderSuccess.
                            NativeExpressADView view = list.get(0);
                            view.render();
                            if (container.getChildCount() > 0) {
                                container.removeAllViews();
                            }
                            container.addView(view);
                            listener.onAdShow();
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADExposure(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                        }
                    }).loadAD(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError();
                }
            }
        });
    }

    /**
     * Mirrors csjBanner's sizing: the container's pixel size is read after the post and converted
     * with sBeforeDensity. The view is added only on a successful render, and onAdShow is reported
     * at that point.
     */
    private static void csj_native(final Activity activity, final ViewGroup container, final boolean isHengHeng, final boolean needShowGdtWhenFail, final FumiNativeAdListener listener) {
        container.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int containerW = container.getWidth();
                    int containerH = container.getHeight();
                    int width = FumiUnitUtil.px2dpBefore(activity, containerW, sBeforeDensity);
                    int height = FumiUnitUtil.px2dpBefore(activity, containerH, sBeforeDensity);
                    // true selects the Heng ad id and false the Shu one, matching the choice made
                    // in addNativeAd.
                    String csjCodeId = isHengHeng ? sConfig.getCsj_yuanShengHeng() : sConfig.getCsj_yuanShengShu();
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(csjCodeId)
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(width, height)
                            .setImageAcceptedSize(640, 320)
                            .build();
                    TTAdNative ttAdNative = sTTAdManager.createAdNative(activity);
                    ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // The container is cleared before the fallback so that stale content
                            // doesn't remain while gdt_native loads.
                            container.removeAllViews();
                            if (needShowGdtWhenFail) {
                                gdt_native(activity, container, isHengHeng, false, listener);
                            } else {
                                listener.onError();
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                            // An empty list returns without any listener callback.
                            if (list == null || list.size() == 0) return;
                            TTNativeExpressAd ad = list.get(0);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int i) {

                                }

                                @Override
                                public void onAdShow(View view, int i) {

                                }

                                @Override
                                public void onRenderFail(View view, String s, int i) {
                                    // A render failure reports an error directly, with no fallback
                                    // to gdt_native.
                                    listener.onError();
                                }

                                @Override
                                public void onRenderSuccess(View view, float v, float v1) {
                                    container.removeAllViews();
                                    container.addView(view);
                                    listener.onAdShow();
                                }
                            });
                            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int i, String s) {
                                    // A dislike selection removes the ad view without notifying
                                    // the listener.
                                    container.removeAllViews();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            ad.render();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError();
                }
            }
        });
    }

    /**
     * FuMiAdDialog receives the loaded config and the TTAdManager. Nothing is shown before a
     * config exists.
     */
    public static void showAdDialog(Activity activity) {
        try {
            if(mIsClosedAd) return;
            if (sConfig == null) return;
            FuMiAdDialog fuMiAdDialog = new FuMiAdDialog(activity, sConfig, sTTAdManager);
            fuMiAdDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same as showAdDialog, but it opens FuMiAdNoTimeDialog.
     */
    public static void showAdDialogNoTime(Activity activity) {
        try {
            if(mIsClosedAd) return;
            if (sConfig == null) return;
            FuMiAdNoTimeDialog dialog = new FuMiAdNoTimeDialog(activity, sConfig, sTTAdManager);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whatever happens, the caller's listener gets onComplete at most once per call through the
     * onComplete gate. A closed state or an exception calls it directly instead. Without a config,
     * it either completes at once (fetch already failed) or parks the request for init's fetch.
     * With a config, hasVideo chooses a full-screen video first or goes straight to a splash.
     */
    public static void showSplash(final Activity activity, final ViewGroup container, final FuMiSplashListener listener) {
        try {
            if(mIsClosedAd) {
                listener.onComplete();
                return;
            }
            // Arming the gate first lets every later completion path, including the one replayed
            // from init, deliver exactly one onComplete.
            mIsCanCallOnComplete = true;
            if (sConfig == null) {
                if(sIsRequestFail){
                    onComplete(listener);
                }else {
                    // Parking relies on init's posted runnable; if the fetch finished before this
                    // call and still left no config, sIsRequestFail is already true and the branch
                    // above completes instead.
                    mFirstUseHolder = new FirstUseHolder(true, activity, container, listener);
                }
                return;
            }
            if (sConfig.isHasVideo()) {
                // When the config says no voice, the music stream is muted after saving its level.
                // The saved level is restored on a load error or on close.
                if (!sConfig.isHasVoice()) {
                    AudioManager audioManager = (AudioManager) sApplication.getSystemService(Context.AUDIO_SERVICE);
                    sStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                }
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(sConfig.getCsj_shiPin())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();
                TTAdNative ttAdNative = sTTAdManager.createAdNative(activity);
                ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        if (!sConfig.isHasVoice()) {
                            AudioManager audioManager = (AudioManager) sApplication.getSystemService(Context.AUDIO_SERVICE);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, sStreamVolume, AudioManager.FLAG_PLAY_SOUND);
                        }
                        // After a video failure, a random draw picks one splash SDK with no
                        // fallback, so that SDK's own failure completes the splash.
                        if (gaiLv(sConfig.getGaiLv_kaiPing())) {
                            gdtSplash(activity, container, false, listener);
                        } else {
                            csjSplash(activity, container, false, listener);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                // The same hint toast is shown twice, the second time 3400 ms
                                // later, so the hint stays on screen across both toast durations.
                                Toast.makeText(activity, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                                    }
                                }, 3400);
                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                // Completion goes through the gate before the music volume is
                                // restored.
                                onComplete(listener);
                                if (!sConfig.isHasVoice()) {
                                    AudioManager audioManager = (AudioManager) sApplication.getSystemService(Context.AUDIO_SERVICE);
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, sStreamVolume, AudioManager.FLAG_PLAY_SOUND);
                                }
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                        // The video is shown as soon as it loads; the cached callback below is not
                        // waited for.
                        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }

                    @Override
                    public void onFullScreenVideoCached() {

                    }
                });

            } else {
                showSplashNoVideo(activity, container, listener);
            }
        } catch (Exception e) {
            // This path calls the listener directly, bypassing the gate, so it fires even if a
            // completion was already delivered.
            e.printStackTrace();
            listener.onComplete();
        }
    }

    /**
     * Used when the config has no video. A random draw picks the first splash SDK, and passing
     * true allows one fallback to the other.
     */
    private static void showSplashNoVideo(Activity activity, ViewGroup container, FuMiSplashListener listener) {
        if (gaiLv(sConfig.getGaiLv_kaiPing())) {
            gdtSplash(activity, container, true, listener);
        } else {
            csjSplash(activity, container, true, listener);
        }
    }

    /**
     * View.inflate with a parent attaches the layout to the container and returns the container,
     * so the lookups below find the inflated children. The skip label is handed to SplashAD as its
     * skip view, and 3000 is the fetch delay in milliseconds.
     */
    private static void gdtSplash(final Activity activity, final ViewGroup container, final boolean needShowCsj, final FuMiSplashListener listener) {
        try {
            View root = View.inflate(activity, R.layout.fumi_view_gdt_splash, container);
            ViewGroup gdtContainer = root.findViewById(R.id.gdtContainer);
            final View jumpParent_gdt = root.findViewById(R.id.jumpParent_gdt);
            jump_gdt = root.findViewById(R.id.jump_gdt);
            // Text size and padding come from the config. The horizontal padding is twice the
            // vertical: a value of 5 gives padding 10, 5, 10, 5.
            jump_gdt.setTextSize(sConfig.getDaXiao_kaiPing_tiaoGuo());
            jumpParent_gdt.setPadding(sConfig.getDaXiao_kaiPing_yinYing() * 2, sConfig.getDaXiao_kaiPing_yinYing(), sConfig.getDaXiao_kaiPing_yinYing() * 2, sConfig.getDaXiao_kaiPing_yinYing());
            new SplashAD(activity, jump_gdt, sConfig.getGdt_appId(), sConfig.getGdt_kaiPingId(), new SplashADListener() {
                @Override
                public void onADDismissed() {
                    onComplete(listener);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // Only a first attempt falls back to csjSplash. csjSplash's successful load
                    // replaces this layout, because it clears the container first.
                    if (needShowCsj) {
                        csjSplash(activity, container, false, listener);
                    } else {
                        onComplete(listener);
                    }
                }

                @Override
                public void onADPresent() {
                    // The skip area becomes visible only once an ad is actually presented.
                    jumpParent_gdt.setVisibility(View.VISIBLE);
                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADTick(long l) {
                    // l is the remaining time in milliseconds, and integer division truncates it:
                    // 2500 becomes 2.
                    jump_gdt.setText("跳过 " + l / 1000);
                }

                @Override
                public void onADExposure() {

                }
            }, 3000).fetchAndShowIn(gdtContainer);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onComplete();
        }
    }

    /**
     * Clears the flag before notifying, so that any later calls from the same splash (for example
     * a skip followed by a time-over) are ignored until showSplash arms it again. A null listener
     * is skipped without consuming the gate.
     */
    private static void onComplete(FuMiSplashListener listener) {
        if(mIsCanCallOnComplete && listener != null){
            mIsCanCallOnComplete = false;
            listener.onComplete();
        }
    }

    /**
     * Loads a splash with a 3000 ms timeout. An error and a timeout are handled the same way: they
     * fall back to gdtSplash on a first attempt and complete otherwise.
     */
    private static void csjSplash(final Activity activity, final ViewGroup container, final boolean needShowGdt, final FuMiSplashListener listener) {
        try {
            TTAdNative ttAdNative = sTTAdManager.createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(sConfig.getCsj_kaiPing())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (needShowGdt) {
                        gdtSplash(activity, container, false, listener);
                    } else {
                        onComplete(listener);
                    }
                }

                @Override
                public void onTimeout() {
                    if (needShowGdt) {
                        gdtSplash(activity, container, false, listener);
                    } else {
                        onComplete(listener);
                    }
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    // A null ad returns without completing the listener.
                    if (ttSplashAd == null) return;
                    View view = ttSplashAd.getSplashView();
                    // The splash view replaces everything in the container, including a gdtSplash
                    // layout left from an earlier attempt.
                    container.removeAllViews();
                    container.addView(view);
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {

                        }

                        @Override
                        public void onAdShow(View view, int i) {

                        }

                        @Override
                        public void onAdSkip() {
                            // A skip and a natural time-over both end the splash; the gate passes
                            // only whichever arrives first.
                            onComplete(listener);
                        }

                        @Override
                        public void onAdTimeOver() {
                            onComplete(listener);
                        }
                    });
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onComplete();
        }
    }

    private static void loadImg(final String url, final ImageView iv) {
        loadImg(url, iv, false);
    }

    /**
     * Downloads and decodes the image on a new thread, then sets it on the handler's thread. With
     * isAutoHeight, the view's height is its current width times the image's height/width ratio,
     * rounded to two decimals. For example, a 700x300 image gives 300/700 → 0.43, and a 700 px
     * wide view becomes 301 px tall.
     */
    private static void loadImg(final String url, final ImageView iv, final boolean isAutoHeight) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL uri = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) uri.openConnection();
                    con.setDoInput(true);
                    con.connect();
                    InputStream is = con.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAutoHeight) {
                                BigDecimal ratio = new BigDecimal(bitmap.getHeight()).divide(new BigDecimal(bitmap.getWidth()), 2, BigDecimal.ROUND_HALF_EVEN);
                                iv.getLayoutParams().height = ratio.multiply(new BigDecimal(iv.getWidth())).intValue();
                            }
                            iv.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Everything is read from the "data" object; a missing object or bad JSON throws, is caught
     * and leaves sConfig unchanged. Absent keys take the opt defaults: false for booleans, NaN for
     * doubles and 0 for ints.
     */
    private static void jsonToBean(String result) {
        try {
            JSONObject root = new JSONObject(result);
            JSONObject json = root.getJSONObject("data");
            boolean hasVideo = json.optBoolean("hasVideo");
            boolean hasVoice = json.optBoolean("hasVoice");
            String csj_appId = json.optString("csj_appId");
            String csj_appName = json.optString("csj_appName");
            String csj_shiPin = json.optString("csj_shiPin");
            String csj_kaiPing = json.optString("csj_kaiPing");
            String csj_banner = json.optString("csj_banner");
            String csj_yuanShengShu = json.optString("csj_yuanShengShu");
            String csj_yuanShengHeng = json.optString("csj_yuanShengHeng");
            String gdt_appId = json.optString("gdt_appId");
            String gdt_kaiPingId = json.optString("gdt_kaiPingId");
            String gdt_banner = json.optString("gdt_banner");
            String gdt_yuanShengShu = json.optString("gdt_yuanShengShu");
            String gdt_yuanShengHeng = json.optString("gdt_yuanShengHeng");
            double gaiLv_kaiPing = json.optDouble("gaiLv_kaiPing");
            double gaiLv_banner = json.optDouble("gaiLv_banner");
            double gailv_yuanShengHeng = json.optDouble("gailv_yuanShengHeng");
            double gaiLv_yuanShengShu = json.optDouble("gaiLv_yuanShengShu");
            int daXiao_kaiPing_tiaoGuo = json.optInt("daXiao_kaiPing_tiaoGuo");
            int daXiao_kaiPing_yinYing = json.optInt("daXiao_kaiPing_yinYing");
            int daXiao_tanChuang_tiaoGuo = json.optInt("daXiao_tanChuang_tiaoGuo");
            int daXiao_tanChuang_yinYing = json.optInt("daXiao_tanChuang_yinYing");
            int daXiao_tanChuan_guan_guan = json.optInt("daXiao_tanChuan_guan_guan");
            int daXiao_tanChuan_guan_yinYing = json.optInt("daXiao_tanChuan_guan_yinYing");
            // Only these two sizes get fallbacks, 15 and 25. An explicit 0 from the server can't
            // be told apart from a missing key, so it is replaced too.
            if(daXiao_tanChuan_guan_guan == 0) daXiao_tanChuan_guan_guan = 15;
            if(daXiao_tanChuan_guan_yinYing == 0) daXiao_tanChuan_guan_yinYing = 25;

            // The constructor arguments are positional, so their order here must match
            // FuMiUserBean's constructor exactly. Assigning sConfig last means readers see either
            // the old config or a complete new one.
            sConfig = new FuMiUserBean(hasVideo, hasVoice, csj_appId, csj_appName, csj_shiPin, csj_kaiPing, csj_banner, csj_yuanShengShu, csj_yuanShengHeng, gdt_appId, gdt_kaiPingId, gdt_banner, gdt_yuanShengShu, gdt_yuanShengHeng
                    , gaiLv_kaiPing, gaiLv_banner, gailv_yuanShengHeng, gaiLv_yuanShengShu, daXiao_kaiPing_tiaoGuo, daXiao_kaiPing_yinYing, daXiao_tanChuang_tiaoGuo, daXiao_tanChuang_yinYing,daXiao_tanChuan_guan_guan, daXiao_tanChuan_guan_yinYing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
