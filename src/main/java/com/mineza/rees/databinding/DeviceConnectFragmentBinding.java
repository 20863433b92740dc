/*
 * Binds the device_connect_fragment layout, a ConstraintLayout holding a toolbar and two
 * sub-layouts with ids connecting and failed. For each sub-layout, bind finds its root by id and
 * delegates to that child binding's own bind. The result carries fully bound
 * DeviceConnectConnectingBinding and DeviceConnectFailedBinding objects alongside the toolbar.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mineza.rees.R;

public final class DeviceConnectFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeviceConnectConnectingBinding connecting;

  @NonNull
  public final DeviceConnectFailedBinding failed;

  @NonNull
  public final MaterialToolbar toolbar;

  private DeviceConnectFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceConnectConnectingBinding connecting, @NonNull DeviceConnectFailedBinding failed,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.connecting = connecting;
    this.failed = failed;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_connect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConnectFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connecting;
      View connecting = rootView.findViewById(id);
      if (connecting == null) {
        break missingId;
      }
      // The child bind runs before the next lookup, so a view missing inside the connecting layout
      // throws from DeviceConnectConnectingBinding.bind with that inner id before failed or
      // toolbar are checked. The child also casts this view to ConstraintLayout.
      DeviceConnectConnectingBinding binding_connecting = DeviceConnectConnectingBinding.bind(connecting);

      id = R.id.failed;
      View failed = rootView.findViewById(id);
      if (failed == null) {
        break missingId;
      }
      // Passing the failed view scopes the child's lookups to it, keeping them apart from the same
      // ids inside connecting.
      DeviceConnectFailedBinding binding_failed = DeviceConnectFailedBinding.bind(failed);

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new DeviceConnectFragmentBinding((ConstraintLayout) rootView, binding_connecting,
          binding_failed, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
