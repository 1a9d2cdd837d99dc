/*
 * Wires the settings items to sharing the app, opening the policy page, and opening the app's
 * rating page. All handlers are attached in initData, and initView does nothing.
 */
package com.elrino.internetspeed.speedtest.features.setting;

import com.elrino.internetspeed.speedtest.base.BaseFragment;
import com.elrino.internetspeed.speedtest.databinding.FragmentSettingBinding;
import com.elrino.internetspeed.speedtest.utils.ShareApp;

public class SettingFragment extends BaseFragment<FragmentSettingBinding> {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        binding.itemShare.setOnClickListener(view -> ShareApp.shareApplication(getBaseActivity()));
        // The policy link is opened with the same helper used to open store or web links.
        binding.itemPolicy.setOnClickListener(view -> ShareApp.updateApp(requireActivity(), "https://privacy.example/privacy-policy"));
        binding.itemRate.setOnClickListener(view -> ShareApp.rateApplication(requireActivity(), "com.example.internetspeed.speedtest"));
    }
}
