/*
 * Hosts the four main pages in a swipeable pager kept in step with a bottom navigation bar, and
 * refreshes one remote configuration value when a network is available. Page changes and tab taps
 * both consult the home page: its isBackPressed result blocks tab switching and back navigation
 * while a speed test runs, and leaving page 0 calls its update(). Swiping is turned on and off
 * from outside through moveScrollViewPager. The database is closed when the activity is destroyed.
 */
package com.elrino.internetspeed.speedtest.features.home;

import android.annotation.SuppressLint;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.melnovio.mod.controls.FinishController;
import com.melnovio.mod.data.storage.data.StorageLocal;
import com.melnovio.mod.utils.LogUtils;
import com.melnovio.mod.utils.NetworkUtil;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.ad.AdsManage;
import com.elrino.internetspeed.speedtest.base.BaseActivity;
import com.elrino.internetspeed.speedtest.base.BaseFragment;
import com.elrino.internetspeed.speedtest.data.datatbase.DatabaseUtil;
import com.elrino.internetspeed.speedtest.databinding.ActivityHomeBinding;
import com.elrino.internetspeed.speedtest.features.history.HistoryFragment;
import com.elrino.internetspeed.speedtest.features.setting.SettingFragment;
import com.elrino.internetspeed.speedtest.features.vpn.VpnFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity<ActivityHomeBinding> {
    private HomeViewPagerAdapter homeViewPagerAdapter;
    /**
     * Navigation item ids in page order, so the pager position indexes straight into this array:
     * position 2 selects the history tab.
     */
    private final int[] tabIds = {
            R.id.tab_home, R.id.tab_vps, R.id.tab_history, R.id.tab_setting
    };

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

        // Page 0 must stay the home page, because the page callback, the tab listener and
        // onBackPressed all call getCurrentFragment(0) as the home page.
        homeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle());
        List<BaseFragment> list = new ArrayList<>();
        list.add(new HomeFragment());
        list.add(new VpnFragment());
        list.add(new HistoryFragment());
        list.add(new SettingFragment());
        homeViewPagerAdapter.setListData(list);
        // With the limit equal to the page count (4), every page is kept alive while offscreen.
        binding.viewPager.setOffscreenPageLimit(list.size());
        binding.viewPager.setUserInputEnabled(true);
        binding.viewPager.setAdapter(homeViewPagerAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.bottomNav.setSelectedItemId(tabIds[position]);
                // Leaving the home page calls its update(), which stops any running test controls.
                if (position != 0) {
                    homeViewPagerAdapter.getCurrentFragment(0).update();
                }
            }
        });

        binding.bottomNav.setOnItemSelectedListener(item -> {
            // Returning false leaves the tab selection unchanged, so tabs cannot be switched while
            // the home page reports that a test is running.
            if (homeViewPagerAdapter != null && !homeViewPagerAdapter.getCurrentFragment(0).isBackPressed()) {
                Toast.makeText(this, "You cannot exit at this time. Please try again later", Toast.LENGTH_SHORT).show();
                return false;
            }
            // The menu item's condensed title is parsed as the page index, so each tab's condensed
            // title must be a number from 0 to 3.
            binding.viewPager.setCurrentItem(Integer.parseInt(item.getTitleCondensed().toString()));
            return true;
        });

        if (NetworkUtil.isNetworkAvailable(this)) {
            LogUtils.println("WorkingControlleraddOnFailureListener0");
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // A minimum fetch interval of 0 lets every launch fetch fresh values.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0) // Time in seconds
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activate();
                    String appNeed = mFirebaseRemoteConfig.getString("url_app_vpn");
                    LogUtils.println("WorkingControlleraddOnFailureListener" + appNeed);
                    // Only a successful fetch overwrites the stored url_app_vpn value; a failure
                    // keeps whatever was saved before.
                    StorageLocal.put("url_app_vpn", appNeed);
                } else
                    LogUtils.println("FirebaseAppFetch failed\"");
            });
        }
    }

    /**
     * Called by the home page to lock swiping while a test runs and to unlock it afterwards.
     */
    public void moveScrollViewPager(boolean enable) {
        binding.viewPager.setUserInputEnabled(enable);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        if (homeViewPagerAdapter != null && !homeViewPagerAdapter.getCurrentFragment(0).isBackPressed()) {
            Toast.makeText(this, "You cannot exit at this time. Please try again later", Toast.LENGTH_SHORT).show();
            return;
        }
        // Exit goes through FinishController together with the interstitial ad, rather than
        // through the default back handling.
        runOnUiThread(() -> FinishController.getInstance().finishTask(AdsManage.getInstance().getInterAppAdmob(), this));
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy() so the shared database is released along with this
        // activity.
        DatabaseUtil.getInstant(this).closeDb();
        super.onDestroy();
    }
}
