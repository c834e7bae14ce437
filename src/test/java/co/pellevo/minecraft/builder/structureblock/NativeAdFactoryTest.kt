/*
 * Checks both native ad factories against simulated ads. It covers the texts bound into the views,
 * the layout each adType picks, the dark mode colours, and sizes turned into pixels. The tests run
 * at xhdpi, density 2, so every sp or dp size is expected doubled in pixels. Most tests use
 * factories built over a recording inflater, so the layout a call chose is the last id in
 * inflated. Two tests take the factories that the activity registered on its engine instead.
 */
package co.pellevo.minecraft.builder.structureblock

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import com.example.yandex_native_custom.YandexNativeCustomPlugin
import com.google.android.gms.ads.nativead.NativeAd
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.yandex.mobile.ads.nativeads.NativeAd as YandexNativeAd

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class NativeAdFactoryTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, inflater and
     * inflated list.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Keeps the layouts inflated, the last one being the layout that a factory chose. */
    private val inflated = mutableListOf<Int>()
    private val inflater = object : LayoutInflater(activity) {
        // Returning itself keeps the recording in place for nested inflation that clones the
        // inflater.
        override fun cloneInContext(newContext: Context) = this
        // Tags with no package, such as TextView, are looked up under android.widget.
        override fun onCreateView(name: String, attrs: AttributeSet?): View = createView(name, "android.widget.", attrs)!!
        // Records each resource after inflating it, so a layout that fails to inflate is not
        // recorded.
        override fun inflate(resource: Int, root: ViewGroup?): View = super.inflate(resource, root).also { inflated += resource }
    }
    private val google = MyNativeAdFactory(inflater)
    private val yandex = MyYandexNativeAdFactory(inflater)

    /**
     * The icon is wrapped in an Image only when given; a null rating is the no-rating case.
     */
    private fun googleAd(icon: Drawable? = null, rating: Double? = null) = object : NativeAd() {
        override val headline = "Headline"
        override val body = "Body"
        override val callToAction = "Install"
        override val advertiser = "Advertiser"
        override val starRating = rating
        override val icon = icon?.let { object : Image() { override val drawable = it } }
    }

    private val yandexAd = YandexNativeAd("Title", "Body", "Open", "Sponsor", "18+", "example.org", "Warning")

    /**
     * Reads the shown text of each id, in order.
     */
    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).text.toString() }

    /**
     * Width and height in px, from the view's layout params.
     */
    private fun View.px(id: Int) = findViewById<View>(id).layoutParams.let { listOf(it.width, it.height) }

    @Test
    fun googleFactoryOfTheEngineMakesTheAdView() {
        val factory = (activity.flutterEngine.plugins.get(GoogleMobileAdsPlugin::class.java) as GoogleMobileAdsPlugin).nativeAdFactories["myAdFactoryId"]!!
        val view = factory.createNativeAd(googleAd(), mutableMapOf())
        assertEquals(listOf("Headline", "Body", "Install", "Advertiser"), view.texts(R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_advertiser))
        // The first view had no rating, and the test expects its bar at 4.5; here 3.0 shows as 3.
        val rating = factory.createNativeAd(googleAd(rating = 3.0), null).starRatingView as RatingBar
        assertEquals(listOf(4.5f, 3f), listOf((view.starRatingView as RatingBar).rating, rating.rating))
    }

    @Test
    fun yandexFactoryOfTheEngineBindsTheAd() {
        val factory = (activity.flutterEngine.plugins.get(YandexNativeCustomPlugin::class.java) as YandexNativeCustomPlugin).nativeAdFactories["MyYandexFactoryId"]!!
        val view = factory.createNativeAd(yandexAd, mutableMapOf<String, Any>("adNameFontSize" to 15.0, "adIconHeight" to 24))
        assertEquals(listOf("Title", "Body", "Open", "Sponsor", "18+", "example.org", "Warning"),
                view.texts(R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_advertiser, R.id.ad_age, R.id.ad_domain, R.id.ad_warning))
        // 15sp and 24dp at density 2 give 30 px text and a 48 by 48 icon.
        assertEquals(listOf(30f, 48f, 48f), listOf(view.findViewById<TextView>(R.id.ad_headline).textSize) + view.px(R.id.ad_app_icon).map { it.toFloat() })
    }

    @Test
    fun adTypeChoosesTheLayout() {
        // structureList matches no branch, so both factories fall to their default layouts. Each
        // pair is Google then Yandex, the order the calls inflate in.
        val layouts = mapOf("structureList" to listOf(R.layout.native_ad_layout_base, R.layout.yandex_native_ad),
                "projectManager" to listOf(R.layout.native_ad_layout_small, R.layout.yandex_native_ad_layout_small),
                "addonDetail" to listOf(R.layout.native_ad_layout_detail, R.layout.yandex_native_ad_layout_detail),
                "addonList" to listOf(R.layout.native_ad_layout_listaddon, R.layout.yandex_native_ad_layout_listaddon))
        for ((adType, expected) in layouts) {
            google.createNativeAd(googleAd(), mutableMapOf("adType" to adType))
            yandex.createNativeAd(yandexAd, mutableMapOf("adType" to adType))
            // takeLast(2) holds this round's two layouts, as the test takes each call to inflate
            // once; adType names the failing case.
            assertEquals(adType, expected, inflated.takeLast(2))
        }
    }

    @Test
    fun darkAddonListTakesTheDarkLayoutAndWhiteTexts() {
        // Both keys are needed, since isDarkMode alone does not pick the dark layout.
        val options = mutableMapOf<String, Any>("adType" to "addonList", "isDarkMode" to true)
        val views = listOf(google.createNativeAd(googleAd(), options), yandex.createNativeAd(yandexAd, options))
        assertEquals(listOf(R.layout.native_ad_layout_listaddon_darkmod, R.layout.yandex_native_ad_layout_listaddon_darkmod), inflated.takeLast(2))
        for (view in views) {
            val colors = listOf(R.id.ad_headline, R.id.ad_body, R.id.ad_advertiser, R.id.txt_advertisement, R.id.ad_call_to_action)
                    .map { view.findViewById<TextView>(it).currentTextColor }
            // Four texts white, and the button in the green that dark mode sets.
            assertEquals(List(4) { Color.WHITE } + Color.rgb(0, 168, 136), colors)
        }
    }

    @Test
    fun sizesAreSpOrDpTurnedIntoPx() {
        val view = google.createNativeAd(googleAd(), mutableMapOf<String, Any>("adNameFontSize" to 15.0, "adBodyFontSize" to 12.0,
                "adBodyLayoutHeight" to 40.0, "adCallToActionFontSize" to 14.0, "adCallToActionHeight" to 30.0))
        val sizes = listOf(R.id.ad_headline, R.id.txt_advertisement, R.id.ad_body, R.id.ad_call_to_action).map { view.findViewById<TextView>(it).textSize }
        // Text sizes of 15, 15 times 0.8, 12 and 14 sp give 30, 24, 24 and 28 px. Heights of 40
        // and 30 dp give 80 and 60 px.
        assertEquals(listOf(30f, 24f, 24f, 28f, 80f, 60f), sizes + listOf(view.bodyView!!, view.callToActionView!!).map { it.layoutParams.height.toFloat() })
    }

    @Test
    fun iconHeightSizesTheIconOrTheProjectManagersSlot() {
        for (adType in listOf("projectManager", "addonDetail")) {
            val options = mutableMapOf<String, Any>("adType" to adType, "adIconHeight" to 24)
            // With an icon, the image view takes the size: 24 dp gives 48 by 48.
            assertEquals(listOf(48, 48), google.createNativeAd(googleAd(icon = ColorDrawable(Color.RED)), options).px(R.id.ad_app_icon))
            // Without an icon, the image view is hidden.
            assertEquals(View.GONE, google.createNativeAd(googleAd(), options).iconView!!.visibility)
        }
        val noIcon = google.createNativeAd(googleAd(), mutableMapOf<String, Any>("adType" to "projectManager", "adIconHeight" to 24))
        // For projectManager with no icon, the size goes to ad_media instead, which stays visible,
        // and the icon slot's parent takes the height.
        assertEquals(listOf(48, 48, View.VISIBLE, 48), noIcon.px(R.id.ad_media) + listOf(noIcon.findViewById<View>(R.id.ad_media).visibility, noIcon.px(R.id.ad_app_icon_parent)[1]))
    }
}
