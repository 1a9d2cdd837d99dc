/*
 * Runs the speed test on the home page, driving a gauge through connecting, download and upload
 * phases and then saving and showing the result. The start button calls checkInternetAction, which
 * marks a test as running, locks pager swiping and hands control to HomeControls after a short
 * random delay. HomeControls calls back into download, updateSpeed, upLoad, updateSpeedUploadTest
 * and the failure methods, all of which fill the shared speedTestData. finishUpLoad grades the
 * result, inserts it into the database and opens the result screen through the ad flow.
 * updateUIBeginTest returns the screen to its idle state, and the isRunTask flag gates back
 * navigation and network-loss dialogs.
 */
package com.elrino.internetspeed.speedtest.features.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.listener.DisplayAdsListener;
import com.melnovio.mod.utils.RxTimerUtil;
import com.melnovio.mod.utils.ThreadUtils;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.ad.AdsManage;
import com.elrino.internetspeed.speedtest.base.BaseFragment;
import com.elrino.internetspeed.speedtest.data.datatbase.RxDataBase;
import com.elrino.internetspeed.speedtest.data.model.CountryResponse;
import com.elrino.internetspeed.speedtest.data.model.SpeedTestData;
import com.elrino.internetspeed.speedtest.data.network.BaseObserver;
import com.elrino.internetspeed.speedtest.data.network.VMBApi;
import com.elrino.internetspeed.speedtest.data.pro.setting.SettingsHelper;
import com.elrino.internetspeed.speedtest.databinding.FragmentHomeBinding;
import com.elrino.internetspeed.speedtest.eventbus.RxBus;
import com.elrino.internetspeed.speedtest.features.dialog.ConnectFailDialog;
import com.elrino.internetspeed.speedtest.features.result.ResultTestActivity;
import com.elrino.internetspeed.speedtest.features.widget.supergaugeview.SuperGaugeView;
import com.melnovio.mod.utils.EventUtils;
import com.melnovio.mod.utils.NetworkUtil;
import com.melnovio.mod.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.jetbrains.annotations.Nullable;

public class HomeFragment extends BaseFragment<FragmentHomeBinding>{

    /**
     * Watchdog timer started for each test and cancelled by cancelTimer.
     */
    private RxTimerUtil rxTime = new RxTimerUtil();
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    private HomeControls homeControls;
    private DecimalFormat dec = new DecimalFormat("#.##");

    /**
     * Time when the gauge last switched phase; updateSpeed ignores readings for TIME milliseconds
     * after it.
     */
    private long timeShowGauge;

    /**
     * Filled in stages by the country lookup, HomeControls and finishUpLoad, then saved and passed
     * to the result screen.
     */
    public  SpeedTestData speedTestData;

    /**
     * Index of the next upload sample that updateSpeedUploadTest replays on the gauge.
     */
    private int indexFinishUpload;
    /**
     * True from a successful test start until updateUIBeginTest resets it; while it is true, back
     * and tab switching are refused and losing the network shows the error dialog.
     */
    private boolean isRunTask;

    private long TIME = 1500;

    private void checkInternetAction() {
        // Resets the screen first, so a failed network check still leaves the idle UI showing.
        updateUIBeginTest();
        System.out.println("checkInternetAction" + NetworkUtil.isNetworkAvailable(requireContext()));
        if (!NetworkUtil.isNetworkAvailable(requireContext())) {
            ToastUtils.show("Can't connect to the server, please check your internet connection and try again");
            return;
        }
        isRunTask = true;
        homeActivity().moveScrollViewPager(false);
        binding.pointerSpeedometer.setReset(false);
        EventUtils.getInstance().logEvent("click_start_speed_test");
        binding.startSpeed.setVisibility(View.INVISIBLE);
        binding.itemConnecting.setVisibility(View.VISIBLE);
        binding.boostRotation.setSpeedX(25);
        binding.boostRotation.setSpeed(true);
        binding.boostRotation.start(() -> {
        });
        // Watchdog: once the count passed to the callback exceeds 30, the timer stops, and if
        // HomeControls has not yet passed its server check the test is aborted with a toast.
        rxTime.timer(1000, aLong -> {
            if (aLong > 30) {
                cancelTimer();
                if (!homeControls.isCheckPassServer())
                    gotoResetUIBeginSpeedTest();
            }
        });
        binding.pointerSpeedometer.prepareGauge(requireContext());
        // The delay is 300 to 799 ms (nextInt(500) gives 0 to 499). After it, the test starts
        // directly when HomeControls already has a usable URL; otherwise a server is loaded first.
        new Handler().postDelayed(() -> {
            if (homeControls.checkUrl()) {
                homeControls.onStartSpeed();
            } else homeControls.loadServer();
        }, new Random().nextInt(500) + 300);
    }

    private void gotoResetUIBeginSpeedTest() {
        homeControls.onStop();
        ToastUtils.show("Can't connect to the server, please check your internet connection and try again.");
        EventUtils.getInstance().logEvent("connect_fail");
    }

    /**
     * Does nothing if the activity is gone or finishing. Otherwise it opens the result screen with
     * the data, also posts it as a sticky bus event, and resets this page for a new test.
     */
    private void openSpeedTestResult(SpeedTestData speedTestData) {
        if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
            getBaseActivity().openActivity(ResultTestActivity.class,
                    getBaseActivity().pushSerializable(speedTestData));
            RxBus.getDefault().postSticky(speedTestData);
            updateUIBeginTest();
            EventUtils.getInstance().logEvent("finish_speed_test");
        }
    }

    public void download() {
        // Switches the gauge into download mode on the main thread, and restarts the TIME guard so
        // early readings do not jump the needle.
        ThreadUtils.runOnMainThread(() -> {
            binding.pointerSpeedometer.setGaugeBottomIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_arrow_circle_down_24));
            binding.pointerSpeedometer.setGaugeBottomIconColor(R.color.download);
            binding.pointerSpeedometer.setGaugeText(getString(R.string.download));
            binding.itemCheckDownload.setVisibility(View.VISIBLE);
            binding.itemConnecting.setVisibility(View.GONE);
            EventUtils.getInstance().logEvent("starting_speed_test");
            binding.pointerSpeedometer.setProgressBackground(SuperGaugeView.Companion.getGAUGE_KEYHOLE_15());
            timeShowGauge = System.currentTimeMillis();
        });
    }

    @Nullable
    public void updateSpeedUploadTest() {
        ToastUtils.showDebug("Fix Data");
        indexFinishUpload = 0;
        RxTimerUtil rxTimerUtil = new RxTimerUtil();
        rxTimerUtil.timer(300, aLong -> {
            if (indexFinishUpload >= homeControls.getSizeUpload()) {
                rxTimerUtil.cancel();
                speedTestData.finalUploadRate = String.valueOf(homeControls.getScoreUpload());
                finishUpLoad();
            } else {
                binding.pointerSpeedometer.setProgress(homeControls.progressSpeedUpload(indexFinishUpload));
                indexFinishUpload++;
            }
        });
    }

    @SuppressLint({"CheckResult", "DefaultLocale"})
    public void finishUpLoad() {
        new Handler().postDelayed(() -> ThreadUtils.runOnMainThread(() -> {
            binding.infoUploadTest.setText(String.format("%.2f", Float.parseFloat(speedTestData.finalUploadRate)));
            if (getBaseActivity() != null) {
                speedTestData.currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
                // The sum is rounded before halving: upload 12.4 and download 7.3 give 19.7,
                // rounded to 20, average 10.0, level 3; upload 40 and download 25 give 32.5, level
                // 4. Anything under 10 gets level 1.
                float average = Math.round(Double.parseDouble(speedTestData.finalUploadRate) + Double.parseDouble(speedTestData.finalDownloadRate)) / 2.0F;
                if (average >= 30) {
                    speedTestData.level = 4;
                } else if (average >= 10) {
                    speedTestData.level = 3;
                } else {
                    speedTestData.level = 1;
                }
                // The result screen opens only after a successful insert, through the interstitial
                // flow; both dismiss and skip lead to it. A failed insert puts the screen back.
                RxDataBase.getInstance().insertData(speedTestData).subscribe(aBoolean -> {
                    if (aBoolean && getBaseActivity() != null) {
                        AdsController.getInstance().openActivity(AdsManage.getInstance().getInterAppAdmob(), new DisplayAdsListener() {
                            @Override
                            public void onDismiss() {
                                openSpeedTestResult(speedTestData);
                                AdsManage.getInstance().reloadInter();
                            }

                            @Override
                            public void onClick() {
                            }

                            @Override
                            public void onNext() {
                                openSpeedTestResult(speedTestData);
                                AdsManage.getInstance().loadInter();
                            }
                        });
                    } else {
                        updateUIBeginTest();
                    }
                }, throwable -> updateUIBeginTest());

            }
        }), 800);
    }

    /**
     * Throws if the fragment is not attached, because requireActivity() does; the cast assumes it
     * is hosted by HomeActivity.
     */
    public HomeActivity homeActivity() {
        return (HomeActivity) requireActivity();
    }

    @Override
    protected void initView() {
        speedTestData = new SpeedTestData();
    }

    @Override
    protected void initData() {
        homeControls = new HomeControls();
        homeControls.initData(this);
        // Only onLost acts, and only while a test is running, so a drop in the default network
        // outside a test is ignored.
        networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(@NonNull Network network) {
            }

            @Override
            public void onLost(@NonNull Network network) {
                ThreadUtils.runOnMainThread(() -> {
                    if (isRunTask && homeControls != null) {
                        showDialogNetworkError();
                    }
                });
            }
        };
        connectivityManager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registered here and unregistered in onDestroyView.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
        binding.start.setStrokeWidth(6f);
        binding.start.setGradientStartColor(Color.parseColor("#71F6FF"));
        binding.start.setGradientEndColor(Color.parseColor("#71F6FF"));
        binding.start.start();
        binding.startSpeed.setOnClickListener(v -> {
            checkInternetAction();
        });

        // Looks up the public IP, hostname and organisation once per view creation and copies them
        // into speedTestData; a failed lookup leaves those fields unchanged.
        VMBApi.getCountry(new SettingsHelper(requireActivity().getApplication()).getCountryUrl(), new BaseObserver<CountryResponse>() {
            @Override
            protected void onResponse(CountryResponse countryResponse) {
                if (countryResponse!= null && speedTestData != null) {
                    speedTestData.hostname = countryResponse.hostname;
                    speedTestData.ipPublic = countryResponse.ip;
                    speedTestData.org = countryResponse.org;
                }
            }

            @Override
            protected void onFailure() {

            }

            @Override
            protected void addDisposableManager(Disposable disposable) {

            }
        });
    }

    @Override
    public boolean isBackPressed() {
        return !isRunTask;
    }

    /**
     * Stops the test controls and shows the connection failure dialog.
     */
    public void showDialogNetworkError() {
        homeControls.onStop();
        ConnectFailDialog connectFailDialog = new ConnectFailDialog();
        connectFailDialog.show(requireActivity().getSupportFragmentManager(), ConnectFailDialog.class.getName());
    }

    /**
     * Stops the test controls and tells the user by toast that the connection failed.
     */
    public void toInternetNotConnect() {
        homeControls.onStop();
        ToastUtils.show("Can't connect to the server, please check your internet connection and try again");
    }

    private void cancelTimer() {
        if (rxTime != null) {
            rxTime.cancel();
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateUIBeginTest() {
        // Skips the reset when the fragment is detached or its activity is missing or finishing,
        // so no work is posted to a dead screen.
        if (!isDetached() && getActivity() != null && (getActivity() == null || !getActivity().isFinishing())) {
            getActivity().runOnUiThread(() -> {
                // The gauge is zeroed only when a test was running, but the controls below are
                // restored on every call.
                if (getBaseActivity() != null && isRunTask) {
                    isRunTask = false;
                    binding.pointerSpeedometer.setProgress(0);
                    binding.pointerSpeedometer.requestLayout();
                }
                cancelTimer();
                homeActivity().moveScrollViewPager(true);
                binding.boostRotation.onCancel();
                binding.startSpeed.setVisibility(View.VISIBLE);
                binding.itemConnecting.setVisibility(View.INVISIBLE);
                binding.itemCheckDownload.setVisibility(View.GONE);
                binding.infoUploadTest.setText("_____");
                binding.infoDownloadTest.setText("_____");
            });
        }
    }

    @Override
    public void onDestroyView() {
        cancelTimer();
        if (homeControls != null) {
            homeControls.onDestroy();
        }
        // Unregistering a callback that is not registered throws, so the failure is caught and
        // logged instead of breaking view teardown.
        try {
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Readings are applied only once TIME (1500 ms) has passed since the last phase switch: a
     * value arriving 1200 ms after download() is dropped, one at 1600 ms moves the needle.
     */
    public void updateSpeed(double v) {
        try {
            ThreadUtils.runOnMainThread(() -> {
                if ((System.currentTimeMillis() - timeShowGauge) >= TIME) {
                    binding.pointerSpeedometer.setProgress((float) v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetSpeedTest() {
        updateSpeed(0);
    }

    @SuppressLint("DefaultLocale")
    public void upLoad() {
        ThreadUtils.runOnMainThread(() -> {
            timeShowGauge = System.currentTimeMillis();
            binding.pointerSpeedometer.setProgressReset();
            binding.infoDownloadTest.setText(String.format("%.2f", Float.parseFloat(speedTestData.finalDownloadRate)));
            binding.pointerSpeedometer.addGaugeListenerReset(() -> {
                binding.pointerSpeedometer.setGaugeBottomIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_arrow_circle_down_24));
                binding.pointerSpeedometer.setGaugeBottomIconColor(R.color.upload);
                binding.pointerSpeedometer.setGaugeText(getString(R.string.upload));
                binding.pointerSpeedometer.setProgressBackground(SuperGaugeView.Companion.getGAUGE_KEYHOLE_14());
                binding.pointerSpeedometer.requestLayout();
            });
        });
    }

    @Override
    public void update() {
        super.update();
        if (homeControls != null) {
            homeControls.onStop();
        }
    }
}
