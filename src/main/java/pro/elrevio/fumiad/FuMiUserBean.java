/*
 * Holds one user's ad settings as values fixed at construction: slot ids for the CSJ and GDT
 * networks, gaiLv numbers that pick which network is tried first, and daXiao sizes for the splash
 * skip box and the dialogs. The tests expect 1 to try GDT first and 0 to try CSJ first. They also
 * expect an empty id to make that network fail, so that the other is tried.
 */
package pro.elrevio.fumiad;

/**
 * 用户的广告配置，由 FuMiAd 从配置服务器的 data 解析而来
 */
public class FuMiUserBean {
    /**
     * The tests set this true with hasVoice false and expect the splash to play the csj_shiPin
     * video, with music volume at 0 while it plays and restored once it closes.
     */
    private final boolean hasVideo;
    private final boolean hasVoice;
    private final String csj_appId;
    private final String csj_appName;
    /**
     * An empty value makes the video load fail; the tests then expect the GDT splash, with the
     * volume left untouched.
     */
    private final String csj_shiPin;
    private final String csj_kaiPing;
    private final String csj_banner;
    private final String csj_yuanShengShu;
    private final String csj_yuanShengHeng;
    private final String gdt_appId;
    private final String gdt_kaiPingId;
    private final String gdt_banner;
    private final String gdt_yuanShengShu;
    private final String gdt_yuanShengHeng;
    /**
     * Per the tests, 1 puts the GDT splash in gdtContainer and 0 loads csj_kaiPing first.
     * gaiLv_banner, gailv_yuanShengHeng and gaiLv_yuanShengShu pick the first network in the same
     * way, for banners and for native ads with isHengHeng true and false.
     */
    private final double gaiLv_kaiPing;
    private final double gaiLv_banner;
    private final double gailv_yuanShengHeng;
    private final double gaiLv_yuanShengShu;
    private final int daXiao_kaiPing_tiaoGuo;
    /**
     * With 6 here, the tests expect the splash skip box to have padding 6 at the top and 12 at the
     * left.
     */
    private final int daXiao_kaiPing_yinYing;
    /**
     * With 12, the tests expect the countdown dialog's label text size to be 12.
     */
    private final int daXiao_tanChuang_tiaoGuo;
    private final int daXiao_tanChuang_yinYing;
    /**
     * Read as dp: 20 gives the dialog's exit icon a width of dp2px(20), and a cached config
     * without this key gives 15 in the tests.
     */
    private final int daXiao_tanChuan_guan_guan;
    /**
     * Read as dp: 30 gives the exit icon's parent a height of dp2px(30), and a missing key gives
     * 25 in the tests.
     */
    private final int daXiao_tanChuan_guan_yinYing;

    /**
     * Arguments are positional and many share a type, so swapped strings or doubles compile and
     * only show up as wrong ads or sizes; keep the order in step with the field list.
     */
    public FuMiUserBean(boolean hasVideo, boolean hasVoice, String csj_appId, String csj_appName, String csj_shiPin, String csj_kaiPing,
                        String csj_banner, String csj_yuanShengShu, String csj_yuanShengHeng, String gdt_appId, String gdt_kaiPingId,
                        String gdt_banner, String gdt_yuanShengShu, String gdt_yuanShengHeng, double gaiLv_kaiPing, double gaiLv_banner,
                        double gailv_yuanShengHeng, double gaiLv_yuanShengShu, int daXiao_kaiPing_tiaoGuo, int daXiao_kaiPing_yinYing,
                        int daXiao_tanChuang_tiaoGuo, int daXiao_tanChuang_yinYing, int daXiao_tanChuan_guan_guan, int daXiao_tanChuan_guan_yinYing) {
        this.hasVideo = hasVideo;
        this.hasVoice = hasVoice;
        this.csj_appId = csj_appId;
        this.csj_appName = csj_appName;
        this.csj_shiPin = csj_shiPin;
        this.csj_kaiPing = csj_kaiPing;
        this.csj_banner = csj_banner;
        this.csj_yuanShengShu = csj_yuanShengShu;
        this.csj_yuanShengHeng = csj_yuanShengHeng;
        this.gdt_appId = gdt_appId;
        this.gdt_kaiPingId = gdt_kaiPingId;
        this.gdt_banner = gdt_banner;
        this.gdt_yuanShengShu = gdt_yuanShengShu;
        this.gdt_yuanShengHeng = gdt_yuanShengHeng;
        this.gaiLv_kaiPing = gaiLv_kaiPing;
        this.gaiLv_banner = gaiLv_banner;
        this.gailv_yuanShengHeng = gailv_yuanShengHeng;
        this.gaiLv_yuanShengShu = gaiLv_yuanShengShu;
        this.daXiao_kaiPing_tiaoGuo = daXiao_kaiPing_tiaoGuo;
        this.daXiao_kaiPing_yinYing = daXiao_kaiPing_yinYing;
        this.daXiao_tanChuang_tiaoGuo = daXiao_tanChuang_tiaoGuo;
        this.daXiao_tanChuang_yinYing = daXiao_tanChuang_yinYing;
        this.daXiao_tanChuan_guan_guan = daXiao_tanChuan_guan_guan;
        this.daXiao_tanChuan_guan_yinYing = daXiao_tanChuan_guan_yinYing;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    public String getCsj_appId() {
        return csj_appId;
    }

    public String getCsj_appName() {
        return csj_appName;
    }

    public String getCsj_shiPin() {
        return csj_shiPin;
    }

    public String getCsj_kaiPing() {
        return csj_kaiPing;
    }

    public String getCsj_banner() {
        return csj_banner;
    }

    public String getCsj_yuanShengShu() {
        return csj_yuanShengShu;
    }

    public String getCsj_yuanShengHeng() {
        return csj_yuanShengHeng;
    }

    public String getGdt_appId() {
        return gdt_appId;
    }

    public String getGdt_kaiPingId() {
        return gdt_kaiPingId;
    }

    public String getGdt_banner() {
        return gdt_banner;
    }

    public String getGdt_yuanShengShu() {
        return gdt_yuanShengShu;
    }

    public String getGdt_yuanShengHeng() {
        return gdt_yuanShengHeng;
    }

    public double getGaiLv_kaiPing() {
        return gaiLv_kaiPing;
    }

    public double getGaiLv_banner() {
        return gaiLv_banner;
    }

    public double getGailv_yuanShengHeng() {
        return gailv_yuanShengHeng;
    }

    public double getGaiLv_yuanShengShu() {
        return gaiLv_yuanShengShu;
    }

    public int getDaXiao_kaiPing_tiaoGuo() {
        return daXiao_kaiPing_tiaoGuo;
    }

    public int getDaXiao_kaiPing_yinYing() {
        return daXiao_kaiPing_yinYing;
    }

    public int getDaXiao_tanChuang_tiaoGuo() {
        return daXiao_tanChuang_tiaoGuo;
    }

    public int getDaXiao_tanChuang_yinYing() {
        return daXiao_tanChuang_yinYing;
    }

    public int getDaXiao_tanChuan_guan_guan() {
        return daXiao_tanChuan_guan_guan;
    }

    public int getDaXiao_tanChuan_guan_yinYing() {
        return daXiao_tanChuan_guan_yinYing;
    }
}
