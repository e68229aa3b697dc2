/*
 * Binds an inflated notification-style list row to typed fields for its card, icon card, image and
 * the date and name text views. Inflating always goes through bind, which checks each child id in
 * turn and stops at the first one not found. In that case it throws a NullPointerException that
 * joins the stringDecrypt result with the missing id's resource name. stringDecrypt maps character
 * pairs to bytes and then reverses a forward XOR chain keyed by its int argument.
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

public final class ItemInformListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView imageview1;

  @NonNull
  public final AppCompatTextView name;

  private ItemInformListBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatTextView date, @NonNull MaterialCardView iconCard,
      @NonNull AppCompatImageView imageview1, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.date = date;
    this.iconCard = iconCard;
    this.imageview1 = imageview1;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInformListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with no attach: the view is returned loose and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInformListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; attaching later through addView keeps one route into
    // bind, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_inform_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInformListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order (date, iconCard, imageview1, name), and id is updated before each
    // one, so a break reports the first child that is absent.
    missingId: {
      // The cast expects the layout root to be a MaterialCardView and throws ClassCastException if
      // it is not.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.imageview1;
      AppCompatImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemInformListBinding((MaterialCardView) rootView, cardview, date, iconCard,
          imageview1, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Key 87 gives this class its own prefix message; if stringDecrypt fails, the prefix is empty
    // and only the resource name remains.
    throw new NullPointerException(stringDecrypt("", 87).concat(missingId));
  }

  public static String stringDecrypt(String message,int key ) {
    try {
      // 将十六进制转换为字节数组
      int len = message.length() / 2;
      char[] chars = message.toCharArray();
      byte[] data = new byte[len];
      for (int i = 0; i < len; i++) {
        // Two characters make one byte: the first one's position in the lookup string is shifted
        // into the high four bits and OR-ed with the second one's position.
        data[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
      }
      // 解密
      byte k = (byte) (key ^ 0x61);
      data[0] = (byte) (data[0] ^ 0x04);
      for (int i = 1; i < data.length; i++) {
        // Undoes the chain from front to back, so data[i - 1] is already decoded when byte i uses
        // it.
        data[i] = (byte) (data[i] ^ data[i - 1] ^ k);
      }
      return new String(data,"");
    }catch (Exception e){
      // Any failure, including indexing an empty array or an unknown charset, ends here and the
      // method returns the empty string.
      e.printStackTrace();
    }
    return "";
  }
}
