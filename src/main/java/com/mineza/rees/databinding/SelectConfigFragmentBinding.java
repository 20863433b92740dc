/*
 * Gives typed access to the views of the select_config_fragment layout: a bottom container, a
 * list, a filter view, a select button and a title, all under a ConstraintLayout root. inflate
 * creates the layout and passes its root to bind. bind finds each view by id in a fixed order, and
 * throws on the first one that is absent. The binding exists only if all five were found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;
import com.mineza.rees.ui.widget.FilterView;

public final class SelectConfigFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A container that appears only as a LinearLayout. Its children are not bound here, so any views
   * inside it must be found separately.
   */
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final RecyclerView configList;

  /**
   * The same FilterView type used in the manage-configs layout, bound here under the search id.
   */
  @NonNull
  public final FilterView search;

  @NonNull
  public final MaterialButton selectButton;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only after every lookup has returned a non-null view.
   */
  private SelectConfigFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottom, @NonNull RecyclerView configList, @NonNull FilterView search,
      @NonNull MaterialButton selectButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.configList = configList;
    this.search = search;
    this.selectButton = selectButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectConfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach=false with a parent gives the root layout parameters and still returns the root
    // itself, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.select_config_fragment, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectConfigFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order decides which id is reported. With both configList and title absent, configList
      // is named, because the block exits there.
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.configList;
      RecyclerView configList = rootView.findViewById(id);
      if (configList == null) {
        break missingId;
      }

      id = R.id.search;
      FilterView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = rootView.findViewById(id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type fails with ClassCastException only once all
      // child ids are present.
      return new SelectConfigFragmentBinding((ConstraintLayout) rootView, bottom, configList,
          search, selectButton, title);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
