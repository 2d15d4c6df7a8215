/*
 * Builds the topic home list, where each row either shows a topic cover and title or serves as a
 * banner ad slot. getView inflates a row once, adds a com.baidu.mobads AdView beside the layout's
 * own ad views, then decides per position whether to show the topic or the banner. showBannerAd
 * picks which ad view to show from bannerAdType, which should be set, along with the unit id and
 * image URL, before rows are bound. The sdkAdShown flag is shared by showBannerAd, hideBannerAd
 * and TopicAdListener, and nativeAds is shared with the native ad and click listeners.
 */
package com.belviza.infinitemovies.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravitro.vrdq.R;
import com.belviza.infinitemovies.bean.TopicList;
import com.belviza.infinitemovies.bean.TopicItem;
import com.belviza.infinitemovies.bean.VMediaAdBean;
import com.belviza.infinitemovies.report.StatsRequests;
import com.belviza.infinitemovies.utils.LogUtil;
import com.belviza.infinitemovies.utils.ScreenUtils;
import com.belviza.infinitemovies.utils.StatisticsUtils;
import com.belviza.infinitemovies.utils.StringUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mediav.ads.sdk.adcore.Mvad;
import com.mediav.ads.sdk.interfaces.IMvNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
    /**
     * Spacing of ad slots: positions 0, 11, 22 and so on are taken out of the topic rows.
     */
    private static int bannerInterval = 11;
    private LayoutInflater inflater;
    private TopicList topicData;
    private String bannerImageUrl;
    private String bannerLink;
    /**
     * Selects the banner kind in showBannerAd. It is compared case-insensitively against "1" to
     * "5", and a null or empty value hides all banners.
     */
    private String bannerAdType;
    /**
     * Used when creating the mobads view and as the gms AdView unit id. Only rows inflated after
     * it is set pick it up for the mobads view.
     */
    private String bannerAdUnitId;
    private LinearLayout bannerLayout;
    public boolean adReady = false;
    /**
     * True after the gms ad reports loaded, and false after a failure or any hideBannerAd call.
     * While it is true, showBannerAd does not load again.
     */
    private boolean sdkAdShown;
    private int bannerSlot;
    /**
     * Package-private so NativeAdListener can append loaded ads and BannerClickListener can
     * forward clicks to the first one.
     */
    ArrayList<IMvNativeAd> nativeAds = new ArrayList<IMvNativeAd>();
    Context context;

    public TopicAdapter(Context context, TopicList topicData) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.topicData = topicData;
    }

    public TopicList getTopicData() {
        return topicData;
    }

    @Override
    public int getCount() {
        // topicData must be set with a non-null topic list before the list is bound.
        return topicData.getTopics().size();
    }

    private final String logTag = "TopicFrag";

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the topic; callers that need the TopicItem read it
        // through getTopicData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final TopicItem topic = topicData.getTopics().get(position);
        TopicHolder holder;
        if (convertView == null) {
            LogUtil.e("", "convert VIew");
            convertView = inflater.inflate(R.layout.topic_home_item, null);
            holder = new TopicHolder();
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.img_topic_home_list_cover);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_topic_home_list_title);
            holder.topicView = (RelativeLayout) convertView.findViewById(R.id.topic_view);
            holder.adImage = (ImageView) convertView.findViewById(R.id.topic_ad);
            holder.adView = (AdView) convertView.findViewById(R.id.topic_adView);
            holder.adContainer = (LinearLayout) convertView.findViewById(R.id.iv_vmedia_ad);
            // The mobads view is built once per inflated row because its constructor takes the
            // unit id. Without an id it falls back to a fixed placement string.
            if(!TextUtils.isEmpty(bannerAdUnitId)) {
                holder.baiduAdView  = new com.baidu.mobads.AdView(context ,bannerAdUnitId);
            } else {
                holder.baiduAdView  = new com.baidu.mobads.AdView(context ,"BAIDU_AD_PLACE_ID");
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Starts hidden, so only showBannerAd makes it visible. The row root must be a
            // LinearLayout for the addView cast that follows.
            holder.baiduAdView.setVisibility(View.GONE);
            ((LinearLayout) convertView).addView(holder.baiduAdView, params);
            holder.baiduAdView.setListener(new BannerAdListener(this));
            // Widens the ad container to the full screen width, whatever width the layout gives
            // it.
            ViewGroup.LayoutParams layoutParams = holder.adContainer.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth();
            holder.adContainer.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            LogUtil.e("", "convert VIew no ");
            holder = (TopicHolder) convertView.getTag();
        }
        LogUtil.e(logTag, "get view pos is "+position);
        // Every bannerInterval-th row is an ad slot; only the first one shows a banner.
        if(position % bannerInterval == 0) {
            holder.topicView.setVisibility(View.GONE);
            if(position == 0) {
                LogUtil.e(logTag, "show topic banner");
                showBannerAd(holder.adImage, holder.adView, holder.adContainer, holder.baiduAdView);
            } else {
                // Later slots such as 11 or 22 hide both the topic view and every banner, so those
                // rows show neither.
                hideBannerAd(holder.adImage, holder.adView, holder.adContainer, holder.baiduAdView);
            }
        } else {
            // Normal rows hide all banner views first, because a recycled view may come from row 0
            // with a banner still visible.
            hideBannerAd(holder.adImage, holder.adView, holder.adContainer, holder.baiduAdView);
            holder.topicView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(topic.getPic(), holder.cover);
            holder.title.setText(topic.getName());
        }
        return convertView;
    }

    /**
     * Appends the new topics into the current list object, or adopts the given list when none is
     * held. Neither path calls notifyDataSetChanged, so the caller must refresh the list.
     */
    public void mergeTopicData(TopicList topicData) {
        if(this.topicData != null) {
            this.topicData.getTopics().addAll(topicData.getTopics());
        } else {
            this.topicData = topicData;
        }
    }

    private class TopicHolder {
        ImageView cover;
        TextView title;
        RelativeLayout topicView;
        ImageView adImage;
        AdView adView;
        LinearLayout adContainer;
        com.baidu.mobads.AdView baiduAdView;
    }

    /**
     * Also leaves refreshing the list to the caller.
     */
    public void setTopicData(TopicList topicData) {
        this.topicData = topicData;
    }

    /**
     * Declared as an inner, non-static class so its load callbacks can update the enclosing
     * adapter's sdkAdShown flag.
     */
    public class TopicAdListener extends com.belviza.infinitemovies.ads.GoogleAdListener {

        public TopicAdListener(Context context, String clickTag, String showTag) {
            super(context, clickTag, showTag);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        private final String logTag = "google_ad";

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            sdkAdShown = false;
            LogUtil.e(logTag, "topic ad load failed");
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            sdkAdShown = true;
            LogUtil.e(logTag, "topic ad load sucess");
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
    }

    /**
     * Each matching type shows one view and hides the others: "5" the mobads view, "2" a plain
     * image loaded from bannerImageUrl, "3" the gms AdView, "4" the Mvad banner inside the native
     * container, and "1" none. Any other non-empty value leaves visibilities unchanged. image and
     * sdkAdView must be non-null for types 2, 3 and 4; the other two views are null-checked.
     */
    private void showBannerAd(ImageView image, AdView sdkAdView, ViewGroup nativeAdView, com.baidu.mobads.AdView baiduAdView) {
        LogUtil.e(logTag, "Adapter!!!!!!!!!!!bannerAdType is "+bannerAdType);
        if(!TextUtils.isEmpty(bannerAdType)) {
            if("5".equalsIgnoreCase(bannerAdType)) {
                if (sdkAdView != null) {
                    sdkAdView.setVisibility(View.GONE);
                }
                if (image != null) {
                    image.setVisibility(View.GONE);
                }
                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.GONE);
                }
                if (baiduAdView != null) {
                    baiduAdView.setVisibility(View.VISIBLE);
                }
            }
            if ("2".equalsIgnoreCase(bannerAdType)) {
                if (baiduAdView != null) {
                    baiduAdView.setVisibility(View.GONE);
                }
                sdkAdView.setVisibility(View.GONE);
                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.GONE);
                }
                image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bannerImageUrl, image);
                // Only the image banner reports its show here; the mobads view reports its show
                // from BannerAdListener.onAdShow.
                StatsRequests.reportAction("41", "ad_zt_banner_show",context);
                StatisticsUtils.onEvent("ad_zt_banner_show");
            }
            if ("3".equalsIgnoreCase(bannerAdType)) {
                if (baiduAdView != null) {
                    baiduAdView.setVisibility(View.GONE);
                }
                image.setVisibility(View.GONE);
                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.GONE);
                }
                // Avoids reloading on every rebind of row 0. Binding any other row calls
                // hideBannerAd and clears the flag, so scrolling back to the top loads a new ad.
                if(!sdkAdShown) {
                    showSdkAd(sdkAdView);
                } else {
                    LogUtil.e(logTag, "sdk ad has showed");
                }
            }
            if ("4".equalsIgnoreCase(bannerAdType)) {
                if (baiduAdView != null) {
                    baiduAdView.setVisibility(View.GONE);
                }
                sdkAdView.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.VISIBLE);
                    // Clears earlier children so the container holds only the banner that
                    // Mvad.showBanner places now.
                    nativeAdView.removeAllViews();
                    Mvad.showBanner(nativeAdView, (Activity) context, "MVAD_BANNER_ID", false);
                }
            }
            if ("1".equalsIgnoreCase(bannerAdType)) {
                hideBannerAd(image, sdkAdView, nativeAdView, baiduAdView);
            }
        } else {
            // A null or empty type is treated as a failed ad request, and every banner is hidden.
            onAdRequestFailed();
            hideBannerAd(image, sdkAdView, nativeAdView, baiduAdView);
            LogUtil.e(logTag, "!!!!!!!!!!!!!!!!!!!!!!!maybe server exception or 地域策略屏蔽当前城市");
        }
    }

    /**
     * Starts a native ad load. Results arrive in NativeAdListener, which stores them in nativeAds
     * and calls showNativeAd with the same image view.
     */
    private void loadNativeAd(ImageView image, String adUnitId){
        Mvad.initNativeAdLoader((Activity) context, adUnitId, new NativeAdListener(this, image), false).loadAds();
    }

    /**
     * Parses the first ad's content as JSON into a VMediaAdBean. The image is loaded and made
     * clickable only when the content parses and has an image URL; otherwise the view is left as
     * it was.
     */
    void showNativeAd(ImageView imageView) {
        if (nativeAds != null && nativeAds.size()>0) {
            String vMedia = nativeAds.get(0).getContent();
            VMediaAdBean vMediaADNativeBean = StringUtils.fromJson(VMediaAdBean.class, vMedia);
            if(vMediaADNativeBean!=null) {
                LogUtil.e("casey","vMediaADNativeBean.toString():"+vMediaADNativeBean.toString());
                if(!TextUtils.isEmpty(vMediaADNativeBean.imageUrl)) {
                    ImageLoader.getInstance().displayImage(vMediaADNativeBean.imageUrl, imageView);
                    imageView.setOnClickListener(new BannerClickListener(this));
                }
            }
        }
    }

    /**
     * Sets the unit id only when one is configured, so an empty id keeps the AdView's current one.
     */
    private void showSdkAd(AdView sdkAdView) {
        LogUtil.e(logTag, "!!!!!!!!!!!show sdk ad");
        if (!TextUtils.isEmpty(bannerAdUnitId)) {
            sdkAdView.setAdUnitId(bannerAdUnitId);
        }
        sdkAdView.setVisibility(View.VISIBLE);
        sdkAdView.loadAd(new AdRequest.Builder().build());
        // The listener carries the click and show tags and updates sdkAdShown when the load
        // finishes.
        sdkAdView.setAdListener(new TopicAdListener(context, "ad_zt_banner_click", "ad_zt_banner_show"));
    }

    /**
     * Clearing sdkAdShown here makes the next type "3" show reload the gms ad.
     */
    private void hideBannerAd(ImageView image, AdView sdkAdView, ViewGroup nativeAdView, com.baidu.mobads.AdView baiduAdView) {
        LogUtil.e(logTag, "!!!!!!!!!!!hideBannerAd!!!!!!!!!!!");
        image.setVisibility(View.GONE);
        sdkAdView.setVisibility(View.GONE);
        if(baiduAdView != null) {
            baiduAdView.setVisibility(View.GONE);
        }
        if(nativeAdView != null) {
            nativeAdView.setVisibility(View.GONE);
        }
        sdkAdShown = false;
    }

    /**
     * Only logs the failure.
     */
    private void onAdRequestFailed() {
        LogUtil.e(logTag, "Adapter!!!!!!!!!!!requestAdDataFailed!!!!!!!!!!!");
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public String getBannerAdType() {
        return bannerAdType;
    }

    public void setBannerAdType(String bannerAdType) {
        this.bannerAdType = bannerAdType;
    }

    public void setBannerAdUnitId(String bannerAdUnitId) {
        this.bannerAdUnitId = bannerAdUnitId;
    }

    public String getBannerAdUnitId() {
        return bannerAdUnitId;
    }
}
