/*
 * Binds the seven child views of the manual_tab_fragment layout, including a ViewPager and a
 * material TabLayout, to typed final fields under a ConstraintLayout root. The inflate overloads
 * build the view tree and pass its root to bind. bind finds each child by ID in declaration order
 * and stops at the first absent one. On success the binding keeps the root for getRoot; otherwise
 * it throws a NullPointerException naming the resource ID that was not found.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.caldaza.superapp.R;

public final class ManualTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout containerSupportTab;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  /**
   * Reachable only through bind, which guarantees that none of the arguments is null.
   */
  private ManualTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull FrameLayout containerSupportTab,
      @NonNull FrameLayout frameLayout, @NonNull ViewPager pager, @NonNull TabLayout tabLayout,
      @NonNull TextView title, @NonNull FrameLayout titleBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.containerSupportTab = containerSupportTab;
    this.frameLayout = frameLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without container layout parameters; the caller
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the inflated view rather than the parent; any attaching
    // happens on the next lines, after parent has supplied the layout parameters.
    View root = inflater.inflate(R.layout.manual_tab_fragment, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this call throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualTabFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just sought, so
    // only the first absent view in this order is reported.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.containerSupportTab;
      FrameLayout containerSupportTab = rootView.findViewById(id);
      if (containerSupportTab == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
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

      // Casting rootView throws ClassCastException when the layout's outer view is not a
      // ConstraintLayout.
      return new ManualTabFragmentBinding((ConstraintLayout) rootView, backButton,
          containerSupportTab, frameLayout, pager, tabLayout, title, titleBar);
    }
    // The numeric ID becomes its package:type/entry resource name, so a null pager, for instance,
    // is reported by a name ending in id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
