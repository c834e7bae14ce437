// Stand-in for the Google Mobile Ads SDK's NativeAdView: a frame that keeps the views registered as
// an ad's assets; nothing is tracked or reported here.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var iconView: View? = null
    var starRatingView: View? = null
    var advertiserView: View? = null
    var callToActionView: View? = null

    fun setNativeAd(nativeAd: NativeAd) {}

    fun setMediaView(mediaView: MediaView?) {}
}
