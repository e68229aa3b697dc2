/*
 * Binds the item_home_tools layout, whose root is a single ImageView. inflate builds it, and bind
 * casts the root and stores it both as the root and as imageview1. bind does no child lookup, so
 * it never throws for a missing id; a root that is not an ImageView fails at the cast.
 */
package com.app.xkrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.browser.R;

public final class ItemHomeToolsBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageview1;

  private ItemHomeToolsBinding(@NonNull ImageView rootView, @NonNull ImageView imageview1) {
    this.rootView = rootView;
    this.imageview1 = imageview1;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent by hand, so bind receives the layout root. A
    // true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_home_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeToolsBinding bind(@NonNull View rootView) {
    ImageView imageview1 = (ImageView) rootView;
    return new ItemHomeToolsBinding((ImageView) rootView, imageview1);
  }
}
