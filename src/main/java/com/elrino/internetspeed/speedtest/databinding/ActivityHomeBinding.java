/*
 * View binding for the activity_home layout. inflate builds the view tree, and bind looks up five
 * required child views by id and keeps them in final fields. If any of them is absent, bind throws
 * instead of returning a partial binding. The root has to be a RelativeLayout, since bind casts
 * it.
 */
package com.elrino.internetspeed.speedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elrino.internetspeed.speedtest.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottom;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageView imgInApp;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bottom, @NonNull BottomNavigationView bottomNav,
      @NonNull ImageView imgInApp, @NonNull RelativeLayout top, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottomNav = bottomNav;
    this.imgInApp = imgInApp;
    this.top = top;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout's own root rather than the
    // parent, and bind needs that root. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of the labelled block with id still holding the missing view's
    // id. Reaching the return inside the block means all five views were found.
    missingId: {
      id = R.id.bottom;
      // findChildViewById searches the root's descendants, so a bound view may sit at any depth
      // below the root.
      LinearLayoutCompat bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottomNav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.imgInApp;
      ImageView imgInApp = ViewBindings.findChildViewById(rootView, id);
      if (imgInApp == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      return new ActivityHomeBinding((RelativeLayout) rootView, bottom, bottomNav, imgInApp, top,
          viewPager);
    }
    // getResourceName turns the id into its full resource name; for example, a missing viewPager
    // gives a message whose name ends in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
