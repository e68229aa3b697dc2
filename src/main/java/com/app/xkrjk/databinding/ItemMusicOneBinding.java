/*
 * Connects a card-shaped item layout holding two text views, singer and song, to final fields.
 * Inflating goes through bind, which looks up the two children in order and builds the holder only
 * when both are present. If a child is missing, bind throws a NullPointerException naming that
 * id's resource, after a prefix produced by stringDecrypt.
 */
package com.app.xkrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.browser.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemMusicOneBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView singer;

  @NonNull
  public final AppCompatTextView song;

  private ItemMusicOneBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatTextView singer, @NonNull AppCompatTextView song) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.singer = singer;
    this.song = song;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, parent layout params are not applied and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so addView below is the only place the view gets
    // attached; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_music_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched, so breaking out reports singer if singer is missing,
    // and song only when singer was found.
    missingId: {
      // The cast throws ClassCastException if the top view of the layout is not a
      // MaterialCardView.
      MaterialCardView cardview = (MaterialCardView) rootView;

      id = R.id.singer;
      AppCompatTextView singer = ViewBindings.findChildViewById(rootView, id);
      if (singer == null) {
        break missingId;
      }

      id = R.id.song;
      AppCompatTextView song = ViewBindings.findChildViewById(rootView, id);
      if (song == null) {
        break missingId;
      }

      return new ItemMusicOneBinding((MaterialCardView) rootView, cardview, singer, song);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 50).concat(missingId));
  }

  public static String stringDecrypt(String message,int key ) {
    try {
      // 将十六进制转换为字节数组
      int len = message.length() / 2;
      char[] chars = message.toCharArray();
      byte[] data = new byte[len];
      for (int i = 0; i < len; i++) {
        // A character not found in the lookup string gives -1, and when that happens in the second
        // position every bit of the byte is set.
        data[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
      }
      // 解密
      byte k = (byte) (key ^ 0x2d);
      data[0] = (byte) (data[0] ^ 0x12);
      // Runs forward so data[i - 1] already holds its decoded value; running backward would XOR
      // against bytes that have not been decoded.
      for (int i = 1; i < data.length; i++) {
        data[i] = (byte) (data[i] ^ data[i - 1] ^ k);
      }
      return new String(data,"");
    }catch (Exception e){
      // The stack trace is printed and the empty string returned, so the error message still
      // carries the resource name.
      e.printStackTrace();
    }
    return "";
  }
}
