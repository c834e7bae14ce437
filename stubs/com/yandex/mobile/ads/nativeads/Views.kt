// Stand-ins for the Yandex Mobile Ads SDK's NativeAdView and MediaView: empty frames; nothing is shown
// or tracked here.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
