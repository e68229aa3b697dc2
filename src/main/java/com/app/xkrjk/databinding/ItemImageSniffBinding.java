/*
 * Holds typed references to the views of one card-shaped list item so callers can reach its text
 * fields and image without looking them up again. Both inflate methods end in bind, and a caller
 * that already has an inflated root can call bind directly. bind checks the children one at a time
 * and throws on the first one that is missing, adding that id's resource name to a message
 * returned by stringDecrypt. stringDecrypt turns pairs of characters into bytes and then undoes a
 * running XOR chain seeded by its int argument.
 */
package com.app.xkrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.browser.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemImageSniffBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView size;

  private ItemImageSniffBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatTextView content, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView size) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.content = content;
    this.iconCard = iconCard;
    this.image = image;
    this.name = name;
    this.size = size;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSniffBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater gets no parent layout params, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSniffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand afterwards so both cases
    // reach bind the same way; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_sniff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSniffBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // child; if content is found but iconCard is not, the exception names iconCard.
    missingId: {
      // Casting the root throws ClassCastException if the layout's top view is not a
      // MaterialCardView.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      return new ItemImageSniffBinding((MaterialCardView) rootView, cardview, content, iconCard,
          image, name, size);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 1).concat(missingId));
  }

  /**
   * Returns an empty string whenever any step throws, because the catch below falls through to the
   * final return.
   */
  public static String stringDecrypt(String message,int key ) {
    try {
      // 将十六进制转换为字节数组
      int len = message.length() / 2;
      char[] chars = message.toCharArray();
      byte[] data = new byte[len];
      for (int i = 0; i < len; i++) {
        // The first character's position in the lookup string gives the high four bits and the
        // second gives the low four.
        data[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
      }
      // 解密
      byte k = (byte) (key ^ 0x08);
      // With an empty message, data has length 0, so this index throws and the catch returns the
      // empty string.
      data[0] = (byte) (data[0] ^ 0x14);
      for (int i = 1; i < data.length; i++) {
        // The loop must run forward because data[i - 1] already holds its decoded value, so each
        // output byte depends on every byte before it.
        data[i] = (byte) (data[i] ^ data[i - 1] ^ k);
      }
      // If the charset name is not supported, this throws UnsupportedEncodingException, which the
      // catch below handles.
      return new String(data,"");
    }catch (Exception e){
      e.printStackTrace();
    }
    return "";
  }
}
