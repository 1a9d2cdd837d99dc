/*
 * Keeps one rewarded video ad ready and shows it, loading it through Google Mobile Ads or AppLovin
 * Max according to the stored remote ad config. loadVideoAds runs on the main thread, checks its
 * guards, and starts one request at a time under isLoadingAds. Its callbacks store the ad and, if
 * a caller is already waiting behind the loading dialog, show it straight away. showVideoAds plays
 * a ready ad, waits on the load in flight, or reports failure. Once an ad is dismissed, the
 * network choice and retry count are reset and the next ad is preloaded.
 */
package com.melnovio.mod.ad.video;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.melnovio.mod.R;
import com.melnovio.mod.WorkingApp;
import com.melnovio.mod.ad.AdMobManage;
import com.melnovio.mod.applovin.MaxRewardedAppLovinListener;
import com.melnovio.mod.applovin.MaxRewardedApplovinManage;
import com.melnovio.mod.base.WorkingManager;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.storage.StorageManage;
import com.melnovio.mod.features.dialog.LoadingDialog;
import com.melnovio.mod.listener.AdsWorkingListener;
import com.melnovio.mod.utils.EmptyUtils;
import com.melnovio.mod.utils.NetworkUtil;
import com.melnovio.mod.utils.ThreadUtils;

public class VideoAdsManage {
    /**
     * Shared instance; onDestroy clears it so the next getInstance builds a new one, which reads
     * the stored config again.
     */
    private static volatile VideoAdsManage manage;

    private final Context context;
    private RewardedAd rewardedAd;
    private MaxRewardedAd maxRewardedAd;
    /**
     * Set before a request starts and cleared by each load outcome, so overlapping calls to
     * loadVideoAds return early.
     */
    private boolean isLoadingAds;
    private DataAdsRemote dataAdsRemote;
    /**
     * The caller of the current show; it is set to null once an outcome is reported, so each
     * caller is told only once.
     */
    private AdsWorkingListener adsWorkingListener;
    /**
     * Non-null while a caller waits for a load to finish; the load callbacks use it, together with
     * the listener, to decide whether to show the ad at once.
     */
    private LoadingDialog loadingDialog;

    public static VideoAdsManage getInstance() {
        if (manage == null) {
            synchronized (VideoAdsManage.class) {
                manage = new VideoAdsManage();
            }
        }
        return manage;
    }

    public VideoAdsManage() {
        context = WorkingApp.getInstance().getApplicationContext();
        // The config is read once here; isNoAds reads it again if it was missing.
        dataAdsRemote = StorageManage.getInstance().getAds();
    }

    public String getKeyVideo() {
        return context.getString(R.string.key_video);
    }
    public String getKeyVideoGa() {
        // With no config there is no remote key, so an empty string is returned.
        if (dataAdsRemote == null)
            return "";
        return dataAdsRemote.getKeyVideo("richadx");
    }

    /**
     * Starts a load as a side effect when the ad for the current build type is missing. The
     * request finishes later through callbacks, so the result is the state before that load
     * completes.
     */
    public boolean isNoAds() {
        if (dataAdsRemote==null){
            dataAdsRemote = StorageManage.getInstance().getAds();
        }

        if (dataAdsRemote == null)
            return true;
        if (dataAdsRemote.getTypeAdmobBuild()) {
            if (rewardedAd == null) {
                loadVideoAds();
            }
            return rewardedAd == null;
        } else {
            if (maxRewardedAd == null) {
                loadVideoAds();
            }
            return maxRewardedAd == null;
        }
    }

    /**
     * countAds allows one fallback to the other Google network; it goes back to 0 only after an ad
     * is dismissed. typeAds holds the network for the next Google request.
     */
    private int countAds;
    private String typeAds;

    public void loadVideoAds() {

        ThreadUtils.runOnMainThread(() -> {

            // Nothing is loaded without config or a network name, or while either ad is already
            // held.
            if (dataAdsRemote == null
                    || EmptyUtils.isEmpty(dataAdsRemote.getAdsNetwork())
                    || rewardedAd != null
                    || maxRewardedAd != null
            )
                return;

            if (context == null || !NetworkUtil.isNetworkAvailable(context))
                return;

            if (dataAdsRemote.isDisableAdsWhenUpdateStore()) {
                return;
            }

            if (isLoadingAds)
                return;
            isLoadingAds = true;
            System.out.println("loadVideoAds_1");

            // typeAds takes the configured network only when empty, so a network chosen by the
            // failure fallback is kept for the retry.
            if (EmptyUtils.isEmpty(typeAds))
                typeAds = dataAdsRemote.getAdsNetwork();

            // The build flag picks Google or Max; typeAds matters only on the Google path.
            if (dataAdsRemote.getTypeAdmobBuild()) {

                AdRequest mAdRequest = AdMobManage.getInstance().getAdsRequest();
                String id = getKeyVideo();

                // Example: with the default network the request comes from AdMobManage with
                // key_video; for "richadx" it becomes a plain AdManagerAdRequest using the remote
                // key.
                if (typeAds.trim().equalsIgnoreCase("richadx")) {
                    mAdRequest = new AdManagerAdRequest.Builder().build();
                    id = getKeyVideoGa();
                }

                RewardedAd.load(
                        context,
                        id,
                        mAdRequest,
                        new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                rewardedAd = null;
                                isLoadingAds = false;
                                // retry once with the other network
                                if (countAds == 0) {
                                    countAds++;
                                    if (typeAds.equalsIgnoreCase("admob")) {
                                        typeAds = "richadx";
                                    } else {
                                        typeAds = "admob";
                                    }
                                    loadVideoAds();
                                } else if (loadingDialog != null && adsWorkingListener != null) {
                                    dismissDialogLoading();
                                    adsWorkingListener.onLoaded(false);
                                    adsWorkingListener = null;
                                }
                                System.out.println("loadVideoAds_1" + adError.getMessage());
                                System.out.println("loadVideoAds_1" + rewardedAd);
                            }

                            @Override
                            public void onAdLoaded(@NonNull RewardedAd ad) {
                                rewardedAd = ad;

                                isLoadingAds = false;

                                // Both being set means showVideoAds was called during this load,
                                // so the ad is shown now.
                                if (loadingDialog != null && adsWorkingListener != null) {
                                    showVideoAds(adsWorkingListener);
                                }

                                System.out.println("loadVideoAds_1" + rewardedAd);

                            }
                        }
                );
            } else {

                // The Max load needs a live activity. Without one, the request is skipped and
                // the flag is cleared again.
                AppCompatActivity activity = WorkingManager.getTopActivity();
                if(activity == null || activity.isFinishing()){
                    isLoadingAds = false;
                    return;
                }

                System.out.println("loadVideoAds_load");

                MaxRewardedApplovinManage.getInstance().loadRewardedAd(
                        activity,
                        activity.getString(R.string.key_max_video),
                        new MaxRewardedAppLovinListener() {
                            @Override
                            public void onLoaded(MaxRewardedAd maxRewardedAd) {
                                VideoAdsManage.this.maxRewardedAd = maxRewardedAd;
                                System.out.println("loadVideoAds_1111" + VideoAdsManage.this.maxRewardedAd);
                                isLoadingAds = false;
                                if (loadingDialog != null && adsWorkingListener != null) {
                                    showVideoAds(adsWorkingListener);
                                }
                            }

                            @Override
                            public void onAdsFailed() {

                                // A failed Max load notifies any stored listener, even when no
                                // dialog was open.
                                isLoadingAds = false;
                                VideoAdsManage.this.maxRewardedAd = null;
                                dismissDialogLoading();
                                if (adsWorkingListener != null)
                                    adsWorkingListener.onLoaded(false);

                                if (loadingDialog != null && adsWorkingListener != null) {
                                    dismissDialogLoading();
                                }

                                System.out.println("loadVideoAds_load_fail");
                                adsWorkingListener = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Clearing the ad lets the loadVideoAds call below pass its
                                // guards; resetting typeAds and countAds makes it start from the
                                // configured network.
                                maxRewardedAd = null;
                                if (adsWorkingListener != null) {
                                    adsWorkingListener.onAdDismissed();
                                    adsWorkingListener = null;
                                }

                                dismissDialogLoading();
                                typeAds = "";
                                countAds = 0;
                                loadVideoAds();

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(MaxError maxError) {
                                // As on the AdMob path, the ad is dropped and the caller told.
                                maxRewardedAd = null;
                                if (loadingDialog != null && adsWorkingListener != null) {
                                    dismissDialogLoading();
                                }
                                if (adsWorkingListener != null) {
                                    adsWorkingListener.onLoaded(false);
                                    adsWorkingListener = null;
                                }
                            }
                        }
                );
            }
        });

    }


    public void onDestroy() {
        this.rewardedAd = null;
        manage = null;
    }

    /**
     * The ad is shown only from a live top activity; with none the listener fails at once and is
     * not stored.
     */
    public void showVideoAds(AdsWorkingListener listener) {
        AppCompatActivity activity = WorkingManager.getTopActivity();

        if (activity == null || activity.isFinishing()) {
            listener.onLoaded(false);
        } else {
            adsWorkingListener = listener;
            // loadVideoAds returns early while a load runs; showing the dialog makes that load's
            // callback show the ad when it arrives.
            if (isLoadingAds) {
                showDialogLoading(activity);
                loadVideoAds();
            } else if (rewardedAd != null && dataAdsRemote != null && dataAdsRemote.getTypeAdmobBuild()) {
                // Both branches show the ad and close the dialog when the reward is granted.
                if (loadingDialog == null) {
                    rewardedAd.show(activity, rewardItem -> {
                        dismissDialogLoading();
                    });
                } else {
                    showVideoAdsRewarded(activity);
                }

                rewardedAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {

                            }

                            @Override
                            public void onAdImpression() {

                            }

                            // As on the Max path, the ad is dropped, the caller told, and the next
                            // ad preloaded from the configured network.
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAd = null;
                                listener.onAdDismissed();
                                adsWorkingListener = null;
                                dismissDialogLoading();

                                typeAds = "";
                                countAds = 0;
                                loadVideoAds();
                            }

                            @Override
                            public void onAdClicked() {

                            }

                            // The ad is dropped and the caller gets onLoaded(false); no new load
                            // starts here.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                rewardedAd = null;
                                adsWorkingListener = null;
                                dismissDialogLoading();

                                listener.onLoaded(false);
                            }
                        });

            } else if (maxRewardedAd != null && maxRewardedAd.isReady()) {
                // Dismissal and show failure for Max come through the listener passed at load
                // time, which reports to the adsWorkingListener stored above.
                maxRewardedAd.showAd();
                maxRewardedAd.setAdReviewListener(
                        new MaxAdReviewListener() {
                            @Override
                            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {

                            }
                        }
                );
            } else {
                // No ad and no load running: the caller is told at once, as with no screen.
                adsWorkingListener = null;
                listener.onLoaded(false);
            }
        }
    }

    private void showVideoAdsRewarded(AppCompatActivity activity) {
        rewardedAd.show(
                activity,
                item -> {
                    dismissDialogLoading();
                });
    }
    private void showDialogLoading(AppCompatActivity activity){
        // loadingDialog is assigned inside the posted task, so the load callbacks only see it once
        // that task has run.
        ThreadUtils.runOnMainThread( ()->{
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.showDialog(activity, "Ads is about to show...!", false, (dialog) -> {

            }, ()->{

            },0L);
        });
    }
    private void dismissDialogLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
            // Setting the field to null tells later load callbacks that no caller is waiting.
            loadingDialog = null;
        }
    }

}
