// Stand-in for the Facebook Audience Network SDK (an ad service, not served at this API): only the
// members the app calls. No ad is ever served: a request reports no ad through onError.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
