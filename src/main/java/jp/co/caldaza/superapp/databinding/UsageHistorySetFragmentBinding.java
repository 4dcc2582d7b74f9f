/*
 * Wraps the usage-history settings layout: inflate builds the view tree, and bind finds the back
 * button, switch, title and title bar by id and keeps them in final fields next to the root. The
 * constructor is private, so instances come only from these static factories.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class UsageHistorySetFragmentBinding implements ViewBinding {

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final SwitchCompat changeSwitch;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    private final LinearLayout rootView;

    private UsageHistorySetFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
            @NonNull SwitchCompat changeSwitch, @NonNull LinearLayout container, @NonNull TextView title,
            @NonNull FrameLayout titleBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.changeSwitch = changeSwitch;
        this.container = container;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UsageHistorySetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsageHistorySetFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attaching false lets the inflater size the root with the parent's
        // layout params. The view is attached below only on request, and then parent must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.usage_history_set_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsageHistorySetFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the id that failed. For example, a layout without change_switch leaves id at
        // R.id.change_switch, and the message names that resource.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.change_switch;
            SwitchCompat changeSwitch = rootView.findViewById(id);
            if (changeSwitch == null) {
                break missingId;
            }

            // The container field is the root itself, not a child lookup. A root that is not a
            // LinearLayout fails here with ClassCastException before title and titleBar are
            // checked.
            LinearLayout container = (LinearLayout) rootView;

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

            return new UsageHistorySetFragmentBinding((LinearLayout) rootView, backButton, changeSwitch, container,
                    title, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
