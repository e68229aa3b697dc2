/*
 * Binds the fragment_four layout, a ScrollView root with twenty-three child views: three cards,
 * four item rows, three buttons and thirteen text views. Item rows one to four each have a name
 * and a content text view, while buttons exist only for one, two and three. inflate creates the
 * tree, and bind resolves all twenty-three ids in alphabetical order of their names. The binding
 * is built only once every one is found, and otherwise the first missing id is reported by name.
 */
package com.app.xkrjk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.browser.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentFourBinding implements ViewBinding {
  /**
   * The root is a ScrollView, and getRoot returns it with that type, so callers can use scrolling
   * methods on it without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final TextView content;

  /**
   * fourContent and fourName belong to the fourth item row, which, unlike rows one to three, has
   * no matching Button field.
   */
  @NonNull
  public final TextView fourContent;

  @NonNull
  public final TextView fourName;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final LinearLayout itemFour;

  @NonNull
  public final LinearLayout itemOne;

  @NonNull
  public final LinearLayout itemThree;

  @NonNull
  public final LinearLayout itemTwo;

  @NonNull
  public final TextView name;

  /**
   * one, two and three are Buttons, while the similarly named oneName, oneContent and the others
   * are TextViews.
   */
  @NonNull
  public final Button one;

  @NonNull
  public final TextView oneContent;

  @NonNull
  public final TextView oneName;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button three;

  @NonNull
  public final TextView threeContent;

  @NonNull
  public final TextView threeName;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button two;

  @NonNull
  public final TextView twoContent;

  @NonNull
  public final TextView twoName;

  /**
   * Takes twenty-four positional arguments, the root first, then the children in the order bind
   * looks them up. Thirteen are TextViews, so a wrong position still compiles.
   */
  private FragmentFourBinding(@NonNull ScrollView rootView, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull TextView content, @NonNull TextView fourContent,
      @NonNull TextView fourName, @NonNull MaterialCardView iconCard,
      @NonNull LinearLayout itemFour, @NonNull LinearLayout itemOne,
      @NonNull LinearLayout itemThree, @NonNull LinearLayout itemTwo, @NonNull TextView name,
      @NonNull Button one, @NonNull TextView oneContent, @NonNull TextView oneName,
      @NonNull TextView size, @NonNull TextView subtitle, @NonNull Button three,
      @NonNull TextView threeContent, @NonNull TextView threeName, @NonNull TextView title,
      @NonNull Button two, @NonNull TextView twoContent, @NonNull TextView twoName) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.content = content;
    this.fourContent = fourContent;
    this.fourName = fourName;
    this.iconCard = iconCard;
    this.itemFour = itemFour;
    this.itemOne = itemOne;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
    this.name = name;
    this.one = one;
    this.oneContent = oneContent;
    this.oneName = oneName;
    this.size = size;
    this.subtitle = subtitle;
    this.three = three;
    this.threeContent = threeContent;
    this.threeName = threeName;
    this.title = title;
    this.two = two;
    this.twoContent = twoContent;
    this.twoName = twoName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind received; the binding never replaces its root.
    return rootView;
  }

  @NonNull
  public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, equal to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the ScrollView itself rather than parent,
    // which the cast in bind needs.
    View root = inflater.inflate(R.layout.fragment_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFourBinding bind(@NonNull View rootView) {
    // Updated before each of the twenty-three lookups, so after a break it holds the id that
    // failed.
    int id;
    missingId: {
      id = R.id.cardOne;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.cardTwo;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fourContent;
      TextView fourContent = ViewBindings.findChildViewById(rootView, id);
      if (fourContent == null) {
        break missingId;
      }

      id = R.id.fourName;
      TextView fourName = ViewBindings.findChildViewById(rootView, id);
      if (fourName == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.itemFour;
      LinearLayout itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.itemOne;
      LinearLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.itemThree;
      LinearLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.itemTwo;
      LinearLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Because the order is alphabetical, one is checked before oneContent and oneName, and three
      // before threeContent and threeName.
      id = R.id.one;
      Button one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.oneContent;
      TextView oneContent = ViewBindings.findChildViewById(rootView, id);
      if (oneContent == null) {
        break missingId;
      }

      id = R.id.oneName;
      TextView oneName = ViewBindings.findChildViewById(rootView, id);
      if (oneName == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // subtitle is lower-case here, a different resource id from the subTitle used by the dialog
      // layouts, since resource names are case-sensitive.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.three;
      Button three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.threeContent;
      TextView threeContent = ViewBindings.findChildViewById(rootView, id);
      if (threeContent == null) {
        break missingId;
      }

      id = R.id.threeName;
      TextView threeName = ViewBindings.findChildViewById(rootView, id);
      if (threeName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.two;
      Button two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.twoContent;
      TextView twoContent = ViewBindings.findChildViewById(rootView, id);
      if (twoContent == null) {
        break missingId;
      }

      id = R.id.twoName;
      TextView twoName = ViewBindings.findChildViewById(rootView, id);
      if (twoName == null) {
        break missingId;
      }

      // The ScrollView cast comes only after all twenty-three lookups have succeeded. The
      // arguments must line up with the constructor, because swapping two TextViews such as
      // twoName and twoContent would compile but bind the wrong views.
      return new FragmentFourBinding((ScrollView) rootView, cardOne, cardTwo, content, fourContent,
          fourName, iconCard, itemFour, itemOne, itemThree, itemTwo, name, one, oneContent, oneName,
          size, subtitle, three, threeContent, threeName, title, two, twoContent, twoName);
    }
    // Example: if the layout lacks twoName but has everything else, the twenty-two earlier lookups
    // pass, id ends as R.id.twoName, and that resource's name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(missingId);
  }
}
