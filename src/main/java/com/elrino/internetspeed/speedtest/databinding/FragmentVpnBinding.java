/*
 * Binds the fragment_vpn layout, keeping its LinearLayoutCompat root and the one required
 * ImageView, ivInstall. inflate produces the tree, and bind checks for ivInstall, throwing with
 * its resource name when it is absent.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrino.internetspeed.speedtest.R;

public final class FragmentVpnBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivInstall;

  /**
   * Private; bind is its only caller.
   */
  private FragmentVpnBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivInstall) {
    this.rootView = rootView;
    this.ivInstall = ivInstall;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVpnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivInstall;
      // A view with this id that is not an ImageView makes the assignment throw
      // ClassCastException.
      ImageView ivInstall = ViewBindings.findChildViewById(rootView, id);
      if (ivInstall == null) {
        break missingId;
      }

      // Casting the root throws if the layout's root is not a LinearLayoutCompat.
      return new FragmentVpnBinding((LinearLayoutCompat) rootView, ivInstall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
