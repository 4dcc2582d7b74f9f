/*
 * Wraps the search result layout, whose root is a TableLayout holding one required WebView.
 * inflate builds the tree and passes it to bind, which looks up the WebView and throws with its
 * resource name if it is absent.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class TvListSearchResultFragmentBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final WebView tvListResultWebView;

  private TvListSearchResultFragmentBinding(@NonNull TableLayout rootView,
      @NonNull WebView tvListResultWebView) {
    this.rootView = rootView;
    this.tvListResultWebView = tvListResultWebView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvListSearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvListSearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand afterwards, so the binding always wraps the layout
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_list_search_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvListSearchResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the failure path after it reuse id to report which view was missing.
    missingId: {
      id = R.id.tvListResultWebView;
      WebView tvListResultWebView = rootView.findViewById(id);
      if (tvListResultWebView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a TableLayout.
      return new TvListSearchResultFragmentBinding((TableLayout) rootView, tvListResultWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
