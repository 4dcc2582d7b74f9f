/*
 * Binds the catv_dialog layout, which has two buttons and two text views under a ConstraintLayout
 * root. The root also serves as the content area. Both inflate methods pass the root to bind,
 * which finds the buttons and texts by id in order. It throws a NullPointerException naming the
 * first one absent. The content area is taken from the root itself rather than looked up.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class CatvDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button about;
    @NonNull
    public final Button back;
    /**
     * This is the same object as rootView; bind assigns the cast root instead of searching for an
     * id.
     */
    @NonNull
    public final ConstraintLayout contentArea;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView text2;
    
    private CatvDialogBinding(@NonNull final ConstraintLayout rootView, @NonNull final Button about, @NonNull final Button back, @NonNull final ConstraintLayout contentArea, @NonNull final TextView text, @NonNull final TextView text2) {
        this.rootView = rootView;
        this.about = about;
        this.back = back;
        this.contentArea = contentArea;
        this.text = text;
        this.text2 = text2;
    }
    
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    
    @NonNull
    public static CatvDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static CatvDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached so bind gets the layout's own root; attachToParent true with a null
        // parent throws at addView.
        final View root = inflater.inflate(R.layout.catv_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static CatvDialogBinding bind(@NonNull final View rootView) {
        // id holds the first required view that could not be found
        int id;
        // The order of the checks is about, back, text, then text2, which decides which id the
        // error names when several are missing.
        missing: {
            id = R.id.about;
            final Button about = (Button)rootView.findViewById(id);
            if (about == null) {
                break missing;
            }
            id = R.id.back;
            final Button back = (Button)rootView.findViewById(id);
            if (back == null) {
                break missing;
            }
            // The root is cast here, between the button and text lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException even when text or text2 is also missing.
            final ConstraintLayout contentArea = (ConstraintLayout)rootView;
            id = R.id.text;
            final TextView text = (TextView)rootView.findViewById(id);
            if (text == null) {
                break missing;
            }
            id = R.id.text2;
            final TextView text2 = (TextView)rootView.findViewById(id);
            if (text2 == null) {
                break missing;
            }
            // rootView is cast again here; it is the same object as contentArea.
            return new CatvDialogBinding((ConstraintLayout)rootView, about, back, contentArea, text, text2);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
