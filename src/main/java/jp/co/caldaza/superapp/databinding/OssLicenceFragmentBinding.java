/*
 * Binds the oss_licence_fragment layout: a LinearLayout root with a title bar, its title and back
 * button, and a LinearLayout held as layoutRoot. inflate builds the tree and calls bind. bind
 * finds the four children by ID in a fixed order and throws a NullPointerException naming the
 * first one that is absent.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class OssLicenceFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  private OssLicenceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout layoutRoot, @NonNull TextView title,
      @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layoutRoot = layoutRoot;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OssLicenceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OssLicenceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the new view as the return value; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.oss_licence_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OssLicenceFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID sought here is back_button, not the field's spelling, so a layout without that ID
      // makes bind throw with that name.
      id = R.id.back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Found by ID lookup, and findViewById also checks the root itself, so this is the same
      // object as the root only if the root carries the layoutRoot ID.
      id = R.id.layoutRoot;
      LinearLayout layoutRoot = rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBar;
      FrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new OssLicenceFragmentBinding((LinearLayout) rootView, backButton, layoutRoot, title,
          titleBar);
    }
    // The numeric ID is turned into its package:type/entry name, so a null titleBar lookup gives a
    // message ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
