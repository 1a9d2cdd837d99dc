/*
 * Full-screen dialog that reads the update entry from the stored ads config once, when its view is
 * created. The title and message come from that entry. With no config or no update entry, the
 * layout's own texts stay. Both buttons dismiss the dialog, and update also opens the entry's URL.
 */
package com.melnovio.mod.features.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melnovio.mod.R;
import com.melnovio.mod.data.model.DataAdsRemote;
import com.melnovio.mod.data.model.UpdateModel;
import com.melnovio.mod.data.storage.StorageManage;

/**
 * Shows the update title and message of the stored config; "update" opens its link.
 */
public class UpdateDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so it applies to that dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.update_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DataAdsRemote ads = StorageManage.getInstance().getAds();
        // A missing config and a missing update entry both give null, and every later use checks
        // for it.
        UpdateModel update = ads != null ? ads.updateModel : null;
        if (update != null) {
            ((TextView) view.findViewById(R.id.title)).setText(update.updateTitle);
            ((TextView) view.findViewById(R.id.message)).setText(update.updateMessage);
        }
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.update).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            // Without a URL, the update button only closes the dialog.
            if (update != null && update.updateUrl != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.updateUrl)));
            }
        });
    }
}
