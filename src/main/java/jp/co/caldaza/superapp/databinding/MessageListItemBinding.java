/*
 * Binds one row of the message_list_item layout: an icon ImageView and two TextViews for the
 * subject and send date, inside a LinearLayout root. inflate builds the row and calls bind, which
 * is public and can also take an existing row view. bind looks up each child by ID and throws a
 * NullPointerException naming the first one not found.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class MessageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView sendDateUtc;

  @NonNull
  public final TextView subject;

  private MessageListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView sendDateUtc, @NonNull TextView subject) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.sendDateUtc = sendDateUtc;
    this.subject = subject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the new row, not parent, is returned; with a non-null parent it
    // still picks up that container's layout parameters.
    View root = inflater.inflate(R.layout.message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iconImage, then sendDateUtc, then subject; a break leaves id at the failed lookup
    // so the error names it.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.sendDateUtc;
      TextView sendDateUtc = rootView.findViewById(id);
      if (sendDateUtc == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the row's outer view is not a LinearLayout.
      return new MessageListItemBinding((LinearLayout) rootView, iconImage, sendDateUtc, subject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
