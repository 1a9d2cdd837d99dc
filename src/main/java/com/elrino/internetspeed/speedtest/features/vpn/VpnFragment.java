/*
 * Offers a button that opens a VPN app link taken from local storage. The link is read on each
 * tap, so a value saved after the fragment opens is still used.
 */
package com.elrino.internetspeed.speedtest.features.vpn;

import com.melnovio.mod.data.storage.data.StorageLocal;
import com.elrino.internetspeed.speedtest.base.BaseFragment;
import com.elrino.internetspeed.speedtest.databinding.FragmentVpnBinding;
import com.melnovio.mod.utils.EmptyUtils;
import com.elrino.internetspeed.speedtest.utils.ShareApp;

public class VpnFragment extends BaseFragment<FragmentVpnBinding> {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        binding.ivInstall.setOnClickListener(view -> {
            // The default is empty when the key is missing. Without a stored link the tap does
            // nothing.
            String url = StorageLocal.get("url_app_vpn", "");
            if (EmptyUtils.isNotEmpty(url)) {
                ShareApp.updateApp(requireActivity(), url);
            }
        });
    }
}
