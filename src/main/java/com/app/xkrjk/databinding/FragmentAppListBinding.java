/*
 * Binds the app-list fragment layout: a FrameLayout root holding a LinearLayout, a RecyclerView, a
 * SmartRefreshLayout and a button. The three-argument inflate takes a container and an attach flag
 * and then hands the tree to bind. bind resolves the four children by id before any binding
 * exists. The fields are final and non-null once bind returns.
 */
package com.app.xkrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.browser.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAppListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView rv;

  /**
   * A view from the SmartRefreshLayout library; bind requires the view with the srl id to be of
   * that type.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final Button sx;

  private FragmentAppListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layout,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl, @NonNull Button sx) {
    this.rootView = rootView;
    this.layout = layout;
    this.rv = rv;
    this.srl = srl;
    this.sx = sx;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppListBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the throw after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.sx;
      Button sx = ViewBindings.findChildViewById(rootView, id);
      if (sx == null) {
        break missingId;
      }

      // The four children are passed in the order they were found, and the root is cast to
      // FrameLayout here.
      return new FragmentAppListBinding((FrameLayout) rootView, layout, rv, srl, sx);
    }
    // Example: if the layout has layout and rv but no srl, id is R.id.srl at the break and sx is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(missingId);
  }
}
