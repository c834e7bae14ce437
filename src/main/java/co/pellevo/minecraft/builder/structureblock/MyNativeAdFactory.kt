/*
 * Builds the NativeAdView that the Google Mobile Ads Flutter plugin displays for a native ad,
 * using options sent from Dart. A layout is chosen from the "adType" option; for addonList in dark
 * mode it is then swapped for the dark variant. Next, child views are looked up by shared ids,
 * filled from the ad, sized in dp and recolored for dark mode. Finally they are registered as
 * asset views on the NativeAdView. Every layout used must define the ids looked up here.
 * txt_advertisement is optional, and ad_app_icon_parent is needed only for projectManager when
 * adIconHeight is given.
 */
package co.pellevo.minecraft.builder.structureblock

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin

class MyNativeAdFactory(private var layoutInflater: LayoutInflater) : GoogleMobileAdsPlugin.NativeAdFactory {
    override fun createNativeAd(nativeAd: NativeAd?, customOptions: MutableMap<String, Any>?): NativeAdView {
        // The base layout is the default for a missing or unknown adType, as well as for
        // structureList and structureDetail. Inflating with a null parent ignores the root's
        // layout_ attributes.
        var adView: NativeAdView =
                layoutInflater.inflate(R.layout.native_ad_layout_base, null) as NativeAdView

        if (customOptions?.get("adType") == "projectManager") {
            adView = layoutInflater.inflate(R.layout.native_ad_layout_small, null) as NativeAdView
        }
        else if(customOptions?.get("adType") == "addonDetail")
        {
            adView = layoutInflater.inflate(R.layout.native_ad_layout_detail, null) as NativeAdView
        }
        else if(customOptions?.get("adType") == "addonList")
        {
            adView = layoutInflater.inflate(R.layout.native_ad_layout_listaddon, null) as NativeAdView
        }
        else if(customOptions?.get("adType") == "structureList")
        {
            adView = layoutInflater.inflate(R.layout.native_ad_layout_base, null) as NativeAdView
        }
        else if(customOptions?.get("adType") == "structureDetail")
        {
            adView = layoutInflater.inflate(R.layout.native_ad_layout_base, null) as NativeAdView
        }

        // Each cast requires the Dart value to arrive as this exact type. For example,
        // adNameFontSize sent as 14 arrives as an Integer and throws ClassCastException, while
        // 14.0 works; adIconHeight must be an integer.
        val isDarkMode: Boolean? = customOptions?.get("isDarkMode") as Boolean?
        val adIconHeight: Int? = customOptions?.get("adIconHeight") as Int?
        val adNameFontSize: Double? = customOptions?.get("adNameFontSize") as Double?
        val adBodyLayoutHeight: Double? = customOptions?.get("adBodyLayoutHeight") as Double?
        val adBodyFontSize: Double? = customOptions?.get("adBodyFontSize") as Double?
        val adCallToActionHeight: Double? = customOptions?.get("adCallToActionHeight") as Double?
        val adCallToActionFontSize: Double? = customOptions?.get("adCallToActionFontSize") as Double?

        if (customOptions?.get("adType") == "addonList" && isDarkMode == true) {
            adView = layoutInflater.inflate(R.layout.native_ad_layout_listaddon_darkmod, null) as NativeAdView
        }

        // Every view except txt_advertisement is used without null checks, so a layout lacking one
        // of these ids throws NullPointerException below.
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
        val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)
        val starRatingView = adView.findViewById<RatingBar>(R.id.ad_stars)
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)

        val txtAdvertisement = adView.findViewById<TextView>(R.id.txt_advertisement)

        adView.setMediaView(mediaView)

        headlineView.text = nativeAd?.headline
        if (adNameFontSize != null) {
            headlineView.textSize = (adNameFontSize.toFloat())
            // textSize is in sp; the label gets 80% of the headline size, e.g. 15.0 becomes 12.0.
            txtAdvertisement?.textSize = (adNameFontSize * 0.8).toFloat()
        }

        bodyView.text = nativeAd?.body
        if (adBodyFontSize != null) {
            bodyView.textSize = (adBodyFontSize.toFloat())
        }
        if (adBodyLayoutHeight != null) {
            // Height option is in dp and becomes whole pixels, e.g. 40.0 at density 2.0 gives 80
            // px; the params are changed in place and apply at the next layout pass.
            bodyView.getLayoutParams().height = adBodyLayoutHeight.toPx().toInt()
        }

        callToActionView.text = nativeAd?.callToAction
        if (adCallToActionFontSize != null) {
            callToActionView.textSize = (adCallToActionFontSize.toFloat())
        }
        if (adCallToActionHeight != null) {
            callToActionView.getLayoutParams().height = adCallToActionHeight.toPx().toInt()
        }

        advertiserView.text = nativeAd?.advertiser

        // An ad without a star rating still shows 4.5 stars.
        val rating = nativeAd?.starRating ?: 4.5
        starRatingView.rating = rating.toFloat()

        if (nativeAd != null) {
            adView.setNativeAd(nativeAd)
        }

        // The icon drawable is set only inside this block, so without adIconHeight the icon view
        // keeps whatever the layout gives it.
        if (adIconHeight != null) {
            if (customOptions?.get("adType") == "projectManager") {
                // For projectManager the icon's parent row takes the given height. When the ad has
                // no icon, the media view is shown in the icon's square instead, e.g. 48 becomes
                // 144 px per side at density 3.0.
                val linearLayout = adView.findViewById<LinearLayout>(R.id.ad_app_icon_parent)
                val parentLayoutParams = linearLayout.layoutParams
                parentLayoutParams.height = adIconHeight.toPx().toInt()
                iconView.setImageDrawable(nativeAd?.icon?.drawable)

                if (nativeAd?.icon == null) {
                    iconView.setVisibility(View.GONE);
                    mediaView.setVisibility(View.VISIBLE);
                    mediaView.getLayoutParams().width = adIconHeight.toPx().toInt()
                    mediaView.getLayoutParams().height = adIconHeight.toPx().toInt()
                } else {
                    iconView.getLayoutParams().width = adIconHeight.toPx().toInt()
                    iconView.getLayoutParams().height = adIconHeight.toPx().toInt()
                }
            } else {
                // Other layouts simply hide the icon view when the ad has none.
                if (nativeAd?.icon == null) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.getLayoutParams().width = adIconHeight.toPx().toInt()
                    iconView.getLayoutParams().height = adIconHeight.toPx().toInt()
                    iconView.setImageDrawable(nativeAd.icon?.drawable)
                }

            }
        }

        // Dark mode turns all text white and gives the call-to-action teal text on the dark border
        // drawable.
        if (isDarkMode == true) {
            headlineView.setTextColor(Color.WHITE)
            bodyView.setTextColor(Color.WHITE)
            advertiserView.setTextColor(Color.WHITE)
            txtAdvertisement?.setTextColor(Color.WHITE)
            if (customOptions?.get("adType") == "projectManager") {
                callToActionView.setTextColor(ColorStateList.valueOf(Color.rgb(0, 168, 136)))
                callToActionView.setBackgroundResource(R.drawable.button_border_dark)
            } else {
                callToActionView.setTextColor(ColorStateList.valueOf(Color.rgb(0, 168, 136)))
                callToActionView.setBackgroundResource(R.drawable.button_border_dark)
            }
        }

        // Registering these asset views lets the SDK attribute clicks on them to the ad; the media
        // view was registered earlier through setMediaView.
        adView.bodyView = bodyView
        adView.headlineView = headlineView
        adView.iconView = iconView
        adView.starRatingView = starRatingView
        adView.advertiserView = advertiserView
        adView.callToActionView =callToActionView

        return adView
    }

    /**
     * Converts dp to pixels with the system display metrics rather than the activity's, returning
     * a Float that callers truncate with toInt.
     */
    private fun Number.toPx() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
}
