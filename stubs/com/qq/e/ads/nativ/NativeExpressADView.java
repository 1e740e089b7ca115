// Stand-in for the GDT ad SDK, an ad service that no registry here serves: only what pro.elrevio.fumiad calls.
// It is also the stand-in's one GDT ad view, which the banner and the splash show too: the posId in
// white on a solid green ground.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context, String posId) {
        super(context);
        TextView text = new TextView(context);
        text.setText(posId);
        text.setTextColor(Color.WHITE);
        setBackgroundColor(0xFF2E7D32);
        addView(text);
    }

    /** The stand-in's ad is drawn as soon as it is made. */
    public void render() {
    }
}
