/*
 * Shows a centered, non-cancelable dialog holding one native express ad, and closes it on its own
 * after a short countdown. onCreate inflates the layout, starts the countdown, installs the window
 * content, then picks the first ad source at random from the bean's probability. gdt() and csj()
 * each fall back to the other once through their isFirst flag, and a second failure ends in
 * close(). Both loaders write into the shared FrameLayout parent, clearing it before adding a
 * view. The countdown, the close label and the load-failure path all reach close(), which notifies
 * the optional OnLis and dismisses.
 */
package pro.elrevio.fumiad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

class FuMiAdDialog extends Dialog {
    private Activity activity;
    FuMiUserBean mFumiUserBean;
    /**
     * Container that both loaders clear and fill; csj() also measures it to size the requested ad.
     */
    FrameLayout parent;
    /**
     * Inflated root, kept so setUpWindow() can install it as the window content.
     */
    private View mView;
    /**
     * Posted to the main-thread handler, so run() executes on the UI thread once per second.
     */
    Runnable mCountdown = new Runnable(){
        @Override
        public void run() {
            // Starting from 5, the ticks at 1 to 5 seconds see 5 down to 1, repost and show 4 down
            // to 0; the tick at 6 seconds sees 0 and closes.
            if (residueTime>0){
                handler.postDelayed(mCountdown,1000);
            }else{
                close();
            }
            residueTime--;
            mJumpGdt.setText("关闭 " + residueTime);
        }
    };
    /**
     * Seconds shown on the close label, counted down by mCountdown.
     */
    private int residueTime = 5;
    /**
     * Bound to the looper of the thread that constructs the dialog.
     */
    private Handler handler  = new Handler();
    private View jumpParent_gdt;
    /**
     * Set only by close() and never reset.
     */
    private boolean mIsClose = false;
    TextView mJumpGdt;
    /**
     * Supplied by the caller; csj() creates a new ad native from it for each load.
     */
    private final TTAdManager mTTAdManager;

    /**
     * Only stores its arguments; views are built in onCreate, which runs on the first show(), so
     * parent and mJumpGdt are null until then.
     */
    public FuMiAdDialog(Activity activity,FuMiUserBean fumiUserBean,TTAdManager ttAdManager) {
        super(activity);
        this.activity = activity;
        this.mFumiUserBean = fumiUserBean;
        mTTAdManager = ttAdManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.fumi_dialog_ad, null);
        parent = mView.findViewById(R.id.fl);
        mJumpGdt = mView.findViewById(R.id.jump_gdt);
        jumpParent_gdt = mView.findViewById(R.id.jumpParent_gdt);
        // setPadding takes pixels, so the bean value is used unconverted; horizontal padding is
        // twice the vertical, e.g. 10 gives 20 px left and right, 10 px top and bottom.
        jumpParent_gdt.setPadding(mFumiUserBean.getDaXiao_tanChuang_yinYing()*2,mFumiUserBean.getDaXiao_tanChuang_yinYing(),mFumiUserBean.getDaXiao_tanChuang_yinYing()*2,mFumiUserBean.getDaXiao_tanChuang_yinYing());
        // Lets the user close before the countdown ends; close() also removes the pending tick.
        mJumpGdt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close();
            }
        });
        // The single-argument setTextSize treats the value as sp.
        mJumpGdt.setTextSize(mFumiUserBean.getDaXiao_tanChuang_tiaoGuo());
        // First tick runs one second after creation.
        handler.postDelayed(mCountdown,1000);
        // Must follow inflation because it installs mView, and precede csj(), whose posted task
        // needs parent attached and laid out to read its size.
        setUpWindow();

        // Back key and outside touches no longer dismiss, so only the countdown, the label or a
        // load failure end the dialog.
        setCancelable(false);
        // nextDouble() is in [0, 1), so a probability of 0.3 starts with gdt() about 30% of the
        // time; 1 or more always starts with gdt(), 0 or less always with csj().
        boolean isRunGdt = mFumiUserBean.getGailv_yuanShengHeng()>(new Random().nextDouble());
        if (isRunGdt){
            gdt(true);
        }else {
            csj(true);
        }

    }
    /**
     * 广点通广告
     */
    private void gdt(boolean isFirst){
        // Full width and automatic height let the ad size itself to the container; only onNoAD and
        // onADLoaded act, the other callbacks are empty.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), mFumiUserBean.getGdt_appId(), mFumiUserBean.getGdt_yuanShengHeng(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The first attempt falls back to csj() once; a failure on the fallback closes the
                // dialog.
                if (isFirst){
                    csj(false);
                }else {
                    close();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // loadAD(1) asks for a single ad, so only the first entry is shown.
                NativeExpressADView view =list.get(0);
                view.render();
                // Clears any earlier ad so the container holds at most one view.
                if (parent.getChildCount()>0){
                    parent.removeAllViews();
                }
                parent.addView(view);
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
        });
        nativeExpressAD.loadAD(1);
    }

    /**
     * 穿山甲广告
     */
    private void csj(boolean isFirst){
        // Posting defers the work until parent is laid out; before layout getWidth() and
        // getHeight() return 0.
        parent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    /** 宽度*/
                    int width = parent.getWidth();
                    /** 高度 */
                    int height = parent.getHeight();
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(mFumiUserBean.getCsj_yuanShengHeng())
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(FumiUnitUtil.px2dp(activity,width),FumiUnitUtil.px2dp( activity,height))
                            .setImageAcceptedSize(640, 320)
                            .build();
                    mTTAdManager.createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // Clears the container before falling back, so the fallback starts
                            // from an empty container.
                            parent.removeAllViews();
                            if (isFirst){
                                gdt(false);
                            }else {
                                close();
                            }
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                            // A null or empty result is ignored, leaving the dialog as it is; the
                            // countdown still closes it.
                            if (list == null || list.size() == 0) {
                                return;
                            }
                            // Both listeners are registered before render() below, so the render
                            // result reaches them.
                            TTNativeExpressAd ttNativeExpressAd = list.get(0);
                            // 注册交互监听
                            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onRenderSuccess(View view, float v, float v1) {
                                    // The ad view is shown only after a successful render; a
                                    // render failure leaves the container untouched.
                                    parent.removeAllViews();
                                    parent.addView(view);
                                }

                                @Override
                                public void onRenderFail(View view, String s, int i) {
                                }

                                @Override
                                public void onAdClicked(View view, int i) {

                                }

                                @Override
                                public void onAdShow(View view, int i) {

                                }
                            });
                            ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int i, String s) {
                                    // Removes the ad but keeps the dialog open until the countdown
                                    // or label closes it.
                                    parent.removeAllViews();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            ttNativeExpressAd.render();
                        }
                    });

                }catch (Exception e){
                    // An exception while building the slot or starting the load is logged and the
                    // dialog is dismissed directly, without going through close().
                    e.printStackTrace();
                    dismiss();
                }
            }
        });

    }

    /**
     * With no window nothing is set up; a null background removes the default dialog frame, and
     * WRAP_CONTENT sizes the window to the layout.
     */
    private void setUpWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setContentView(mView);
            window.setBackgroundDrawable(null);
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

        }
    }
    /**
     * Guarded so the listener runs at most once, even when the countdown, the close label and a
     * load failure all trigger; it stops the countdown and runs before dismiss().
     */
    private void close() {
        if (!mIsClose) {
            mIsClose = true;
            handler.removeCallbacks(mCountdown);
            if (mOnLis != null) {
                mOnLis.onClose();
            }
            dismiss();
        }
    }
    /**
     * Optional; when null, closing only dismisses.
     */
    private OnLis mOnLis;

    /**
     * close() reads the listener at the moment it runs, so it must be set before the dialog closes
     * to be notified.
     */
    public void setOnLis (OnLis onLis) {
        mOnLis = onLis;
    }

    /**
     * Called once per dialog, just before it is dismissed.
     */
    public interface OnLis {
        void onClose();
    }
}
