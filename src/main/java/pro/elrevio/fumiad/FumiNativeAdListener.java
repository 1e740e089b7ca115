/*
 * Callbacks from addNativeAd: one for a placed ad, one otherwise.
 */
package pro.elrevio.fumiad;

public interface FumiNativeAdListener {
    /** 广告已放入容器 */
    void onAdShow();

    /** 两个平台都没有广告，或广告已关闭 */
    void onError();
}
