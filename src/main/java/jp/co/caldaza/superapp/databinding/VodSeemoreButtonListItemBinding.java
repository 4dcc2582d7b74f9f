/*
 * Wraps a see-more list row: a LinearLayout root, exposed both through getRoot and as container,
 * holding one text view found by the see_more id. The factories inflate the row and bind it,
 * throwing when that text view is missing.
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

public final class VodSeemoreButtonListItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView seeMore;

    @NonNull
    private final LinearLayout rootView;

    private VodSeemoreButtonListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView seeMore) {
        this.rootView = rootView;
        this.container = container;
        this.seeMore = seeMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VodSeemoreButtonListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VodSeemoreButtonListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. The view is added to it afterwards only
        // when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.vod_seemore_button_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VodSeemoreButtonListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The cast comes before any id is assigned, so a wrong root type throws
            // ClassCastException rather than the missing-view error. Because id is set before the
            // only break, the error path never reads it unassigned.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.see_more;
            TextView seeMore = rootView.findViewById(id);
            if (seeMore == null) {
                break missingId;
            }

            return new VodSeemoreButtonListItemBinding((LinearLayout) rootView, container, seeMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
