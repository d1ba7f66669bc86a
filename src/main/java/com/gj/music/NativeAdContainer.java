/*
 * A FrameLayout that shows one native ad for a placement id, taking the ad from AdsBridge when the
 * bridge says one is ready and otherwise asking it to load and waiting. Layout attributes set the
 * placement, the initial shown state and the ad layout. Construction inflates a placeholder and
 * that layout and wires the asset views into a NativeAdView. showNative, refreshNative and
 * onAttachedToWindow share one path: while attached, either start a load and set isWaitingForLoad,
 * or call renderNative. The listener, registered only while attached, renders when the awaited
 * placement finishes loading. A held ad wrapper is handed back with loadAdWithCallback before
 * renderNative takes another, on detach and on hide.
 */
package com.gj.music;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

abstract public class NativeAdContainer extends FrameLayout {
    /**
     * Visible while an ad is awaited; renderNative hides it once an ad is drawn or when none is
     * available.
     */
    public View placeholderView;
    /**
     * Layout used when the layout attribute is absent; a value of 0 selects
     * AdLayouts.defaultNative instead.
     */
    public int defaultLayoutRes;
    /**
     * Optional view shown when no ad is available and hidden when one is rendered; every use
     * checks it for null.
     */
    public View fallbackView;
    /**
     * Optional image that receives AdDrawables.iconFallback when a template-rendered ad has no
     * icon.
     */
    public ImageView iconFallback;
    /**
     * Keys every AdsBridge call and filters listener events; falls back to "native" when the
     * attribute is empty.
     */
    public String placementId;
    public boolean showIcon;
    /**
     * Whether the ad is meant to be shown: showNative does nothing while it is true, refreshNative
     * and hideNative do nothing while it is false, and attaching loads or renders only when it is
     * true.
     */
    public boolean isNativeShown;
    /**
     * Set whenever a load is requested and cleared when an ad is rendered; onNativeLoaded ignores
     * events while it is false.
     */
    public boolean isWaitingForLoad;
    public boolean loadOnInit;
    public Context context;
    /**
     * Ad entry currently displayed by this container, or null when none is held; it is handed back
     * to AdsBridge before being replaced or dropped.
     */
    public AdEntry nativeAdWrapper;
    /**
     * Mirrors window attachment; while false, show and refresh start no load, and
     * onAttachedToWindow finishes a pending show.
     */
    public boolean attached;
    /**
     * Template from the inflated layout, filled only for wrappers whose type is neither 1 nor 2.
     */
    public NativeAdView nativeAdView;
    public int layoutResOverride = -1;

    /**
     * Delegates with a defStyleAttr of 0.
     */
    public NativeAdContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the bridge's entry only when isAdReady is true for this placement; renderNative
     * treats the null result as "no ad available".
     */
    public AdEntry getNativeMap() {
        if (AdsBridge.isAdReady(placementId)) {

            return AdsBridge.getAdListener(placementId);

        }
        return null;

    }

    /**
     * Marks the ad as shown and puts the placeholder in front of an INVISIBLE ad view. While
     * detached it stops there, and onAttachedToWindow later loads or renders. Subclasses can block
     * the call by returning true from isLoadDisabled.
     */
    public void showNative() {

        if (isNativeShown) return;

        if (isLoadDisabled()) return;

        isNativeShown = true;
        // INVISIBLE rather than GONE keeps the ad view's layout space while the placeholder covers
        // the wait.
        nativeAdView.setVisibility(View.INVISIBLE);
        placeholderView.setVisibility(View.VISIBLE);
        if (attached) {

            if (!AdsBridge.isAdReady(placementId)) {
                isWaitingForLoad = true;
                loadNative();
                Log.e("jsdk", "====showNative=======loadNative");
                // The view was set INVISIBLE just above, so it can only be GONE if something
                // reached during loadNative, such as a failed-load callback, hid it; in that case
                // the placeholder state is restored.
                if (nativeAdWrapper == null && nativeAdView.getVisibility() == View.GONE) {
                    nativeAdView.setVisibility(View.INVISIBLE);
                    placeholderView.setVisibility(View.VISIBLE);
                }
            } else {
                renderNative();
                Log.e("jsdk", "====showNative=======hainative");
            }
        }
    }

    /**
     * Requests a load for this placement; onNativeLoaded in nativeListener reacts to a result for
     * this placement while isWaitingForLoad is set.
     */
    public void loadNative() {
        AdsBridge.loadAd(placementId,2,true);
    }

    /**
     * Reloads or redraws an ad that is already shown. Unlike showNative it does not reset
     * visibility first, so when no ad is ready the current ad stays on screen until the load
     * finishes and renderNative swaps it.
     */
    public void refreshNative() {
        if (!isNativeShown) return;
        if (attached) {

            if (!AdsBridge.isAdReady(placementId)) {
                isWaitingForLoad = true;
                loadNative();
                Log.e("jsdk", "===========refreshNative");
                // A view left GONE by an earlier failed load or an empty render gets its
                // placeholder back while the new load is pending.
                if (nativeAdWrapper == null && nativeAdView.getVisibility() == View.GONE) {
                    nativeAdView.setVisibility(View.INVISIBLE);
                    placeholderView.setVisibility(View.VISIBLE);
                }

            } else {
                renderNative();
                Log.e("jsdk", "===========hairefreshNativee");
            }

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        AdsBridge.addAdListener(nativeListener);

        Log.e("jsdk", "========nativeview===onAttachedToWindow"+nativeListener);

        if (isNativeShown) {
            if (!AdsBridge.isAdReady(placementId)) {
                isWaitingForLoad = true;
                loadNative();
                Log.e("jsdk", "===========loadNative");
                if (nativeAdWrapper == null && nativeAdView.getVisibility() == View.GONE) {

                    nativeAdView.setVisibility(View.INVISIBLE);
                    placeholderView.setVisibility(View.VISIBLE);
                }
            } else {
                renderNative();
                Log.e("jsdk", "===========hainative");
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        Log.e("jsdk", "===========onDetachedFromWindow");
        super.onDetachedFromWindow();
        attached = false;
        if (nativeAdWrapper != null) {
            AdsBridge.loadAdWithCallback(placementId,nativeAdWrapper);

            nativeAdWrapper = null;
        }
        AdsBridge.removeAdListener(nativeListener);
    }

    /**
     * First returns any held wrapper to the bridge, then takes the ready one. With none, it hides
     * the ad and placeholder, shows the fallback and returns. Type 1 adds the wrapper's native ad
     * view as a child, type 2 adds its ad view, and any other type binds the Google NativeAd into
     * the template. Each branch that draws an ad raises the show count by one.
     */
    public final void renderNative() {
        if (nativeAdWrapper != null) {
            AdsBridge.loadAdWithCallback(placementId,nativeAdWrapper);

            // Cleared right after handing back, so a null from getNativeMap below leaves nothing
            // held.
            nativeAdWrapper = null;
        }
        nativeAdWrapper = getNativeMap();
        if (nativeAdWrapper == null) {
            nativeAdView.setVisibility(View.GONE);
            placeholderView.setVisibility(View.GONE);
            if (fallbackView != null) {
                fallbackView.setVisibility(View.VISIBLE);
            }
            return;
        } else {


            // Cleared so later load events are ignored until the next load request.
            isWaitingForLoad = false;
            Log.e("jsdk",nativeAdWrapper.toString()+"=====na=" + nativeAdWrapper.getShowCount());
            if (fallbackView != null) {
                fallbackView.setVisibility(View.GONE);
            }
            placeholderView.setVisibility(View.GONE);

            // Type 1 shows the wrapper's prebuilt view on top of the hidden template.
            if (nativeAdWrapper.getType() == 1) {
                nativeAdView.setVisibility(View.GONE);
                nativeAdWrapper.setShowCount(nativeAdWrapper.getShowCount()+1);

                addView(nativeAdWrapper.getNativeAdView());
                MaxNativeAd nativeAd = nativeAdWrapper.getAd().getNativeAd();
                float mediaContentAspectRatio =nativeAd != null ? nativeAd.getMediaContentAspectRatio() : 0;
                return;
            } else if (nativeAdWrapper.getType() == 2) {
                nativeAdView.setVisibility(View.GONE);
                nativeAdWrapper.setShowCount(nativeAdWrapper.getShowCount()+1);
                addView(nativeAdWrapper.getAdView());
                return;
            } else {

                // Template branch: each optional asset view is bound when the ad supplies that
                // asset and set INVISIBLE otherwise, so the layout keeps its shape.
                nativeAdView.setVisibility(View.VISIBLE);
                if (nativeAdView.getMediaView() != null) {
                    nativeAdView.getMediaView().setMediaContent(nativeAdWrapper.getNativeAd().getMediaContent());
                    nativeAdView.getMediaView().setVisibility(View.VISIBLE);

                }

                ((TextView)nativeAdView.getHeadlineView()).setText(nativeAdWrapper.getNativeAd().getHeadline());

                // A null body hides the body view but keeps its space.
                if (nativeAdView.getBodyView() != null) {
                    if (nativeAdWrapper.getNativeAd().getBody() == null) {
                        nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        nativeAdView.getBodyView().setVisibility(View.VISIBLE);

                        ((TextView)nativeAdView.getBodyView()).setText(nativeAdWrapper.getNativeAd().getBody());
                    }
                }
                // The call-to-action view is cast to Button, so the layout must use a Button for
                // that id.
                if (nativeAdView.getCallToActionView() != null) {
                    String action = nativeAdWrapper.getNativeAd().getCallToAction();
                    if (nativeAdWrapper.getNativeAd().getCallToAction() == null) {
                        nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button)nativeAdView.getCallToActionView()).setText(nativeAdWrapper.getNativeAd().getCallToAction());
                    }
                }
                // The icon is handled differently: with no icon the view is set GONE, and
                // iconFallback, if present, gets the fallback drawable.
                NativeAd.Image icon = nativeAdWrapper.getNativeAd().getIcon();
                if (icon == null) {
                    nativeAdView.getIconView().setVisibility(View.GONE);
                    if (iconFallback != null) {
                        iconFallback.setImageResource(AdDrawables.iconFallback);
                    }
                } else {
                    ((ImageView)nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }


                // Price, store, rating and advertiser follow the same pattern: bind when present,
                // INVISIBLE when null.
                if (nativeAdView.getPriceView() != null) {
                    String price = nativeAdWrapper.getNativeAd().getPrice();
                    if (nativeAdWrapper.getNativeAd().getPrice() == null) {
                        nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        nativeAdView.getPriceView().setVisibility(View.VISIBLE);

                        ((TextView)nativeAdView.getPriceView()).setText(nativeAdWrapper.getNativeAd().getPrice());
                    }

                }

                if (nativeAdView.getStoreView() != null) {
                    String price = nativeAdWrapper.getNativeAd().getStore();
                    if (nativeAdWrapper.getNativeAd().getStore() == null) {
                        nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView)nativeAdView.getStoreView()).setText(nativeAdWrapper.getNativeAd().getStore());
                    }


                }

                // The star rating arrives as a boxed Double and is converted with floatValue for
                // the RatingBar.
                if (nativeAdView.getStarRatingView() != null) {

                    if (nativeAdWrapper.getNativeAd().getStarRating() == null) {
                        nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar)nativeAdView.getStarRatingView()).setRating(
                                nativeAdWrapper.getNativeAd().getStarRating().floatValue());
                        nativeAdView.getStarRatingView().setVisibility(VISIBLE);

                    }

                }

                if (nativeAdView.getAdvertiserView() != null) {

                    if (nativeAdWrapper.getNativeAd().getAdvertiser() == null) {
                        nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView)nativeAdView.getAdvertiserView()).setText(nativeAdWrapper.getNativeAd().getAdvertiser());
                        nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);

                    }


                }


                // This method tells the Google Mobile Ads SDK that you have finished populating your
                // native ad view with native ad assets.
                nativeAdView.setNativeAd(nativeAdWrapper.getNativeAd());
                // Counted only after setNativeAd has bound the ad to the template.
                nativeAdWrapper.setShowCount(nativeAdWrapper.getShowCount()+1);
                // All four calls share one try, so if one asset view is null the exception is
                // swallowed and the views after it keep their clickability.
                try {
                    nativeAdView.getHeadlineView().setClickable(false);
                    nativeAdView.getBodyView().setClickable(false);
                    nativeAdView.getIconView().setClickable(false);
                    nativeAdView.getMediaView().setClickable(false);
                } catch (Exception ex) {
                }
            }
        }

        // Only the template branch reaches this line, because types 1 and 2 and the no-ad case
        // return earlier.
        setVisibility(View.VISIBLE);

    }


    /**
     * Reads the attributes after super has run, because initAttributes needs getContext and
     * inflation.
     */
    public NativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initAttributes(attrs);

    }

    /**
     * Reads the styleable attributes. Defaults: shown false, loadOnInit true, showIcon false,
     * placement "native". It then inflates the placeholder and the ad layout and binds the asset
     * views. Both nativeAdView and placeholderView must exist in the inflated layouts, since later
     * methods use them without null checks.
     */
    public final void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AdStyleable.nativeAdContainer);
        isNativeShown = typedArray.getBoolean(AdStyleable.nativeShown,
                false);
        loadOnInit = typedArray.getBoolean(AdStyleable.loadOnInit,
                true);

        showIcon = typedArray.getBoolean(AdStyleable.showIcon,
                false);

        placementId = typedArray.getString(AdStyleable.placementId);
        // An explicit layout attribute wins; otherwise defaultLayoutRes, or
        // AdLayouts.defaultNative when that is 0.
        int layoutRes = typedArray.getResourceId(AdStyleable.layout,
                defaultLayoutRes == 0 ? AdLayouts.defaultNative : defaultLayoutRes);

        // Null or empty ids both map to "native".
        if (TextUtils.isEmpty(placementId)) {
            placementId = "native";
        }

        isLoadDisabled();
        // preloadNative does nothing here, so preloading happens only if a subclass overrides it.
        if (loadOnInit) {
            preloadNative();
        }
        // Inflated first so the ad layout, added second, is drawn on top within the FrameLayout.
        LayoutInflater.from(context).inflate(AdLayouts.placeholder, this);
        LayoutInflater.from(context).inflate(layoutRes, this);


        nativeAdView = findViewById(AdViewIds.nativeAdView);
        placeholderView = findViewById(AdViewIds.placeholder);
        // Each asset binding has its own try, so a missing or mistyped view leaves only that asset
        // unbound.
        try {
            nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(AdViewIds.media));
        } catch (Exception ex) {

        }

        try {
            nativeAdView.setIconView(nativeAdView.findViewById(AdViewIds.icon));

        } catch (Exception ex) {

        }

        try {

            nativeAdView.setHeadlineView(nativeAdView.findViewById(AdViewIds.headline));

        } catch (Exception ex) {

        }

        try {

            nativeAdView.setBodyView(nativeAdView.findViewById(AdViewIds.body));

        } catch (Exception ex) {

        }

        try {
            nativeAdView.setCallToActionView(nativeAdView.findViewById(AdViewIds.callToAction));

        } catch (Exception ex) {

        }

        // Initial state: shown means placeholder visible and ad view invisible, not shown means
        // both gone; loading waits for attach.
        nativeAdView.setVisibility(isNativeShown ? View.INVISIBLE : View.GONE);
        placeholderView.setVisibility(isNativeShown ? View.VISIBLE : View.GONE);

    }

    /**
     * Acts only when shown: hands back the wrapper and sets the template view GONE; the
     * placeholder and any child added for types 1 or 2 are not touched.
     */
    public void hideNative() {
        if (!isNativeShown) return;
        isNativeShown = false;
        if (nativeAdWrapper != null) {
            AdsBridge.loadAdWithCallback(placementId,nativeAdWrapper);

            nativeAdWrapper = null;
        }
        nativeAdView.setVisibility(GONE);
    }

    /**
     * Empty hook, called during initAttributes when loadOnInit is true.
     */
    public void preloadNative() {
    }

    /**
     * Returns false, so showNative always proceeds here; an override returning true makes
     * showNative return before changing anything.
     */
    public boolean isLoadDisabled() {
        return false;
    }


    /**
     * Only onNativeLoaded acts; every other callback is empty.
     */
    public AdCallback nativeListener = new AdCallback() {
        @Override
        public void onNativeError(String id) {

        }

        @Override
        public void onInterstitialShown(String id, boolean success) {

        }

        @Override
        public void onRewardedClosed(String id, boolean success) {

        }

        @Override
        public void onInterstitialClosed(String id) {

        }

        @Override
        public void onBannerLoaded(String id, boolean success) {

        }

        @Override
        public void onAdEvent(String id, int code) {

        }

        @Override
        public void onInterstitialLoaded(String id) {

        }

        @Override
        public void onRewardedLoaded(String id) {

        }

        @Override
        public void onBannerClosed(String id) {

        }

        @Override
        public void onNativeLoaded(String id, boolean loaded) {
            // Events for other placements, and events arriving when no load is awaited, are
            // dropped.
            if (!TextUtils.equals(placementId, id)) return;

            if (!isWaitingForLoad) return;

            if (loaded) {
                Log.e("jsdk","===========nativeLoadSuccess");
                renderNative();
            } else {

                // A failed load hides both views but leaves isWaitingForLoad set, so a later
                // successful load for this placement still renders.
                nativeAdView.setVisibility(View.GONE);
                placeholderView.setVisibility(View.GONE);
            }

        }
    };



    /**
     * Each touch is first passed to DetectTouchUtils.viewOnTouch, then dispatched normally with
     * the superclass's result returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.android.billingclient", this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (false) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
