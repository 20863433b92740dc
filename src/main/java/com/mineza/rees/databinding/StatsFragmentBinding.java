/*
 * Gives typed access to the four child views of the stats_fragment layout and its ConstraintLayout
 * root. The inflate overloads build the layout and call bind. bind looks up error, list, loader
 * and tryAgainButton in that order and stops at the first one it cannot find. The fields are
 * final, so switching between them is left entirely to callers.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

public final class StatsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The error container is a LinearLayout, and tryAgainButton is a separate field. Both are
   * resolved from the whole root, not from inside this container.
   */
  @NonNull
  public final LinearLayout error;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Private; only bind creates instances, and only after all four lookups return non-null views.
   */
  private StatsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout error,
      @NonNull RecyclerView list, @NonNull ProgressBar loader,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.error = error;
    this.list = list;
    this.loader = loader;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters while attach stays false, so the inflater returns the
    // ConstraintLayout root itself.
    View root = inflater.inflate(R.layout.stats_fragment, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If error is present but list is absent, id holds R.id.list when the block exits, and the
      // exception names list.
      id = R.id.error;
      LinearLayout error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast follows all lookups, so a missing child is reported before any
      // root type mismatch.
      return new StatsFragmentBinding((ConstraintLayout) rootView, error, list, loader,
          tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
