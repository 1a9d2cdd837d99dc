/*
 * Lists past speed-test results from RxDataBase, newest-stored last reversed to the top, in a
 * linear RecyclerView. initView creates the adapter and its click handler; initData loads the list
 * and subscribes to RxBus. Each posted SpeedTestData triggers a full reload from the database. The
 * load callback writes into resultTestAdapter, so initView must have created the adapter before
 * any load result arrives. Tapping an item shows an interstitial through AdsController, then opens
 * ResultTestActivity with the tapped item passed as a serializable.
 */
package com.elrino.internetspeed.speedtest.features.history;

import android.annotation.SuppressLint;

import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.listener.DisplayAdsListener;
import com.elrino.internetspeed.speedtest.ad.AdsManage;
import com.elrino.internetspeed.speedtest.base.BaseFragment;
import com.elrino.internetspeed.speedtest.data.datatbase.RxDataBase;
import com.elrino.internetspeed.speedtest.data.model.SpeedTestData;
import com.elrino.internetspeed.speedtest.databinding.FragmentHistoryBinding;
import com.elrino.internetspeed.speedtest.eventbus.RxBus;
import com.elrino.internetspeed.speedtest.features.result.ResultTestActivity;
import com.elrino.internetspeed.speedtest.features.result.ResultTestAdapter;
import com.elrino.internetspeed.speedtest.utils.RecyclerUtils;

import java.util.Collections;
import java.util.List;

public class HistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    private ResultTestAdapter resultTestAdapter;

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        getListHistory();
        // Subscription is keyed to this fragment. The event payload is only printed; the list is
        // always re-read from the database.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<SpeedTestData>() {
            @Override
            public void onEvent(SpeedTestData o) {
                System.out.println("XXXXXX" + o);
                refreshListHistory();
            }
        });
    }

    @Override
    protected void initView() {
        resultTestAdapter = new ResultTestAdapter();
        resultTestAdapter.setOnClickItemRecyclerView((testData, integer) -> {
            // Clicks are ignored while no base activity is available.
            if (getBaseActivity() != null) {
                AdsController.getInstance().openActivity(AdsManage.getInstance().getInterAppAdmob(), new DisplayAdsListener() {
                    @Override
                    public void onDismiss() {
                        // After the ad is dismissed, this opens the result screen and calls
                        // reloadInter.
                        getBaseActivity().openActivity(ResultTestActivity.class, getBaseActivity().pushSerializable(testData));
                        AdsManage.getInstance().reloadInter();
                    }

                    @Override
                    public void onNext() {
                        // This path opens the same screen without a dismissed ad and calls
                        // loadInter instead of reloadInter.
                        getBaseActivity().openActivity(ResultTestActivity.class, getBaseActivity().pushSerializable(testData));
                        AdsManage.getInstance().loadInter();
                    }

                    @Override
                    public void onClick() {

                    }
                });
            }
            // The click callback's type requires a return value, so null is returned.
            return null;
        });
        RecyclerUtils.initRecyclerViewLinearLayout(requireContext(), binding.recyclerView, resultTestAdapter);
    }

    private void refreshListHistory() {
        getListHistory();
    }

    @SuppressLint("CheckResult")
    private void getListHistory() {
        RxDataBase.getInstance().getListData(SpeedTestData.class).subscribe(speedTestData -> {
            // Reverses the returned list in place before handing it to the adapter, so [A, B, C]
            // displays as C, B, A.
            Collections.reverse(speedTestData);
            resultTestAdapter.setList(speedTestData);
        });
    }
}
