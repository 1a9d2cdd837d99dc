/*
 * Shows the outcome of one speed test: the download and upload rates, network details, and a
 * strong, normal or weak status panel chosen from the test's level. initView must run before
 * initData, because initData reads the SpeedTestData object that initView restores. Pressing back
 * goes through an interstitial ad request, and the screen closes only from that request's
 * callbacks.
 */
package com.elrino.internetspeed.speedtest.features.result;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.listener.DisplayAdsListener;
import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.ad.AdsManage;
import com.elrino.internetspeed.speedtest.base.BaseActivity;
import com.elrino.internetspeed.speedtest.data.model.SpeedTestData;
import com.elrino.internetspeed.speedtest.databinding.ActivityResultSpeedTestBinding;
import com.elrino.internetspeed.speedtest.utils.NetworkStateUtils;

public class ResultTestActivity extends BaseActivity<ActivityResultSpeedTestBinding> {
    /**
     * Restored in initView from the serializable extra keyed by SpeedTestData's class name; it is
     * null until then.
     */
    private SpeedTestData speedTestData;

    @Override
    @SuppressLint("DefaultLocale")
    protected void initData() {
        // Float.parseFloat throws NumberFormatException on a non-numeric rate. String.format
        // without a Locale uses the default one, so 12.345 may show as "12,35" rather than
        // "12.35".
        binding.infoDownloadTest.setText(String.format("%.2f", Float.parseFloat(speedTestData.finalDownloadRate)));
        binding.infoUploadTest.setText(String.format("%.2f", Float.parseFloat(speedTestData.finalUploadRate)));
        binding.org.setText(speedTestData.org);
        binding.hostName.setText(speedTestData.hostname);
        // The internal IP comes from the current network state, not from the stored test.
        binding.internalIP.setText(NetworkStateUtils.getGatewayIP(this));
        binding.publicIP.setText(speedTestData.ipPublic);

        // Levels 4 and up count as strong, 2 and 3 as normal, and anything lower (including
        // negatives) as weak. For example, level 3 shows the normal panel.
        if (speedTestData.level >= 4) {
            binding.itemStatusWeak.setVisibility(View.GONE);
            binding.itemStatusNormal.setVisibility(View.GONE);
            binding.itemStatusStrong.setVisibility(View.VISIBLE);

            // On strong, all three segments take the strong color, so the bar looks full.
            binding.itemStatusLeft.setBackgroundResource(R.color.colorStatusStrong);
            binding.itemStatusRight.setBackgroundResource(R.color.colorStatusStrong);
            binding.itemStatusCenter.setBackgroundResource(R.color.colorStatusStrong);
            binding.itemStatusTitle.setTextColor(ContextCompat.getColor(this, R.color.colorStatusStrong));
            binding.titleStrong.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (speedTestData.level >= 2) {
            binding.itemStatusWeak.setVisibility(View.GONE);
            binding.itemStatusNormal.setVisibility(View.VISIBLE);
            binding.itemStatusStrong.setVisibility(View.GONE);

            binding.itemStatusLeft.setBackgroundResource(R.color.colorStatusNormal);
            // On normal, only the left segment takes the status color and the right shows the
            // plain line color.
            binding.itemStatusRight.setBackgroundResource(R.color.colorStatusLine);
            binding.itemStatusTitle.setTextColor(ContextCompat.getColor(this, R.color.colorStatusNormal));
            binding.titleNormal.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            binding.itemStatusWeak.setVisibility(View.VISIBLE);
            binding.itemStatusNormal.setVisibility(View.GONE);
            binding.itemStatusStrong.setVisibility(View.GONE);

            // On weak, only the left segment is colored and the center and right show the line
            // color.
            binding.itemStatusLeft.setBackgroundResource(R.color.colorStatusWeak);
            binding.itemStatusCenter.setBackgroundResource(R.color.colorStatusLine);
            binding.itemStatusTitle.setTextColor(ContextCompat.getColor(this, R.color.colorStatusWeak));
            binding.itemStatusRight.setBackgroundResource(R.color.colorStatusLine);
            binding.titleWeak.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        // The label text comes from the same level, so it matches the panel chosen above.
        binding.itemStatusTitle.setText(NetworkStateUtils.getLevel(speedTestData.level));
    }

    @Override
    protected void initView() {
        speedTestData = (SpeedTestData) getDataSerializable(SpeedTestData.class.getName());
        // The toolbar back button takes the same ad-then-close path as the system back press.
        binding.back.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    // Shows an interstitial ad before closing the screen.
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish here. finish happens only inside
        // the listener callbacks.
        AdsController.getInstance().openActivity(AdsManage.getInstance().getInterAppAdmob(), new DisplayAdsListener() {
            @Override
            public void onDismiss() {
                // Both the dismiss and next paths close the screen. They differ only in whether
                // the interstitial is reloaded or loaded.
                finish();
                AdsManage.getInstance().reloadInter();
            }

            @Override
            public void onNext() {
                finish();
                AdsManage.getInstance().loadInter();
            }

            @Override
            public void onClick() {

            }
        });
    }
}
