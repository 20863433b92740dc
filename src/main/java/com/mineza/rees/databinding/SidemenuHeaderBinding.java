/*
 * Binds the sidemenu_header layout, which exposes only its LinearLayout root and has no child
 * fields. inflate builds the layout, and bind just checks for null and casts the root.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

public final class SidemenuHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SidemenuHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidemenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidemenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the LinearLayout root, not the parent.
    View root = inflater.inflate(R.layout.sidemenu_header, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidemenuHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only missing-view error. A null argument fails with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new SidemenuHeaderBinding((LinearLayout) rootView);
  }
}
