/*
 * Binds the brand_activity layout, which sits under a ConstraintLayout root: a LinearLayout, a
 * back button, a description text and a scroll view. Both inflate methods pass the inflated root
 * to bind. bind finds each view by id in a fixed order and throws, naming the first one it cannot
 * find. The holder is created only when all four are present.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class BrandActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * This field has the same name as the android.widget.LinearLayout type; where an expression is
     * expected inside this class, the simple name resolves to the field, so static members of the
     * type would need the qualified name.
     */
    @NonNull
    public final LinearLayout LinearLayout;
    /**
     * Typed as Button here, while the same back_button id is cast to ImageButton in
     * AboutAppShowBinding; each class casts to the widget type its own layout uses.
     */
    @NonNull
    public final Button backButton;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ScrollView scrollView;
    
    private BrandActivityBinding(@NonNull final ConstraintLayout rootView, @NonNull final LinearLayout linearLayout, @NonNull final Button backButton, @NonNull final TextView descriptionText, @NonNull final ScrollView scrollView) {
        this.rootView = rootView;
        this.LinearLayout = linearLayout;
        this.backButton = backButton;
        this.descriptionText = descriptionText;
        this.scrollView = scrollView;
    }
    
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static BrandActivityBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static BrandActivityBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so bind receives the layout's root; with attachToParent true, parent
        // must be non-null or addView throws.
        final View root = inflater.inflate(R.layout.brand_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static BrandActivityBinding bind(@NonNull final View rootView) {
        // id holds the first required view that could not be found
        int id;
        // The checks run LinearLayout, back_button, description_text, then scrollView; the first
        // absent id in that order is the one reported.
        missing: {
            id = R.id.LinearLayout;
            final LinearLayout linearLayout = (LinearLayout)rootView.findViewById(id);
            if (linearLayout == null) {
                break missing;
            }
            id = R.id.back_button;
            final Button button = (Button)rootView.findViewById(id);
            if (button == null) {
                break missing;
            }
            id = R.id.description_text;
            final TextView textView = (TextView)rootView.findViewById(id);
            if (textView == null) {
                break missing;
            }
            id = R.id.scrollView;
            final ScrollView scrollView = (ScrollView)rootView.findViewById(id);
            if (scrollView == null) {
                break missing;
            }
            // The root is cast to ConstraintLayout here, so a different root type throws
            // ClassCastException only after all four lookups pass.
            return new BrandActivityBinding((ConstraintLayout)rootView, linearLayout, button, textView, scrollView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
