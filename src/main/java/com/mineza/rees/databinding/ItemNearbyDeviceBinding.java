/*
 * Gives typed access to an item_nearby_device row: its root LinearLayout, the ble_icon image and
 * the text label. bind resolves both children by id beneath the root and throws a
 * NullPointerException naming the first one absent. Both inflate overloads feed their result into
 * bind.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

/**
 * Binds item_nearby_device, one stored unit in the device list. The root is the clickable row.
 */
public final class ItemNearbyDeviceBinding implements ViewBinding {
  /**
   * The cast in bind fixes this as a LinearLayout. A different root class in the layout fails with
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bleIcon;

  @NonNull
  public final TextView text;

  /**
   * Private: bind is the only caller, and it calls this only after both lookups came back
   * non-null.
   */
  private ItemNearbyDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView bleIcon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.bleIcon = bleIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater's return value on the row rather than on parent.
    // Attaching, when asked, is done next with addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_nearby_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // With ble_icon present but text missing, for example, the second break leaves id at
    // R.id.text, and the message names that view.
    missingId: {
      id = R.id.ble_icon;
      ImageView bleIcon = rootView.findViewById(id);
      if (bleIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Only reached when both views were found. The root cast comes last, so a missing child is
      // reported before a wrong root class.
      return new ItemNearbyDeviceBinding((LinearLayout) rootView, bleIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
