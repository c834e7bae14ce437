// Stand-in for the yandex_native_custom Flutter plugin: no ad is loaded here. It keeps the native ad
// factories registered on the plugin that an engine holds, for the Dart side to ask for ad views.
package com.example.yandex_native_custom

import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin

class YandexNativeCustomPlugin : FlutterPlugin {
    val nativeAdFactories = mutableMapOf<String, NativeAdFactory>()

    fun interface NativeAdFactory {
        fun createNativeAd(nativeAd: NativeAd?, customOptions: MutableMap<String, Any>?): NativeAdView
    }

    companion object {
        private fun of(engine: FlutterEngine) = engine.plugins.get(YandexNativeCustomPlugin::class.java) as YandexNativeCustomPlugin?

        fun registerNativeAdFactory(engine: FlutterEngine, factoryId: String, factory: NativeAdFactory) {
            of(engine)?.nativeAdFactories?.put(factoryId, factory)
        }

        fun unregisterNativeAdFactory(engine: FlutterEngine, factoryId: String) {
            of(engine)?.nativeAdFactories?.remove(factoryId)
        }
    }
}
