/*
 * Holds references to the device_scan_failed layout: a LinearLayout named bottom and a
 * MaterialButton for trying again. It can be inflated on its own. DeviceScanFragmentBinding also
 * binds it on the view with id failed, and in that case each lookup searches only that view's
 * subtree.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

public final class DeviceScanFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Private, so instances come only from bind, after both views have been found.
   */
  private DeviceScanFailedBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottom,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScanFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScanFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the caller passes, so bind gets the inflated root. The
    // parent is joined below only when attachToParent is true, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.device_scan_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScanFailedBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // including when this class is bound on an included view.
      return new DeviceScanFailedBinding((ConstraintLayout) rootView, bottom, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bottom is checked before tryAgainButton, so if both are absent the message names bottom.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
