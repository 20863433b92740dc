/*
 * Binds the toolbar_drawer layout: a MaterialToolbar root that must contain a logo ImageView. bind
 * finds the logo, then casts the root and stores it as both rootView and toolbarDrawer.
 * ManageConfigsFragmentBinding calls this bind on its included toolbar, so a missing logo fails
 * the outer bind too, with the message naming logo.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mineza.rees.R;

public final class ToolbarDrawerBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final ImageView logo;

  /**
   * The same object as rootView. No separate lookup is made for it.
   */
  @NonNull
  public final MaterialToolbar toolbarDrawer;

  private ToolbarDrawerBinding(@NonNull MaterialToolbar rootView, @NonNull ImageView logo,
      @NonNull MaterialToolbar toolbarDrawer) {
    this.rootView = rootView;
    this.logo = logo;
    this.toolbarDrawer = toolbarDrawer;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so the MaterialToolbar root is returned rather than the parent.
    View root = inflater.inflate(R.layout.toolbar_drawer, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The single required child. If it is absent, the exception names logo, even when this
      // binding is nested inside the manage-configs binding.
      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // Reached only once the logo exists. A root of another type throws ClassCastException.
      MaterialToolbar toolbarDrawer = (MaterialToolbar) rootView;

      return new ToolbarDrawerBinding((MaterialToolbar) rootView, logo, toolbarDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
