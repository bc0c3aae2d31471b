/*
 * Creates MoPubNative loaders for the large native ad layout. A ViewBinder maps the ad's text,
 * title, icon, main image, call-to-action and privacy icon onto views of item_mopub_big, and a
 * static renderer built from it is registered on the loader. A successfully loaded ad is passed to
 * the caller's callback. A failure is only logged, so the callback is not called in that case.
 */
package ru.pelrorex.ui.builders;

import android.app.Activity;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.tribuna.ua.R;

import ru.pelrorex.ui.util.Logger;
import ru.pelrorex.util.callbacks.ICallback;

public class NativeAdBuilder {

    public static MoPubNative buildBigNative(Activity act, ICallback<NativeAd> onAdLoad) {
        // This overload delegates with a fixed ad unit id string.
        return buildBigNative(act, "YOUR_MOPUB_AD_UNIT_ID", onAdLoad);
    }

    public static MoPubNative buildBigNative(Activity act, String moPubId,
                                             final ICallback<NativeAd> onAdLoad) {
        ViewBinder mopubViewBinder = new ViewBinder.Builder(R.layout.item_mopub_big)
                .textId(R.id.text)
                .titleId(R.id.title)
                .iconImageId(R.id.icon)
                .mainImageId(R.id.image)
                .callToActionId(R.id.action)
                .privacyInformationIconImageId(R.id.privacy_information_icon)
                .build();
        MoPubStaticNativeAdRenderer moPubRenderer = new MoPubStaticNativeAdRenderer(mopubViewBinder);

        // The anonymous listener holds onAdLoad and forwards each loaded NativeAd to it unchanged.
        MoPubNative moPubNative = new MoPubNative(act, moPubId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                onAdLoad.handle(nativeAd);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // Only a fixed message is logged here; the error code is not included and the
                // caller is not told about the failure.
                Logger.error(this, "Failed to load ads");
            }
        });

        // No ad request is made here; the returned instance has only been configured with its
        // renderer.
        moPubNative.registerAdRenderer(moPubRenderer);

        return moPubNative;
    }

}
