/*
 * Drives the app end to end without Dart. It starts MainActivity, sends each file method over the
 * activity's channel and prints the answer and any activity it started. It then asks both
 * registered factories for an ad view and prints the headline shown. It asserts nothing, and all
 * output goes to standard out.
 */
package co.pellevo.minecraft.builder.structureblock

import android.content.Intent
import android.widget.TextView
import com.example.yandex_native_custom.YandexNativeCustomPlugin
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.google.android.gms.ads.nativead.NativeAd as GoogleNativeAd
import com.yandex.mobile.ads.nativeads.NativeAd as YandexNativeAd

/** Starts the app in its host and plays the Dart side: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // setup() runs create, start and resume, so the engine, its plugins and the channel
        // handler exist before any call.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val plugins = activity.flutterEngine.plugins
        val file = File(activity.filesDir, "castle.mcaddon").apply { writeText("addon") }
        // Built on the engine's messenger with the name the activity listens on; a different name
        // would answer notImplemented.
        val channel = MethodChannel(activity.flutterEngine.dartExecutor.binaryMessenger, "MY_CHANNEL")
        for ((method, arguments) in listOf("checkMinecraftInstalled" to null, "sendAddonToMinecraft" to file.path,
                "sendAddonToMinecraft33" to file.path, "sendFile" to mapOf("filePath" to file.path, "pkgName" to "com.mojang.minecraftpe"))) {
            // invokeMethod runs the handler at once, so the answer prints before the next call. An
            // exception in the handler prints as error.
            channel.invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(result: Any?) = println("$method($arguments) -> $result")
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = println("$method -> error $errorMessage")
                override fun notImplemented() = println("$method -> not implemented")
            })
            // nextStartedActivity removes the newest started intent, so each call prints only what
            // it started. For a chooser, the inner intent taken from EXTRA_INTENT is printed too.
            shadowOf(activity).nextStartedActivity?.let { println("  started ${it.toUri(0)} ${it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.toUri(0) ?: ""}") }
        }

        val googleAd = object : GoogleNativeAd() {
            override val headline = "Build faster"
            override val body = "Structure tools"
            override val callToAction = "Install"
            override val advertiser = "Example Studio"
            override val starRating: Double? = null
            override val icon: Image? = null
        }
        // !! throws if the activity registered no factory under this id.
        val google = (plugins.get(GoogleMobileAdsPlugin::class.java) as GoogleMobileAdsPlugin).nativeAdFactories["myAdFactoryId"]!!
        println("myAdFactoryId headline: " + (google.createNativeAd(googleAd, null).headlineView as TextView).text)
        // Seven texts, in the order that bindNativeAd puts them into the binder's views.
        val yandexAd = YandexNativeAd("Blocks and more", "Body", "Open", "Example Studio", "12+", "example.org", "")
        val yandex = (plugins.get(YandexNativeCustomPlugin::class.java) as YandexNativeCustomPlugin).nativeAdFactories["MyYandexFactoryId"]!!
        // Null options fall to the default layout, and the headline text comes from binding the
        // ad.
        println("MyYandexFactoryId headline: " + yandex.createNativeAd(yandexAd, null).findViewById<TextView>(R.id.ad_headline).text)
    }
}
