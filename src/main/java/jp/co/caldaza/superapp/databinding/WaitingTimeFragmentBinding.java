/*
 * Wraps the waiting-time screen: a ConstraintLayout root holding an expandable bar, advisement and
 * phone texts, call and navigation buttons, and the wait-time display. inflate builds the tree,
 * and bind resolves twenty-three children by id in alphabetical field order, then passes them with
 * the root to the private constructor. No field aliases the root, so getRoot is the only way to
 * reach it. A single missing id stops the whole bind, so callers get every view or an exception.
 */
package jp.co.caldaza.superapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.caldaza.superapp.R;

public final class WaitingTimeFragmentBinding implements ViewBinding {

    @NonNull
    public final FrameLayout acordionBar;

    @NonNull
    public final Button acordionButton;

    @NonNull
    public final TextView acordionTitle;

    @NonNull
    public final TextView advisementMemo;

    @NonNull
    public final TextView advisementTelNo;

    @NonNull
    public final TextView alertText;

    /**
     * This is a Button found by the backButton id, whereas the usage-history binding holds an
     * ImageButton under back_button.
     */
    @NonNull
    public final Button backButton;

    /**
     * Kept as a plain View, so callers needing a subclass must cast it themselves.
     */
    @NonNull
    public final View border;

    @NonNull
    public final Button callButton;

    @NonNull
    public final Button home;

    @NonNull
    public final LinearLayout homeLayout;

    @NonNull
    public final Button telephone;

    @NonNull
    public final LinearLayout telephoneLayout;

    @NonNull
    public final LinearLayout telephoneNoArea;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout titleBar;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final Button tsButton;

    @NonNull
    public final TextView unsolvedText;

    @NonNull
    public final TextView waitTime;

    @NonNull
    public final FrameLayout waitTimeArea;

    @NonNull
    public final TextView waitTimeMessage;

    @NonNull
    public final TextView waitTimeMinute;

    /**
     * Reachable only through getRoot. bind casts the inflated root to ConstraintLayout, so this
     * layout's root must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameter order must match the positional arguments in bind's return statement. Many
     * neighbours share a type, so a swap would still compile but bind the wrong view.
     */
    private WaitingTimeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout acordionBar,
            @NonNull Button acordionButton, @NonNull TextView acordionTitle, @NonNull TextView advisementMemo,
            @NonNull TextView advisementTelNo, @NonNull TextView alertText, @NonNull Button backButton,
            @NonNull View border, @NonNull Button callButton, @NonNull Button home,
            @NonNull LinearLayout homeLayout, @NonNull Button telephone, @NonNull LinearLayout telephoneLayout,
            @NonNull LinearLayout telephoneNoArea, @NonNull TextView title, @NonNull FrameLayout titleBar,
            @NonNull LinearLayout titleLayout, @NonNull Button tsButton, @NonNull TextView unsolvedText,
            @NonNull TextView waitTime, @NonNull FrameLayout waitTimeArea, @NonNull TextView waitTimeMessage,
            @NonNull TextView waitTimeMinute) {
        this.rootView = rootView;
        this.acordionBar = acordionBar;
        this.acordionButton = acordionButton;
        this.acordionTitle = acordionTitle;
        this.advisementMemo = advisementMemo;
        this.advisementTelNo = advisementTelNo;
        this.alertText = alertText;
        this.backButton = backButton;
        this.border = border;
        this.callButton = callButton;
        this.home = home;
        this.homeLayout = homeLayout;
        this.telephone = telephone;
        this.telephoneLayout = telephoneLayout;
        this.telephoneNoArea = telephoneNoArea;
        this.title = title;
        this.titleBar = titleBar;
        this.titleLayout = titleLayout;
        this.tsButton = tsButton;
        this.unsolvedText = unsolvedText;
        this.waitTime = waitTime;
        this.waitTimeArea = waitTimeArea;
        this.waitTimeMessage = waitTimeMessage;
        this.waitTimeMinute = waitTimeMinute;
    }

    /**
     * Returns the ConstraintLayout stored by the constructor. Each bind call creates a new
     * instance, so two binds over the same tree yield distinct objects that share the same views.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WaitingTimeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller must add the returned root to a
        // view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaitingTimeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params. Attaching is a
        // separate addView below, which throws NullPointerException when attachToParent is true
        // and parent is null.
        View root = inflater.inflate(R.layout.waiting_time_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaitingTimeFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step sets id before its lookup, so when a check breaks out, the error path reports
        // exactly that view. For example, if everything up to call_button resolves but home is
        // missing, the message ends with the resource name for R.id.home, and later ids are never
        // searched.
        missingId: {
            id = R.id.acordionBar;
            FrameLayout acordionBar = rootView.findViewById(id);
            if (acordionBar == null) {
                break missingId;
            }

            // findViewById casts to the declared type, so a view with this id but a different
            // class throws ClassCastException rather than the missing-view exception.
            id = R.id.acordionButton;
            Button acordionButton = rootView.findViewById(id);
            if (acordionButton == null) {
                break missingId;
            }

            id = R.id.acordionTitle;
            TextView acordionTitle = rootView.findViewById(id);
            if (acordionTitle == null) {
                break missingId;
            }

            id = R.id.advisement_memo;
            TextView advisementMemo = rootView.findViewById(id);
            if (advisementMemo == null) {
                break missingId;
            }

            id = R.id.advisement_tel_no;
            TextView advisementTelNo = rootView.findViewById(id);
            if (advisementTelNo == null) {
                break missingId;
            }

            id = R.id.alert_text;
            TextView alertText = rootView.findViewById(id);
            if (alertText == null) {
                break missingId;
            }

            id = R.id.backButton;
            Button backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            // Declared as View, so a view of any class under this id passes; only its absence
            // stops the bind.
            id = R.id.border;
            View border = rootView.findViewById(id);
            if (border == null) {
                break missingId;
            }

            id = R.id.call_button;
            Button callButton = rootView.findViewById(id);
            if (callButton == null) {
                break missingId;
            }

            id = R.id.home;
            Button home = rootView.findViewById(id);
            if (home == null) {
                break missingId;
            }

            id = R.id.home_layout;
            LinearLayout homeLayout = rootView.findViewById(id);
            if (homeLayout == null) {
                break missingId;
            }

            id = R.id.telephone;
            Button telephone = rootView.findViewById(id);
            if (telephone == null) {
                break missingId;
            }

            id = R.id.telephone_layout;
            LinearLayout telephoneLayout = rootView.findViewById(id);
            if (telephoneLayout == null) {
                break missingId;
            }

            id = R.id.telephone_no_area;
            LinearLayout telephoneNoArea = rootView.findViewById(id);
            if (telephoneNoArea == null) {
                break missingId;
            }

            // The title and titleBar ids have the same names the usage-history binding looks up,
            // but each bind searches only its own root, so they do not clash.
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

            id = R.id.title_layout;
            LinearLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.ts_button;
            Button tsButton = rootView.findViewById(id);
            if (tsButton == null) {
                break missingId;
            }

            id = R.id.unsolved_text;
            TextView unsolvedText = rootView.findViewById(id);
            if (unsolvedText == null) {
                break missingId;
            }

            id = R.id.wait_time;
            TextView waitTime = rootView.findViewById(id);
            if (waitTime == null) {
                break missingId;
            }

            id = R.id.wait_time_area;
            FrameLayout waitTimeArea = rootView.findViewById(id);
            if (waitTimeArea == null) {
                break missingId;
            }

            id = R.id.wait_time_message;
            TextView waitTimeMessage = rootView.findViewById(id);
            if (waitTimeMessage == null) {
                break missingId;
            }

            id = R.id.wait_time_minute;
            TextView waitTimeMinute = rootView.findViewById(id);
            if (waitTimeMinute == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all lookups pass, so a wrong root
            // type throws ClassCastException at this point, never the missing-view error.
            return new WaitingTimeFragmentBinding((ConstraintLayout) rootView, acordionBar, acordionButton,
                    acordionTitle, advisementMemo, advisementTelNo, alertText, backButton, border, callButton, home,
                    homeLayout, telephone, telephoneLayout, telephoneNoArea, title, titleBar, titleLayout, tsButton,
                    unsolvedText, waitTime, waitTimeArea, waitTimeMessage, waitTimeMinute);
        }
        // getResourceName gives the full package:type/entry form, and the error is thrown as
        // NullPointerException rather than returned, so bind never yields a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
