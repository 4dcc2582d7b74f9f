/*
 * Holds typed references to the views of R.layout.tsorder_completed_fragment. The inflate
 * overloads inflate the layout and pass its root to bind, which finds eight views by ID in a fixed
 * order and builds the instance only if all eight exist. A missing ID ends bind with a
 * NullPointerException that names that ID.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

/**
 * A collection of references to Views which have IDs.
 */
public final class TsorderCompletedFragmentBinding implements ViewBinding {
  /**
   * The root that getRoot returns, cast to ConstraintLayout after the eight lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final FrameLayout controlPalette;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  private TsorderCompletedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @NonNull FrameLayout controlPalette,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull TextView text1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.controlPalette = controlPalette;
    this.image1 = image1;
    this.image2 = image2;
    this.text1 = text1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsorderCompletedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_* attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsorderCompletedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the value passed on to bind is the
    // layout's own root and not parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tsorder_completed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsorderCompletedFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Each lookup either stores its view or breaks out of the block with id set to the ID that was
    // not found. With several IDs missing, only the earliest in this order is reported, for
    // example closeButton before image1.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = (Button) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.control_palette;
      // findViewById also matches the root and views at any depth, and the cast fails with
      // ClassCastException if the ID belongs to a different view type.
      FrameLayout controlPalette = (FrameLayout) rootView.findViewById(id);
      if (controlPalette == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = (ImageView) rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = (TextView) rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      // Only reached with all eight views non-null, which is what lets the fields be declared
      // @NonNull.
      return new TsorderCompletedFragmentBinding((ConstraintLayout) rootView, closeButton,
          controlPalette, image1, image2, text1, textView2, textView3, textView4);
    }
    // Converts the failing numeric ID into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
