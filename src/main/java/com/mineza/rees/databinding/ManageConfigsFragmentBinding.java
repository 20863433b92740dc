/*
 * Gives typed access to the views of the manage_configs_fragment layout. Either inflate overload
 * builds the layout and hands its root to bind, which finds each child by id, wraps the included
 * toolbar in a ToolbarDrawerBinding, and only then calls the private constructor. The layout root
 * must be a DrawerLayout, and that one object is exposed both by getRoot and by the drawer field.
 */
package com.mineza.rees.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.mineza.rees.R;
import com.mineza.rees.ui.widget.FilterView;

public final class ManageConfigsFragmentBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RecyclerView configList;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final FilterView search;

  /**
   * The included toolbar is held as its own binding, so its logo and toolbar views are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final ToolbarDrawerBinding toolbar;

  /**
   * Private, so bind is the only way to create an instance, and every field is therefore non-null.
   */
  private ManageConfigsFragmentBinding(@NonNull DrawerLayout rootView,
      @NonNull RecyclerView configList, @NonNull DrawerLayout drawer,
      @NonNull NavigationView navView, @NonNull FilterView search,
      @NonNull ToolbarDrawerBinding toolbar) {
    this.rootView = rootView;
    this.configList = configList;
    this.drawer = drawer;
    this.navView = navView;
    this.search = search;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageConfigsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageConfigsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. With
    // attach set to false, the inflater returns the layout's own root instead of the parent, which
    // bind needs for its casts.
    View root = inflater.inflate(R.layout.manage_configs_fragment, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageConfigsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.configList;
      RecyclerView configList = rootView.findViewById(id);
      if (configList == null) {
        break missingId;
      }

      // The drawer is the root itself, so this step does no lookup and cannot break out. A root of
      // any other type throws ClassCastException here, after configList has already been found.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.search;
      FilterView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind can throw on its own when a view is missing inside the toolbar, and its
      // message then names that inner id.
      ToolbarDrawerBinding binding_toolbar = ToolbarDrawerBinding.bind(toolbar);

      return new ManageConfigsFragmentBinding((DrawerLayout) rootView, configList, drawer, navView,
          search, binding_toolbar);
    }
    // id still holds the lookup that failed. For example, if nav_view is absent, the message names
    // nav_view, and the later search and toolbar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
