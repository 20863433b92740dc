/*
 * Wraps an inflated item_runway_config_edit row and exposes its date, more, name and tag views as
 * typed fields under a ConstraintLayout root. Both inflate overloads lead to bind, which resolves
 * the four views by id in that order and fails with a NullPointerException naming the first one
 * absent. The constructor is private and is called only after every check passes, so each public
 * field is non-null for the life of the binding.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

/**
 * Binds item_runway_config_edit, a stored configuration row whose more button opens the edit menu.
 */
public final class ItemRunwayConfigEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Typed as MaterialButton, so the view with id more must be that class or a subclass, or the
   * assignment from findViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialButton more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tag;

  private ItemRunwayConfigEditBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull MaterialButton more, @NonNull TextView name, @NonNull TextView tag) {
    this.rootView = rootView;
    this.date = date;
    this.more = more;
    this.name = name;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRunwayConfigEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRunwayConfigEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value on the row. The addView that follows, when asked
    // for, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_runway_config_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRunwayConfigEditBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The order is date, more, name, tag. If more and tag are both absent, the break after more
    // reports R.id.more, and tag is never checked.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.more;
      MaterialButton more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root class.
      return new ItemRunwayConfigEditBinding((ConstraintLayout) rootView, date, more, name, tag);
    }
    // Resolves the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
