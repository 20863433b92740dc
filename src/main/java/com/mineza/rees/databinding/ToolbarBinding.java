/*
 * Binds the toolbar layout, whose root is itself a MaterialToolbar. bind does no child lookups: it
 * checks for null and casts the root. The same object is then exposed through getRoot and through
 * toolbarDefault.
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

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  /**
   * Refers to the same object as rootView, not to a child of it.
   */
  @NonNull
  public final MaterialToolbar toolbarDefault;

  private ToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar toolbarDefault) {
    this.rootView = rootView;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach stays false, so the result is the MaterialToolbar root, not the parent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The only missing-view check, since the layout has no required children. A null argument
    // fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException. Both constructor arguments come from this
    // same cast.
    MaterialToolbar toolbarDefault = (MaterialToolbar) rootView;

    return new ToolbarBinding((MaterialToolbar) rootView, toolbarDefault);
  }
}
