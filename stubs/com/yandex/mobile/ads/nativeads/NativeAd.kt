// Stand-in for the Yandex Mobile Ads SDK's NativeAd: no ad is served here. A caller makes one with
// its texts, and bindNativeAd puts them into the views of the binder.
package com.yandex.mobile.ads.nativeads

class NativeAd(title: String?, body: String?, callToAction: String?, sponsored: String?, age: String?, domain: String?, warning: String?) {
    private val texts = listOf(title, body, callToAction, sponsored, age, domain, warning)

    fun bindNativeAd(binder: NativeAdViewBinder) = binder.textViews.zip(texts).forEach { (view, text) -> view?.text = text }
}
