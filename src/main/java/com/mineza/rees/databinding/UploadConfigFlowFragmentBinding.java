/*
 * Gives typed access to the upload_config_flow_fragment layout: a fragment container and an
 * included connection toolbar under a ConstraintLayout root. bind finds the container, then finds
 * the toolbar view and hands it to ToolbarConnectionBinding.bind, which checks that toolbar's own
 * child. The root is cast only after both steps succeed.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.mineza.rees.R;

public final class UploadConfigFlowFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container that hosts child fragments. The binding only holds the reference; which fragment
   * it shows is set by callers.
   */
  @NonNull
  public final FragmentContainerView childContent;

  /**
   * The nested binding gives access to the connection status view and the toolbar itself.
   */
  @NonNull
  public final ToolbarConnectionBinding toolbar;

  private UploadConfigFlowFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView childContent, @NonNull ToolbarConnectionBinding toolbar) {
    this.rootView = rootView;
    this.childContent = childContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadConfigFlowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadConfigFlowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so the returned view is the ConstraintLayout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.upload_config_flow_fragment, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadConfigFlowFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Looked up first, so if both child_content and toolbar are absent, the message names
      // child_content.
      id = R.id.child_content;
      FragmentContainerView childContent = rootView.findViewById(id);
      if (childContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind throws with connectionStatusView in its message if that view is missing,
      // even though this block's own lookups succeeded.
      ToolbarConnectionBinding binding_toolbar = ToolbarConnectionBinding.bind(toolbar);

      return new UploadConfigFlowFragmentBinding((ConstraintLayout) rootView, childContent,
          binding_toolbar);
    }
    // Reached only by a break, with id set to the outer lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
