// Stand-in for the google_mobile_ads Flutter plugin: no ad is loaded here. It keeps the native ad
// factories registered on the plugin that an engine holds, for the Dart side to ask for ad views.
package io.flutter.plugins.googlemobileads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin

class GoogleMobileAdsPlugin : FlutterPlugin {
    val nativeAdFactories = mutableMapOf<String, NativeAdFactory>()

    fun interface NativeAdFactory {
        fun createNativeAd(nativeAd: NativeAd?, customOptions: MutableMap<String, Any>?): NativeAdView
    }

    companion object {
        private fun of(engine: FlutterEngine) = engine.plugins.get(GoogleMobileAdsPlugin::class.java) as GoogleMobileAdsPlugin?

        fun registerNativeAdFactory(engine: FlutterEngine, factoryId: String, factory: NativeAdFactory) {
            of(engine)?.nativeAdFactories?.put(factoryId, factory)
        }

        fun unregisterNativeAdFactory(engine: FlutterEngine, factoryId: String) {
            of(engine)?.nativeAdFactories?.remove(factoryId)
        }
    }
}
