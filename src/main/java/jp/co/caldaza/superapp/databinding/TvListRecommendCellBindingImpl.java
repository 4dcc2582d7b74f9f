/*
 * Fills a recommended-program cell from a Program. setProgram and invalidateAll set dirty bits and
 * request a rebind. executeBindings then takes and clears the bits, reads the program and notes
 * which of the logo URL, channel logo URL and start time are empty. It builds one date-and-time
 * string, applies fallbacks for the empty values and writes the results to the views. There is no
 * on-air state here, and the program logo goes through imageURLforRadius.
 */
package jp.co.caldaza.superapp.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.caldaza.superapp.models.Program;
import jp.co.caldaza.superapp.utils.BindingAdapters;

public class TvListRecommendCellBindingImpl extends TvListRecommendCellBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Begins with all bits set; invalidateAll in the constructor replaces this with 2 before the
     * first pass.
     */
    private long mDirtyFlags = -1;

    public TvListRecommendCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TvListRecommendCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root constraint, 1 is logo, 2 title, 3 day, 4 channellogo and 5 channel.
        super(bindingComponent, root, 0, (TextView) bindings[5], (ImageView) bindings[4], (ConstraintLayout) bindings[0], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        this.channel.setTag((Object) null);
        this.channellogo.setTag((Object) null);
        this.constraint.setTag((Object) null);
        this.day.setTag((Object) null);
        this.logo.setTag((Object) null);
        this.title.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to 2, which every mask-3 check below treats as "rebind everything".
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only id 1, the program, is accepted; any other id returns false so the caller knows it was
     * not handled.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 != variableId) {
            return false;
        }
        setProgram((Program) variable);
        return true;
    }

    /**
     * Marks bit 1 and schedules a rebind; the views update only when executeBindings runs.
     */
    public void setProgram(@Nullable Program Program) {
        this.mProgram = Program;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean programLogoUrlEmpty;
        boolean programChannelLogoUrlEmpty;
        boolean programStartTimeEmpty;
        String programTitle;
        String programLogoUrl;
        String programChannelLogoUrl;
        String programStartTime;
        String programChannelName;
        String dayText;
        // Taking and zeroing the flags under the lock keeps a concurrent setProgram from being
        // lost, because its bit lands after the reset.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Program program = this.mProgram;
        // With a null program every value is null, so all three empty checks are true. The day
        // text becomes "", channellogo gets the fixed drawable string and logo gets null.
        if ((dirtyFlags & 3) != 0) {
            if (program != null) {
                programTitle = program.getTitle();
                programLogoUrl = program.getLogoUrl();
                programChannelLogoUrl = program.getChannelLogoUrl();
                programStartTime = program.getStartTime();
                programChannelName = program.getChannelName();
            } else {
                programTitle = null;
                programLogoUrl = null;
                programChannelLogoUrl = null;
                programStartTime = null;
                programChannelName = null;
            }
            programLogoUrlEmpty = TextUtils.isEmpty(programLogoUrl);
            programChannelLogoUrlEmpty = TextUtils.isEmpty(programChannelLogoUrl);
            programStartTimeEmpty = TextUtils.isEmpty(programStartTime);
            // This test is always true here, because the branch is entered only with bit 1 or bit
            // 2 set. Bits 8, 4, 128 and 64 are not read later; only 16 is.
            if (dirtyFlags != 0) {
                if (programLogoUrlEmpty) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (programChannelLogoUrlEmpty) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (programStartTimeEmpty) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        } else {
            programTitle = null;
            programLogoUrl = null;
            programChannelName = null;
            programStartTime = null;
            programChannelLogoUrl = null;
            programLogoUrlEmpty = false;
            programChannelLogoUrlEmpty = false;
            programStartTimeEmpty = false;
        }
        // Bit 4 is set when the program has a start time to format
        if ((dirtyFlags & 16) != 0) {
            String startMonth;
            String startHour;
            String startWeekday;
            String startMinute;
            String startDay;
            if (programStartTime != null) {
                // Same start time layout as the list cell: month 0 to 1, day 2 to 3, weekday 4,
                // hour 5 to 6, minute 7 to 8. The end time holds the hour at 8 to 9 and the minute
                // at 10 to 11.
                startMonth = programStartTime.substring(0, 2);
                startHour = programStartTime.substring(5, 7);
                startWeekday = programStartTime.substring(4, 5);
                startMinute = programStartTime.substring(7, 9);
                startDay = programStartTime.substring(2, 4);
            } else {
                startMinute = null;
                startHour = null;
                startDay = null;
                startWeekday = null;
                startMonth = null;
            }
            String programEndTime;
            if (program != null) {
                programEndTime = program.getEndTime();
            } else {
                programEndTime = null;
            }
            String endMinute;
            String endHour;
            if (programEndTime != null) {
                endMinute = programEndTime.substring(10, 12);
                endHour = programEndTime.substring(8, 10);
            } else {
                endHour = null;
                endMinute = null;
            }
            // For start "0315W2130" and an end time holding "2245" at indices 8 to 11, dayText is
            // "03/15(W) 21:30~22:45".
            dayText = new StringBuilder().append(startMonth).append("/").append(startDay).append("").append("(").append(startWeekday).append(")").append(" ").append(startHour).append(":").append(startMinute).append("~").append(endHour).append(":").append(endMinute).toString();
        } else {
            dayText = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Order matters: the logo fallback copies the channel logo URL before that URL gets
            // its own fallback. When both are empty, logo receives the empty value and only
            // channellogo gets the fixed drawable reference.
            if (programLogoUrlEmpty) {
                programLogoUrl = programChannelLogoUrl;
            }
            if (programChannelLogoUrlEmpty) {
                programChannelLogoUrl = "@android:drawable/zaq";
            }
        } else {
            programLogoUrl = null;
            programChannelLogoUrl = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // An empty start time leaves bit 16 unset, so dayText is null at this point; it is
            // turned into "" here before being written.
            if (programStartTimeEmpty) {
                dayText = "";
            }
            TextViewBindingAdapter.setText(this.channel, programChannelName);
            // channellogo goes through imageURL, while the program logo uses imageURLforRadius.
            BindingAdapters.imageURL(this.channellogo, programChannelLogoUrl);
            TextViewBindingAdapter.setText(this.day, dayText);
            BindingAdapters.imageURLforRadius(this.logo, programLogoUrl);
            TextViewBindingAdapter.setText(this.title, programTitle);
        }
    }

    /**
     * No observable fields are registered, so field changes never request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
