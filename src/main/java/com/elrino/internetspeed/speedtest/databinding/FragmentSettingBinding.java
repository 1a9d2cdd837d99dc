/*
 * Binds the fragment_setting layout and exposes its four LinearLayout rows, itemHotApp,
 * itemPolicy, itemRate and itemShare, as typed final fields next to the LinearLayoutCompat root.
 * inflate creates the tree and hands it to bind. bind looks the four ids up in that order and
 * either builds the instance or throws naming the first id it could not find.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrino.internetspeed.speedtest.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout itemHotApp;

  @NonNull
  public final LinearLayout itemPolicy;

  @NonNull
  public final LinearLayout itemRate;

  @NonNull
  public final LinearLayout itemShare;

  /**
   * Private, so that only bind creates instances, after every lookup has succeeded.
   */
  private FragmentSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout itemHotApp, @NonNull LinearLayout itemPolicy,
      @NonNull LinearLayout itemRate, @NonNull LinearLayout itemShare) {
    this.rootView = rootView;
    this.itemHotApp = itemHotApp;
    this.itemPolicy = itemPolicy;
    this.itemRate = itemRate;
    this.itemShare = itemShare;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root rather than the parent.
    // attachToParent set with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // If, say, itemPolicy and itemShare were both absent, the block breaks at itemPolicy. id
      // still holds R.id.itemPolicy when the message is built.
      id = R.id.itemHotApp;
      LinearLayout itemHotApp = ViewBindings.findChildViewById(rootView, id);
      if (itemHotApp == null) {
        break missingId;
      }

      id = R.id.itemPolicy;
      LinearLayout itemPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPolicy == null) {
        break missingId;
      }

      id = R.id.itemRate;
      LinearLayout itemRate = ViewBindings.findChildViewById(rootView, id);
      if (itemRate == null) {
        break missingId;
      }

      id = R.id.itemShare;
      LinearLayout itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new FragmentSettingBinding((LinearLayoutCompat) rootView, itemHotApp, itemPolicy,
          itemRate, itemShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
