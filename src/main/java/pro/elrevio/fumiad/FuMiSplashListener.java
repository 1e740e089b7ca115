package pro.elrevio.fumiad;

/**
 * 开屏广告结束（展示完、跳过、失败或广告已关闭）时回调，每次 showSplash 只回调一次
 */
public interface FuMiSplashListener {
    void onComplete();
}
