/*
 * Exit confirmation shown as a frameless full-screen dialog. When its view is created, it
 * registers a listener with the AdsController singleton that moves a loaded exit native ad into
 * its container. It clears that listener when the view is destroyed, so the controller does not
 * keep a reference to a dead view. The yes button dismisses the dialog first and then calls the
 * host's FinishListener.
 */
package com.melnovio.mod.features.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnovio.mod.R;
import com.melnovio.mod.ad.natip.AdsNativeView;
import com.melnovio.mod.controls.AdsController;
import com.melnovio.mod.listener.FinishListener;
import com.melnovio.mod.listener.NativeLoadBeforeListener;

/**
 * Asks whether to leave the app; "yes" runs the FinishListener. Shows the exit native ad when one
 * is loaded.
 */
public class ExitDialogFragment extends DialogFragment {
    /**
     * Set by the host before the dialog is shown. It is not kept in the arguments, so after the
     * fragment is recreated it is null and yes only dismisses.
     */
    private FinishListener finishListener;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it applies to that dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.exit_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout containerAds = view.findViewById(R.id.containerAds);
        AdsController.getInstance().setNativeLoadBeforeListener(new NativeLoadBeforeListener() {
            @Override
            public void loadNativeExit(AdsNativeView adsNativeView) {
                // A view can have only one parent and addView throws if it already has one, so the
                // ad view is first detached from any earlier container.
                if (adsNativeView.getParent() != null) {
                    ((ViewGroup) adsNativeView.getParent()).removeView(adsNativeView);
                }
                // Clears a previous ad so the container holds only this one.
                containerAds.removeAllViews();
                containerAds.addView(adsNativeView);
            }
        });
        // dismissAllowingStateLoss does not throw if the click arrives after the fragment's state
        // has been saved.
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.yes).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (finishListener != null) {
                finishListener.finish();
            }
        });
    }

    @Override
    public void onDestroyView() {
        AdsController.getInstance().setNativeLoadBeforeListener(null);
        super.onDestroyView();
    }
}
