/*
 * Full-screen, frameless dialog that shows a connection-failure layout. Its close button dismisses
 * the dialog and then calls the optional ConnectListener's finish. show is overridden to add the
 * dialog in a transaction that tolerates saved state.
 */
package com.elrino.internetspeed.speedtest.features.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melnovio.mod.R;
import com.elrino.internetspeed.speedtest.listener.ConnectListener;

public class ConnectFailDialog extends DialogFragment {

    private ConnectListener connectListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the frameless style with the FullScreenDialog theme; this must run in onCreate,
        // before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.elrino.internetspeed.speedtest.R.layout.connect_fail_dialog_fragment, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(com.elrino.internetspeed.speedtest.R.id.close).setOnClickListener(view1 -> {
            // Dismisses first, then notifies the listener. If setConnectListener was never called,
            // the button only dismisses.
            dismissAllowingStateLoss();
            if (connectListener != null) {
                connectListener.finish();
            }
        });
    }

    /**
     * Optional; may be set at any time before the close button is tapped.
     */
    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment through commitAllowingStateLoss so it can be shown even after the host
        // has saved its state. An IllegalStateException from the manager is swallowed, and the
        // dialog then simply does not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {

        }
    }
}
