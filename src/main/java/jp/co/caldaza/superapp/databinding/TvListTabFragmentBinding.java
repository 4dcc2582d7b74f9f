/*
 * Gives typed access to the tab fragment layout: a ConstraintLayout root containing two
 * FrameLayouts, a ViewPager and two TabLayouts. inflate creates the tree and always routes it
 * through bind. bind resolves the five children in declaration order and builds the holder only
 * after all of them are found. The first missing id is reported by resource name in a
 * NullPointerException.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.co.caldaza.superapp.R;

public final class TvListTabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerSupportTab;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabLayout tabLayoutGenre;

  /**
   * Private and called only from bind after every lookup has succeeded, so each field is non-null.
   */
  private TvListTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerSupportTab, @NonNull FrameLayout frameLayout,
      @NonNull ViewPager pager, @NonNull TabLayout tabLayout, @NonNull TabLayout tabLayoutGenre) {
    this.rootView = rootView;
    this.containerSupportTab = containerSupportTab;
    this.frameLayout = frameLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tabLayoutGenre = tabLayoutGenre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvListTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvListTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says, so the binding wraps the inflated root
    // rather than the parent. The next lines attach it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.tv_list_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvListTabFragmentBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so the code after the block can name the missing view. For example,
    // if tab_layout is absent, containerSupportTab, frame_layout and pager have already been found
    // and the message names tab_layout.
    int id;
    missingId: {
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

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_genre;
      TabLayout tabLayoutGenre = rootView.findViewById(id);
      if (tabLayoutGenre == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TvListTabFragmentBinding((ConstraintLayout) rootView, containerSupportTab,
          frameLayout, pager, tabLayout, tabLayoutGenre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
