/*
 * Wraps one feature title row: a LinearLayout root that also serves as container, an inner
 * LinearLayout with the border id, and the title text view. inflate creates the row, and bind
 * checks both children by id, throwing with the resource name when either is missing.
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

public final class VodFeatureTitleListItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout border;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView featureTitle;

    @NonNull
    private final LinearLayout rootView;

    private VodFeatureTitleListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout border,
            @NonNull LinearLayout container, @NonNull TextView featureTitle) {
        this.rootView = rootView;
        this.border = border;
        this.container = container;
        this.featureTitle = featureTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VodFeatureTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VodFeatureTitleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving parent with attachToParent false sizes the row from the parent's layout params
        // but leaves adding it to the caller. Passing true requires a non-null parent.
        View root = inflater.inflate(R.layout.vod_feature_title_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VodFeatureTitleListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If border is found but feature_title is not, id still holds R.id.feature_title at the
        // break, so the message ends with that resource name. The root cast between the two
        // lookups can instead throw ClassCastException.
        missingId: {
            id = R.id.border;
            LinearLayout border = rootView.findViewById(id);
            if (border == null) {
                break missingId;
            }

            LinearLayout container = (LinearLayout) rootView;

            id = R.id.feature_title;
            TextView featureTitle = rootView.findViewById(id);
            if (featureTitle == null) {
                break missingId;
            }

            return new VodFeatureTitleListItemBinding((LinearLayout) rootView, border, container, featureTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
