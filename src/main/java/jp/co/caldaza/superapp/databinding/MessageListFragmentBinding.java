/*
 * Binds the message_list_fragment layout, whose outer view is a LinearLayout holding a
 * RecyclerView. inflate builds the tree and calls bind. bind reuses the root as the container
 * field and looks up only the RecyclerView by ID, throwing a NullPointerException that names the
 * ID if it is absent.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class MessageListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView messageListRecyclerView;

  private MessageListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView messageListRecyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.messageListRecyclerView = messageListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the return value; attaching happens below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself, cast rather than looked up, so it can never be reported
      // missing and is the same object getRoot returns; a root of another type throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.message_list_recycler_view;
      RecyclerView messageListRecyclerView = rootView.findViewById(id);
      if (messageListRecyclerView == null) {
        break missingId;
      }

      return new MessageListFragmentBinding((LinearLayout) rootView, container,
          messageListRecyclerView);
    }
    // Reached only when the RecyclerView lookup fails, so the message always names
    // message_list_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
