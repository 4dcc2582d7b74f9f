/*
 * Holds the inquiry_fragment layout's LinearLayout root together with its single TextView,
 * fc_number_text, which bind looks up once. Both inflate methods route through bind, so a layout
 * without that ID fails with a NullPointerException that names it.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class InquiryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fcNumberText;

  private InquiryFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView fcNumberText) {
    this.rootView = rootView;
    this.fcNumberText = fcNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InquiryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InquiryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root by hand still lets the parent shape
    // its layout params; a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.inquiry_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InquiryFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fc_number_text;
      TextView fcNumberText = rootView.findViewById(id);
      if (fcNumberText == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast requires the root to be a LinearLayout.
      return new InquiryFragmentBinding((LinearLayout) rootView, fcNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
