/*
 * Fills one history row per stored speed test, showing its time, its rates to two decimals, and a
 * colored status label. It uses the same level thresholds as the result screen, so a row and its
 * detail screen agree.
 */
package com.elrino.internetspeed.speedtest.features.result;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.elrino.internetspeed.speedtest.R;
import com.elrino.internetspeed.speedtest.base.adapter.BaseRecyclerViewAdapter;
import com.elrino.internetspeed.speedtest.data.model.SpeedTestData;
import com.elrino.internetspeed.speedtest.databinding.ItemSpeedTestBinding;
import com.elrino.internetspeed.speedtest.utils.NetworkStateUtils;

public class ResultTestAdapter extends BaseRecyclerViewAdapter<SpeedTestData, ItemSpeedTestBinding> {

    @Override
    protected void bindData(@NonNull ItemSpeedTestBinding binding, SpeedTestData data, int position) {
        binding.date.setText(data.currentTime);
        // Uses the default locale for the decimal separator, and throws NumberFormatException if
        // the stored rate is not numeric.
        binding.download.setText(String.format("%.2f", Float.parseFloat(data.finalDownloadRate)));
        binding.upload.setText(String.format("%.2f", Float.parseFloat(data.finalUploadRate)));
        binding.status.setText(NetworkStateUtils.getLevel(data.level));
        // Level 4 or more is colored strong, 2 to 3 normal, and below 2 weak. For example, level 1
        // shows the weak color.
        if (data.level >= 4) {
            binding.status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorStatusStrong));
        } else if (data.level >= 2) {
            binding.status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorStatusNormal));
        } else {
            binding.status.setTextColor(ContextCompat.getColor(getContext(), R.color.colorStatusWeak));
        }
    }
}
