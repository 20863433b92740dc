/*
 * Wraps the item_nearby_instruction row, whose root is itself a TextView and which has no child
 * views to look up. bind only checks for null and casts, so the binding is just a typed handle on
 * that one view.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

/**
 * Binds item_nearby_instruction, the fixed instruction row above the units in range.
 */
public final class ItemNearbyInstructionBinding implements ViewBinding {
  /**
   * Also the only view held: there are no other fields to fill.
   */
  @NonNull
  private final TextView rootView;

  private ItemNearbyInstructionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the TextView itself, which bind then casts.
    View root = inflater.inflate(R.layout.item_nearby_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyInstructionBinding bind(@NonNull View rootView) {
    // Nothing is looked up by id, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView. Unlike the lookup bindings,
    // no id is reported.
    return new ItemNearbyInstructionBinding((TextView) rootView);
  }
}
