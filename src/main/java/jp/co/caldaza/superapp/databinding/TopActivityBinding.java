/*
 * Collects the views of the top_activity layout: a bottom navigation LinearLayout with four
 * ImageButtons, a FrameLayout host and a second LinearLayout, all under a ConstraintLayout root.
 * inflate builds the tree and passes it to bind, which finds seven views by id in declaration
 * order and builds the holder, or throws a NullPointerException naming the first id it cannot
 * find. The root is also exposed as the field top, so top and getRoot refer to the same object.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TopActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomNavigationView;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final ImageButton button4;

  @NonNull
  public final FrameLayout navHostFragment;

  @NonNull
  public final LinearLayout navigationRootView;

  /**
   * Never looked up by id: bind assigns the root view itself, so this always equals what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout top;

  private TopActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomNavigationView, @NonNull ImageButton button1,
      @NonNull ImageButton button2, @NonNull ImageButton button3, @NonNull ImageButton button4,
      @NonNull FrameLayout navHostFragment, @NonNull LinearLayout navigationRootView,
      @NonNull ConstraintLayout top) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.navHostFragment = navHostFragment;
    this.navigationRootView = navigationRootView;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than the parent, which bind
    // needs; the addView below then attaches it, and a null parent with attachToParent true would
    // throw there.
    View root = inflater.inflate(R.layout.top_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigationView;
      LinearLayout bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.button1;
      ImageButton button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ImageButton button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      ImageButton button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      ImageButton button4 = rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      // The resource id nav_host_fragment is spelled differently from the field it fills, so a
      // change to one does not carry over to the other.
      id = R.id.nav_host_fragment;
      FrameLayout navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.navigationRootView;
      LinearLayout navigationRootView = rootView.findViewById(id);
      if (navigationRootView == null) {
        break missingId;
      }

      // No lookup or null check here: the root cannot be missing, and a root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout top = (ConstraintLayout) rootView;

      return new TopActivityBinding((ConstraintLayout) rootView, bottomNavigationView, button1,
          button2, button3, button4, navHostFragment, navigationRootView, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
