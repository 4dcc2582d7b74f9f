/*
 * Binds the tv_guide_fragment layout, whose root must be a ConstraintLayout, to typed fields for
 * its two ImageButtons and its WebView. inflate creates the tree and passes its root to bind. bind
 * looks up each required id in turn and throws a NullPointerException naming the first one that is
 * absent.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TvGuideFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonTvList;

  @NonNull
  public final ImageButton buttonTvSearch;

  @NonNull
  public final WebView tvGuideWebView;

  private TvGuideFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonTvList, @NonNull ImageButton buttonTvSearch,
      @NonNull WebView tvGuideWebView) {
    this.rootView = rootView;
    this.buttonTvList = buttonTvList;
    this.buttonTvSearch = buttonTvSearch;
    this.tvGuideWebView = tvGuideWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent but returns
    // the layout's own root. parent must be non-null when attachToParent is true, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.tv_guide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvGuideFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block
    // and its id is reported.
    int id;
    missingId: {
      id = R.id.button_tv_list;
      ImageButton buttonTvList = rootView.findViewById(id);
      if (buttonTvList == null) {
        break missingId;
      }

      id = R.id.button_tv_search;
      ImageButton buttonTvSearch = rootView.findViewById(id);
      if (buttonTvSearch == null) {
        break missingId;
      }

      id = R.id.tvGuideWebView;
      WebView tvGuideWebView = rootView.findViewById(id);
      if (tvGuideWebView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root of the wrong type therefore
      // surfaces as ClassCastException rather than the missing-view error.
      return new TvGuideFragmentBinding((ConstraintLayout) rootView, buttonTvList, buttonTvSearch,
          tvGuideWebView);
    }
    // id still holds the id of the failed lookup here. For example, it is R.id.tvGuideWebView if
    // the WebView is absent, and that id's resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
