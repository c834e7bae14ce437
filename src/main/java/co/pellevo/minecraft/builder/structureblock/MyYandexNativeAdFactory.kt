/*
 * Builds the Yandex native ad view that the Dart side asks for by factory id. createNativeAd picks
 * a layout from the adType and isDarkMode options and inflates it. It then binds the ad's texts
 * and images to that layout's views through a NativeAdViewBinder, and overrides sizes and colours
 * from the other options. Font sizes are set in sp, while heights are given in dp and toPx turns
 * them into pixels. An option that is absent leaves the layout's own value.
 */
package co.pellevo.minecraft.builder.structureblock

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.example.yandex_native_custom.YandexNativeCustomPlugin
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

/**
 * One instance serves every call, and each call inflates a new view from the same inflater, so the
 * views it returns share no state.
 */
class MyYandexNativeAdFactory(private var layoutInflater: LayoutInflater) : YandexNativeCustomPlugin.NativeAdFactory {
    override fun createNativeAd(nativeAd: NativeAd?, customOptions: MutableMap<String, Any>?): NativeAdView {
        val adType = customOptions?.get("adType")
        // Each option, when present, must hold the type named in its cast, since an as T? cast
        // throws ClassCastException otherwise. A missing key or a null map gives null. isDarkMode
        // also picks the layout, in the dark addonList branch below.
        val isDarkMode: Boolean? = customOptions?.get("isDarkMode") as Boolean?
        val adIconHeight: Int? = customOptions?.get("adIconHeight") as Int?
        val adNameFontSize: Double? = customOptions?.get("adNameFontSize") as Double?
        val adBodyLayoutHeight: Double? = customOptions?.get("adBodyLayoutHeight") as Double?
        val adBodyFontSize: Double? = customOptions?.get("adBodyFontSize") as Double?
        val adCallToActionHeight: Double? = customOptions?.get("adCallToActionHeight") as Double?
        val adCallToActionFontSize: Double? = customOptions?.get("adCallToActionFontSize") as Double?

        // The default layout serves a missing or unrecognised adType, as in MyNativeAdFactory.
        val layout = when {
            adType == "projectManager" -> R.layout.yandex_native_ad_layout_small
            adType == "addonDetail" -> R.layout.yandex_native_ad_layout_detail
            // when takes the first match, so this branch must stay above the plain addonList one.
            // isDarkMode false or null falls through to the light layout.
            adType == "addonList" && isDarkMode == true -> R.layout.yandex_native_ad_layout_listaddon_darkmod
            adType == "addonList" -> R.layout.yandex_native_ad_layout_listaddon
            else -> R.layout.yandex_native_ad
        }
        // With no root the inflated view has no parent, so the caller places it.
        val adView = layoutInflater.inflate(layout, null) as NativeAdView

        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
        val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)
        // txt_advertisement may be absent from a layout, so it is only used with ?. below. The
        // other five views are used directly whenever their options are set.
        val txtAdvertisement = adView.findViewById<TextView>(R.id.txt_advertisement)

        val binder = NativeAdViewBinder.Builder(adView)
                .setTitleView(headlineView)
                .setBodyView(bodyView)
                .setCallToActionView(callToActionView)
                .setIconView(iconView)
                .setMediaView(adView.findViewById<MediaView>(R.id.ad_media))
                .setSponsoredView(advertiserView)
                .setAgeView(adView.findViewById<TextView>(R.id.ad_age))
                .setDomainView(adView.findViewById<TextView>(R.id.ad_domain))
                .setFaviconView(adView.findViewById<ImageView>(R.id.ad_favicon))
                .setFeedbackView(adView.findViewById<ImageView>(R.id.ad_feedback))
                .setWarningView(adView.findViewById<TextView>(R.id.ad_warning))
                .build()
        // A null ad leaves the views with the layout's own content, but the sizes and colours
        // below still apply.
        nativeAd?.bindNativeAd(binder)

        if (adNameFontSize != null) {
            headlineView.textSize = (adNameFontSize.toFloat())
            // The label runs at four fifths of the headline size: 15.0 gives 12sp.
            txtAdvertisement?.textSize = (adNameFontSize * 0.8).toFloat()
        }
        if (adBodyFontSize != null) {
            bodyView.textSize = (adBodyFontSize.toFloat())
        }
        if (adBodyLayoutHeight != null) {
            // Heights are in dp: at density 2, 40.0 gives 80f, which toInt truncates to 80.
            bodyView.getLayoutParams().height = adBodyLayoutHeight.toPx().toInt()
        }
        if (adCallToActionFontSize != null) {
            callToActionView.textSize = (adCallToActionFontSize.toFloat())
        }
        if (adCallToActionHeight != null) {
            callToActionView.getLayoutParams().height = adCallToActionHeight.toPx().toInt()
        }
        if (adIconHeight != null) {
            // Width and height both take the one value, so the icon stays square: 24 at density 2
            // gives 48 by 48.
            iconView.getLayoutParams().width = adIconHeight.toPx().toInt()
            iconView.getLayoutParams().height = adIconHeight.toPx().toInt()
        }

        // Runs after binding and for every adType, not only addonList, so the white text overrides
        // whatever colour the layout set. The button gets its own colour and a dark border
        // drawable.
        if (isDarkMode == true) {
            headlineView.setTextColor(Color.WHITE)
            bodyView.setTextColor(Color.WHITE)
            advertiserView.setTextColor(Color.WHITE)
            txtAdvertisement?.setTextColor(Color.WHITE)
            callToActionView.setTextColor(ColorStateList.valueOf(Color.rgb(0, 168, 136)))
            callToActionView.setBackgroundResource(R.drawable.button_border_dark)
        }

        return adView
    }

    /**
     * applyDimension multiplies dp by the density of the system display metrics, not of the
     * inflater's context: at density 2, 30 becomes 60f.
     */
    private fun Number.toPx() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
}
