/*
 * Binds the login_caption_activity layout: a ConstraintLayout root with a border view, two
 * buttons, a caption text, a scroll view, a title text and a WebView. bind checks each child ID in
 * order and throws a NullPointerException naming the first one missing. contentArea is not looked
 * up; it is the root itself. The inflate methods end in bind, so the same checks apply however the
 * tree was built.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class LoginCaptionActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  /**
   * Refers to the root ConstraintLayout, not a separate child; it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentArea;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button loginButtonId;

  @NonNull
  public final TextView loginCaptionInfo;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView titleBar;

  /**
   * Held like any other child; bind only finds it and does not configure it.
   */
  @NonNull
  public final WebView webView;

  private LoginCaptionActivityBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull ConstraintLayout contentArea, @NonNull Button loginButton,
      @NonNull Button loginButtonId, @NonNull TextView loginCaptionInfo,
      @NonNull ScrollView scroll, @NonNull TextView titleBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.border = border;
    this.contentArea = contentArea;
    this.loginButton = loginButton;
    this.loginButtonId = loginButtonId;
    this.loginCaptionInfo = loginCaptionInfo;
    this.scroll = scroll;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginCaptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginCaptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; the explicit addView below needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.login_caption_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginCaptionActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.border;
      View border = rootView.findViewById(id);
      if (border == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds border's ID; this step cannot break out, and a
      // root that is not a ConstraintLayout throws a ClassCastException before login_button is
      // searched.
      ConstraintLayout contentArea = (ConstraintLayout) rootView;

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_button_id;
      Button loginButtonId = rootView.findViewById(id);
      if (loginButtonId == null) {
        break missingId;
      }

      id = R.id.login_caption_info;
      TextView loginCaptionInfo = rootView.findViewById(id);
      if (loginCaptionInfo == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TextView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Last lookup; if only webView is missing, every other child was found and the message names
      // webView.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // contentArea and the first argument are the same cast root, so two constructor parameters
      // receive one object.
      return new LoginCaptionActivityBinding((ConstraintLayout) rootView, border, contentArea,
          loginButton, loginButtonId, loginCaptionInfo, scroll, titleBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
