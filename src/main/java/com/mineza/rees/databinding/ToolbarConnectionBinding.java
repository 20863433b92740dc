/*
 * Binds the toolbar_connection layout, a MaterialToolbar root with one required child, a
 * ConnectedStatusView. bind looks up that child first and only then casts the root, which it
 * stores both as the root and as toolbarDefault. UploadConfigFlowFragmentBinding calls bind on its
 * included toolbar view, so a failure here surfaces while that outer layout is being bound.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mineza.rees.R;
import com.mineza.rees.ui.topbar.ConnectedStatusView;

public final class ToolbarConnectionBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * The one required child. Its id is connectionStatusView, while this field is named
   * connectionStatusView and typed as ConnectedStatusView.
   */
  @NonNull
  public final ConnectedStatusView connectionStatusView;

  @NonNull
  public final MaterialToolbar toolbarDefault;

  private ToolbarConnectionBinding(@NonNull MaterialToolbar rootView,
      @NonNull ConnectedStatusView connectionStatusView,
      @NonNull MaterialToolbar toolbarDefault) {
    this.rootView = rootView;
    this.connectionStatusView = connectionStatusView;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the MaterialToolbar root because attach stays false. The parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.toolbar_connection, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarConnectionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The only lookup here. When it fails, the exception names connectionStatusView.
      id = R.id.connectionStatusView;
      ConnectedStatusView connectionStatusView = rootView.findViewById(id);
      if (connectionStatusView == null) {
        break missingId;
      }

      // Cast only after the child is found. A root that is not a MaterialToolbar throws
      // ClassCastException.
      MaterialToolbar toolbarDefault = (MaterialToolbar) rootView;

      return new ToolbarConnectionBinding((MaterialToolbar) rootView, connectionStatusView,
          toolbarDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
