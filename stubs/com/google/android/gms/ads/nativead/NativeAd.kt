// Stand-in for the Google Mobile Ads SDK's NativeAd: no ad is served here; a caller subclasses it.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val advertiser: String?
    abstract val starRating: Double?
    abstract val icon: Image?

    abstract class Image {
        abstract val drawable: Drawable?
    }
}
