/*
 * View binding for activity_splash, whose only bound view is the root itself. bind checks for null
 * and exposes the same RelativeLayout both through getRoot and as mainSplash. No child lookups
 * happen, so binding can fail only on a null root or one that is not a RelativeLayout.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrino.internetspeed.speedtest.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainSplash;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainSplash) {
    this.rootView = rootView;
    this.mainSplash = mainSplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is only an annotation and does not stop a null
    // argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainSplash and rootView are the same object, so changes through either field affect the
    // whole layout.
    RelativeLayout mainSplash = (RelativeLayout) rootView;

    return new ActivitySplashBinding((RelativeLayout) rootView, mainSplash);
  }
}
