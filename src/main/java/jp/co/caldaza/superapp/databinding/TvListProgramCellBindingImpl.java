/*
 * Fills a program list cell from a Program using a bit set of dirty flags. setProgram and
 * invalidateAll mark flags and request a rebind. executeBindings later takes the flags and reads
 * the program. It then adds bits that record which branches apply (on air or not, empty logo URL,
 * empty start time) and derives the texts and the logo from them. Flag access is synchronized, so
 * a change made during a pass is kept for the next pass.
 */
package jp.co.caldaza.superapp.databinding;

import android.graphics.Typeface;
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

import jp.co.caldaza.superapp.R;
import jp.co.caldaza.superapp.models.Program;
import jp.co.caldaza.superapp.utils.BindingAdapters;

public class TvListProgramCellBindingImpl extends TvListProgramCellBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with the value 2
     * before the first pass.
     */
    private long mDirtyFlags = -1;

    public TvListProgramCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 6 views into an array indexed by position; both lookup
        // tables are null because there are no included layouts or extra id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TvListProgramCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root ConstraintLayout, 1 is logo, 2 title, 3 day, 4 time and 5 channel
        // name.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[3], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2]);
        // Clears the tags that mapBindings used to find each view; setRootTag then records this
        // binding on the root.
        this.channelName.setTag((Object) null);
        this.day.setTag((Object) null);
        this.logo.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.time.setTag((Object) null);
        this.title.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them. The value 2 is enough because every check
     * in executeBindings tests mask 3, which covers it and the program bit 1.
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
     * Only variable id 1, the program, is handled; returning false for any other id tells the
     * caller the variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (1 != variableId) {
            return false;
        }
        setProgram((Program) variable);
        return true;
    }

    /**
     * Stores the program, marks bit 1, notifies listeners of property 1 and schedules a rebind.
     * The views change only when executeBindings runs.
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
        // Reading and clearing the flags in one synchronized step means that a setProgram call
        // made during this pass sets its bit afresh and triggers another pass instead of being
        // wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Program program = this.mProgram;
        String programTitle;
        boolean nowOnAir;
        String programStartTime;
        int dayTextColor;
        Typeface dayTypeface;
        boolean logoUrlEmpty;
        boolean startTimeEmpty;
        String programChannelName;
        String programLogoUrl;
        // Bit 0: program changed, bit 1: full rebind requested
        if ((dirtyFlags & 3) != 0) {
            // A null program binds as not on air with every field null, so the time and day texts
            // become "" and the logo URL stays null.
            if (program != null) {
                programTitle = program.getTitle();
                nowOnAir = program.isNowOnAir();
                programLogoUrl = program.getLogoUrl();
                programStartTime = program.getStartTime();
                programChannelName = program.getChannelName();
            } else {
                programTitle = null;
                nowOnAir = false;
                programLogoUrl = null;
                programStartTime = null;
                programChannelName = null;
            }
            // 0x10, 0x40 and 0x400 mark "not on air", and 0x20, 0x80 and 0x800 mark "on air". Only
            // 0x10 is read below, to decide whether a date is needed.
            if ((dirtyFlags & 3) != 0) {
                if (nowOnAir) {
                    dirtyFlags |= 0x20 | 0x80 | 0x800;
                } else {
                    dirtyFlags |= 0x10 | 0x40 | 0x400;
                }
            }
            // On air, the day view shows in colorTv and bold; otherwise it uses colorGray and the
            // default typeface.
            dayTextColor = nowOnAir ? getColorFromResource(this.day, R.color.colorTv) : getColorFromResource(this.day, R.color.colorGray);
            dayTypeface = nowOnAir ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            logoUrlEmpty = TextUtils.isEmpty(programLogoUrl);
            startTimeEmpty = TextUtils.isEmpty(programStartTime);
            // 0x8 marks an empty logo URL, so the channel logo is fetched as a fallback; 0x100
            // marks a non-empty start time, so a time range is built.
            if ((dirtyFlags & 3) != 0) {
                if (logoUrlEmpty) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (startTimeEmpty) {
                    dirtyFlags |= 0x200;
                } else {
                    dirtyFlags |= 0x100;
                }
            }
            // 0x1000 is set only when the program is not on air and has a start time, which is the
            // one case where a date string is built.
            if ((dirtyFlags & 0x10) != 0) {
                if (startTimeEmpty) {
                    dirtyFlags |= 0x2000;
                } else {
                    dirtyFlags |= 0x1000;
                }
            }
        } else {
            programTitle = null;
            nowOnAir = false;
            dayTextColor = 0;
            dayTypeface = null;
            programLogoUrl = null;
            programStartTime = null;
            logoUrlEmpty = false;
            startTimeEmpty = false;
            programChannelName = null;
        }
        String channelLogoUrl;
        String dateText;
        String timeText;
        // 0x1108 is the union of the bits that need more program fields: 0x1000 for the date,
        // 0x100 for the time and 0x8 for the channel logo.
        if ((dirtyFlags & 0x1108) != 0) {
            String endHour;
            String endMinute;
            if ((dirtyFlags & 0x100) != 0) {
                String programEndTime;
                if (program != null) {
                    programEndTime = program.getEndTime();
                } else {
                    programEndTime = null;
                }
                if (programEndTime != null) {
                    // The end time carries the hour at indices 8 to 9 and the minutes at 10 to 11.
                    // With "2245" there, endHour is "22" and endMinute is "45"; a non-null end
                    // time shorter than 12 characters makes substring throw.
                    endMinute = programEndTime.substring(10, 12);
                    endHour = programEndTime.substring(8, 10);
                } else {
                    endHour = null;
                    endMinute = null;
                }
            } else {
                endHour = null;
                endMinute = null;
            }
            channelLogoUrl = (dirtyFlags & 0x8) != 0 && program != null ? program.getChannelLogoUrl() : null;
            if ((dirtyFlags & 0x1100) != 0) {
                // Re-reads the start time from the program; programStartTime serves only when
                // program is null.
                String startTime = program != null ? program.getStartTime() : programStartTime;
                if ((dirtyFlags & 0x1000) != 0) {
                    String month;
                    String weekday;
                    String dayOfMonth;
                    if (startTime != null) {
                        // Start time layout: indices 0 to 1 hold the month, 2 to 3 the day of
                        // month, 4 a single weekday character, 5 to 6 the hour and 7 to 8 the
                        // minute. For "0315W2130", dateText becomes "03/15(W)".
                        month = startTime.substring(0, 2);
                        weekday = startTime.substring(4, 5);
                        dayOfMonth = startTime.substring(2, 4);
                    } else {
                        dayOfMonth = null;
                        weekday = null;
                        month = null;
                    }
                    dateText = month + "/" + dayOfMonth + "(" + weekday + ")";
                } else {
                    dateText = null;
                }
                if ((dirtyFlags & 0x100) != 0) {
                    String startHour;
                    String startMinute;
                    if (startTime != null) {
                        startHour = startTime.substring(5, 7);
                        startMinute = startTime.substring(7, 9);
                    } else {
                        startMinute = null;
                        startHour = null;
                    }
                    // With start "0315W2130" and an end time holding "2245", timeText is
                    // "21:30~22:45".
                    timeText = startHour + ":" + startMinute + "~" + endHour + ":" + endMinute;
                } else {
                    timeText = null;
                }
            } else {
                timeText = null;
                dateText = null;
            }
        } else {
            timeText = null;
            dateText = null;
            channelLogoUrl = null;
        }
        // Fallbacks: an empty logo URL is replaced by the channel logo fetched above, and an empty
        // start time shows as an empty time instead of a range.
        if ((dirtyFlags & 3) != 0) {
            if (logoUrlEmpty) {
                programLogoUrl = channelLogoUrl;
            }
            if (startTimeEmpty) {
                timeText = "";
            }
        } else {
            timeText = null;
            programLogoUrl = null;
        }
        // Without 0x10 the program is on air, so dateText is dropped because the day view shows a
        // fixed label instead.
        if ((dirtyFlags & 0x10) != 0) {
            if (startTimeEmpty) {
                dateText = "";
            }
        } else {
            dateText = null;
        }
        // On air, the day view gets the fixed label; otherwise it gets the date, or "" when there
        // is no start time.
        String dayText = (dirtyFlags & 3) != 0 ? nowOnAir ? "\u653e\u9001\u4e2d" : dateText : null;
        // Views are touched only when bit 1 or bit 2 was set, so a pass with no dirty bits leaves
        // them unchanged.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.channelName, programChannelName);
            TextViewBindingAdapter.setText(this.day, dayText);
            this.day.setTextColor(dayTextColor);
            this.day.setTypeface(dayTypeface);
            // Receives the program's logo URL or, if that was empty, the channel logo URL, which
            // may itself be null.
            BindingAdapters.imageURL(this.logo, programLogoUrl);
            TextViewBindingAdapter.setText(this.time, timeText);
            TextViewBindingAdapter.setText(this.title, programTitle);
        }
    }

    /**
     * No observable fields are tracked (the local field count is 0), so a field change never
     * causes a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
