/*
 * Holds references to the download_result_fragment layout: two LinearLayouts named failure and
 * success, a finish button, a try-again button and a plain view named seperator. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up all five in a fixed order
 * and builds the instance only when none is missing.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.mineza.rees.R;

public final class DownloadResultFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout failure;

  @NonNull
  public final MaterialButton finishButton;

  /**
   * Typed as View, so a view of any class with this id is accepted without a cast error.
   */
  @NonNull
  public final View seperator;

  @NonNull
  public final LinearLayout success;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Private, so instances come only from bind, after all five views are found.
   */
  private DownloadResultFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout failure, @NonNull MaterialButton finishButton,
      @NonNull View seperator, @NonNull LinearLayout success,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.failure = failure;
    this.finishButton = finishButton;
    this.seperator = seperator;
    this.success = success;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root. A null parent with attachToParent
    // true throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.download_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadResultFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.failure;
      LinearLayout failure = rootView.findViewById(id);
      if (failure == null) {
        break missingId;
      }

      id = R.id.finishButton;
      // Both buttons are assigned from a generic findViewById. A view with this id that is not a
      // MaterialButton throws ClassCastException here, not a missing-view error.
      MaterialButton finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.success;
      LinearLayout success = rootView.findViewById(id);
      if (success == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = rootView.findViewById(id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DownloadResultFragmentBinding((ConstraintLayout) rootView, failure, finishButton,
          seperator, success, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Checks run failure, finishButton, seperator, success, tryAgainButton. If success and
    // tryAgainButton are both absent, the message names success.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
