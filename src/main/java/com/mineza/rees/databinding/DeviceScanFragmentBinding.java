/*
 * Holds references to the device_scan_fragment layout: a MaterialToolbar, a progress indicator, a
 * subtitle row and two included sub-layouts with their own bindings. bind resolves the top-level
 * views in a fixed order. It builds the nested bindings as it reaches them, by passing the failed
 * and scanning views to DeviceScanFailedBinding.bind and DeviceScanScanningBinding.bind. A view
 * missing inside an included layout is reported by that nested bind, not by this class.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mineza.rees.R;

public final class DeviceScanFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator addProgressIndicator;

  /**
   * Both nested layouts contain a view with id bottom. Each nested bind searches only from its own
   * root, so failed.bottom and scanning.bottom are different views.
   */
  @NonNull
  public final DeviceScanFailedBinding failed;

  @NonNull
  public final DeviceScanScanningBinding scanning;

  @NonNull
  public final LinearLayout subTopbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance, with every argument already checked.
   */
  private DeviceScanFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator addProgressIndicator,
      @NonNull DeviceScanFailedBinding failed, @NonNull DeviceScanScanningBinding scanning,
      @NonNull LinearLayout subTopbar, @NonNull TextView subtitle, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addProgressIndicator = addProgressIndicator;
    this.failed = failed;
    this.scanning = scanning;
    this.subTopbar = subTopbar;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root comes back for bind. The parent only supplies
    // layout parameters unless attachToParent asks for the addView below, which throws on a null
    // parent.
    View root = inflater.inflate(R.layout.device_scan_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScanFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_progress_indicator;
      LinearProgressIndicator addProgressIndicator = rootView.findViewById(id);
      if (addProgressIndicator == null) {
        break missingId;
      }

      id = R.id.failed;
      View failed = rootView.findViewById(id);
      if (failed == null) {
        break missingId;
      }
      // If the failed view is not a ConstraintLayout or lacks a required child, the exception from
      // this call propagates. The message below is never produced in that case.
      DeviceScanFailedBinding binding_failed = DeviceScanFailedBinding.bind(failed);

      id = R.id.scanning;
      View scanning = rootView.findViewById(id);
      if (scanning == null) {
        break missingId;
      }
      DeviceScanScanningBinding binding_scanning = DeviceScanScanningBinding.bind(scanning);

      id = R.id.subTopbar;
      LinearLayout subTopbar = rootView.findViewById(id);
      if (subTopbar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found directly as a MaterialToolbar, unlike the included toolbar layouts wrapped in
      // bindings elsewhere.
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new DeviceScanFragmentBinding((ConstraintLayout) rootView, addProgressIndicator,
          binding_failed, binding_scanning, subTopbar, subtitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Order of checks: add_progress_indicator, failed, scanning, subTopbar, subtitle, toolbar. The
    // first absent one is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
