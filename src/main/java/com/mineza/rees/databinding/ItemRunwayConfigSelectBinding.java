/*
 * Builds a typed holder for an item_runway_config_select row: the check image, date, name, a plain
 * selector View and tag. bind looks up all five under the ConstraintLayout root in alphabetical
 * field order and throws on the first missing one, naming it by resource name. The inflate
 * overloads only create the tree and optionally attach it before calling bind.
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
 * Binds item_runway_config_select, a stored configuration row that can be picked for upload.
 */
public final class ItemRunwayConfigSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * R.id.check and R.id.selector are also used by item_found_device. Lookups stay inside this row,
   * so the shared ids do not collide.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  /**
   * Held as a plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View selector;

  @NonNull
  public final TextView tag;

  /**
   * Private; reached only from bind after all five lookups are non-null.
   */
  private ItemRunwayConfigSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView check, @NonNull TextView date, @NonNull TextView name,
      @NonNull View selector, @NonNull TextView tag) {
    this.rootView = rootView;
    this.check = check;
    this.date = date;
    this.name = name;
    this.selector = selector;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRunwayConfigSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRunwayConfigSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, lets the inflater create matching layout params for the root, while
    // false keeps the root unattached. attachToParent then adds it explicitly.
    View root = inflater.inflate(R.layout.item_runway_config_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRunwayConfigSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // id tracks each lookup in turn. For example, when name is missing, the checks stop there, and
    // selector and tag are never searched.
    missingId: {
      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selector;
      View selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      return new ItemRunwayConfigSelectBinding((ConstraintLayout) rootView, check, date, name,
          selector, tag);
    }
    // The message ends with the missing view's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
