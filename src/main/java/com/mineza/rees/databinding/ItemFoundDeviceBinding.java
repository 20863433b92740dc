/*
 * Turns an inflated item_found_device row into a binding with typed fields for its check image,
 * selector view and text. Inflation goes through bind, which finds the three children under the
 * row and throws when any is absent, so no field of a returned binding is null.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

/**
 * Binds item_found_device, one unit found by the add-flow scan. The root is the clickable row.
 */
public final class ItemFoundDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  /**
   * Typed as a plain View, so any view class with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View selector;

  @NonNull
  public final TextView text;

  private ItemFoundDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull View selector, @NonNull TextView text) {
    this.rootView = rootView;
    this.check = check;
    this.selector = selector;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoundDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoundDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row itself, which bind needs. The parent, if given, only
    // supplies layout params unless attachToParent asks for the addView that follows.
    View root = inflater.inflate(R.layout.item_found_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoundDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups go check, selector, text. id always holds the last id tried, so after a break it
    // names the view that was not found.
    missingId: {
      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.selector;
      View selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      // R.id.text is shared with item_nearby_device. The search is confined to this row's tree, so
      // the two ids do not clash.
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ItemFoundDeviceBinding((ConstraintLayout) rootView, check, selector, text);
    }
    // The full resource name, in package:id/entry form, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
