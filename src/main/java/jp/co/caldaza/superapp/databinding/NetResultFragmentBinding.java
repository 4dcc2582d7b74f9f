/*
 * Binds the net_result_fragment layout to thirteen typed views under a LinearLayout root. They are
 * a title bar with a close button, alert and success messages, and for both download and upload a
 * speed, its unit, a measuring label and a measuring-error label. The inflate overloads build the
 * tree and pass the root to bind, which finds each view by ID in field declaration order and stops
 * at the first absent one. A complete set yields a binding whose fields never change; an absent
 * view yields a NullPointerException naming its resource ID.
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

public final class NetResultFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView downloadMeasuring;

  @NonNull
  public final TextView downloadMeasuringError;

  @NonNull
  public final TextView downloadSpeed;

  @NonNull
  public final TextView downloadSpeedUnit;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView uploadMeasuring;

  @NonNull
  public final TextView uploadMeasuringError;

  @NonNull
  public final TextView uploadSpeed;

  @NonNull
  public final TextView uploadSpeedUnit;

  /**
   * Private, so a binding exists only after bind has found all thirteen views.
   */
  private NetResultFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertMessage, @NonNull ImageButton closeButton,
      @NonNull TextView downloadMeasuring, @NonNull TextView downloadMeasuringError,
      @NonNull TextView downloadSpeed, @NonNull TextView downloadSpeedUnit,
      @NonNull TextView successMessage, @NonNull TextView title, @NonNull FrameLayout titleBar,
      @NonNull TextView uploadMeasuring, @NonNull TextView uploadMeasuringError,
      @NonNull TextView uploadSpeed, @NonNull TextView uploadSpeedUnit) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.closeButton = closeButton;
    this.downloadMeasuring = downloadMeasuring;
    this.downloadMeasuringError = downloadMeasuringError;
    this.downloadSpeed = downloadSpeed;
    this.downloadSpeedUnit = downloadSpeedUnit;
    this.successMessage = successMessage;
    this.title = title;
    this.titleBar = titleBar;
    this.uploadMeasuring = uploadMeasuring;
    this.uploadMeasuringError = uploadMeasuringError;
    this.uploadSpeed = uploadSpeed;
    this.uploadSpeedUnit = uploadSpeedUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root with no container layout parameters; the
    // caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflate would otherwise return parent instead of
    // the inflated view that bind needs.
    View root = inflater.inflate(R.layout.net_result_fragment, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetResultFragmentBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the ID whose lookup returned null.
    int id;
    // The block ends in a return, so the statements after it run only after a break.
    missingId: {
      id = R.id.alertMessage;
      TextView alertMessage = rootView.findViewById(id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.downloadMeasuring;
      TextView downloadMeasuring = rootView.findViewById(id);
      if (downloadMeasuring == null) {
        break missingId;
      }

      // The measuring label and its error label are both required; a layout with one but not the
      // other stops at whichever is absent.
      id = R.id.downloadMeasuringError;
      TextView downloadMeasuringError = rootView.findViewById(id);
      if (downloadMeasuringError == null) {
        break missingId;
      }

      id = R.id.downloadSpeed;
      TextView downloadSpeed = rootView.findViewById(id);
      if (downloadSpeed == null) {
        break missingId;
      }

      id = R.id.downloadSpeedUnit;
      TextView downloadSpeedUnit = rootView.findViewById(id);
      if (downloadSpeedUnit == null) {
        break missingId;
      }

      id = R.id.successMessage;
      TextView successMessage = rootView.findViewById(id);
      if (successMessage == null) {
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

      id = R.id.uploadMeasuring;
      TextView uploadMeasuring = rootView.findViewById(id);
      if (uploadMeasuring == null) {
        break missingId;
      }

      id = R.id.uploadMeasuringError;
      TextView uploadMeasuringError = rootView.findViewById(id);
      if (uploadMeasuringError == null) {
        break missingId;
      }

      id = R.id.uploadSpeed;
      TextView uploadSpeed = rootView.findViewById(id);
      if (uploadSpeed == null) {
        break missingId;
      }

      id = R.id.uploadSpeedUnit;
      TextView uploadSpeedUnit = rootView.findViewById(id);
      if (uploadSpeedUnit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the outer view is not a LinearLayout, a case the
      // child lookups cannot detect.
      return new NetResultFragmentBinding((LinearLayout) rootView, alertMessage, closeButton,
          downloadMeasuring, downloadMeasuringError, downloadSpeed, downloadSpeedUnit,
          successMessage, title, titleBar, uploadMeasuring, uploadMeasuringError, uploadSpeed,
          uploadSpeedUnit);
    }
    // getResourceName yields package:type/entry, so a null uploadSpeedUnit lookup produces a
    // message ending in id/uploadSpeedUnit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
