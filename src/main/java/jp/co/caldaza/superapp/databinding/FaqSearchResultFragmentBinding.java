/*
 * Binds the faq_search_result_fragment layout, whose root is a TableLayout holding one WebView, to
 * final fields. inflate builds the tree and bind looks up the WebView. bind either returns the
 * binding or throws an exception naming the missing ID.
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

public final class FaqSearchResultFragmentBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root type is TableLayout, so getRoot returns that type.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final WebView faqResultWebView;

  private FaqSearchResultFragmentBinding(@NonNull TableLayout rootView,
      @NonNull WebView faqResultWebView) {
    this.rootView = rootView;
    this.faqResultWebView = faqResultWebView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqSearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added to it before bind
   * runs.
   */
  @NonNull
  public static FaqSearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_search_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqSearchResultFragmentBinding bind(@NonNull View rootView) {
    // Jumps to the error below when the required view is missing.
    int id;
    // With a single lookup, the only ID that can be reported is faqResultWebView.
    missingId: {
      id = R.id.faqResultWebView;
      WebView faqResultWebView = rootView.findViewById(id);
      if (faqResultWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a TableLayout.
      return new FaqSearchResultFragmentBinding((TableLayout) rootView, faqResultWebView);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
