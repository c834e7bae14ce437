// Stand-in for the Yandex Mobile Ads SDK's NativeAdViewBinder: it names the views of a NativeAdView
// that an ad's texts go into; image and media views take nothing here.
package com.yandex.mobile.ads.nativeads

import android.widget.ImageView
import android.widget.TextView

class NativeAdViewBinder private constructor() {
    /** Title, body, call to action, sponsored, age, domain and warning, in NativeAd's order. */
    internal val textViews = arrayOfNulls<TextView>(7)

    class Builder(nativeAdView: NativeAdView) {
        private val binder = NativeAdViewBinder()
        private fun text(index: Int, view: TextView?) = apply { binder.textViews[index] = view }

        fun setTitleView(view: TextView?) = text(0, view)
        fun setBodyView(view: TextView?) = text(1, view)
        fun setCallToActionView(view: TextView?) = text(2, view)
        fun setSponsoredView(view: TextView?) = text(3, view)
        fun setAgeView(view: TextView?) = text(4, view)
        fun setDomainView(view: TextView?) = text(5, view)
        fun setWarningView(view: TextView?) = text(6, view)
        fun setIconView(view: ImageView?) = this
        fun setFaviconView(view: ImageView?) = this
        fun setFeedbackView(view: ImageView?) = this
        fun setMediaView(view: MediaView?) = this
        fun build() = binder
    }
}
