// Stand-in for the GDT ad SDK, an ad service that no registry here serves: only what pro.elrevio.fumiad calls.
// The stand-in's ad view takes the size its container gives it, so the size asked for is not kept.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
