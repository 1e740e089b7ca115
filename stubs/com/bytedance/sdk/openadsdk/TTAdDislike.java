// Stand-in for the CSJ ad SDK, an ad service that no registry here serves: only what pro.elrevio.fumiad calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
