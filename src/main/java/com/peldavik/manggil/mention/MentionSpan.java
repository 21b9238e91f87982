/*
 * Marks a mention inside editable text. It draws with the normal or selected colors from its
 * MentionSpanConfig and, when tapped in a MentionsEditText, moves the cursor to its end and
 * toggles its selected state. It also parcels itself, so MentionsEditable can save and restore
 * mentions together with their colors, display mode and selection.
 */
package com.peldavik.manggil.mention;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.peldavik.manggil.ui.MentionsEditText;

public class MentionSpan extends ClickableSpan implements Parcelable {

    private final Mentionable mentionable;

    private MentionSpanConfig config;
    private boolean selected = false;
    /**
     * Stays FULL until setDisplayMode changes it; the mode decides which text getDisplayText asks
     * the mentionable for.
     */
    private Mentionable.MentionDisplayMode displayMode = Mentionable.MentionDisplayMode.FULL;

    public MentionSpan(@NonNull Mentionable mentionable) {
        this.mentionable = mentionable;
        // Uses the builder's default colors.
        this.config = new MentionSpanConfig.Builder().build();
    }

    public MentionSpan(@NonNull Mentionable mentionable,
                       @NonNull MentionSpanConfig config) {
        this.mentionable = mentionable;
        this.config = config;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four colors, the display
     * mode ordinal, the selected flag (1 or 0), then the mentionable.
     */
    public MentionSpan(Parcel in) {
        int normalColor = in.readInt();
        int normalBg = in.readInt();
        int selectedColor = in.readInt();
        int selectedBg = in.readInt();
        config = new MentionSpanConfig(normalColor, normalBg, selectedColor, selectedBg);
        // The mode is stored as its ordinal, so reordering MentionDisplayMode would change which
        // mode existing parcels restore to.
        displayMode = Mentionable.MentionDisplayMode.values()[in.readInt()];
        setSelected(in.readInt() == 1);
        mentionable = in.readParcelable(Mentionable.class.getClassLoader());
    }

    public Mentionable.MentionDisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(Mentionable.MentionDisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * The mentionable decides what text each display mode yields.
     */
    public String getDisplayText() {
        return mentionable.getTextForDisplayMode(displayMode);
    }

    public Mentionable getMentionable() {
        return mentionable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (!(widget instanceof MentionsEditText)) return;
        MentionsEditText editText = (MentionsEditText) widget;
        Spanned editable = editText.getText();
        if (editable == null) return;
        int end = editable.getSpanEnd(this);
        editText.setSelection(end);
        // Selecting an unselected span first asks the edit text to deselect all spans; clicking a
        // span that is already selected only unselects it.
        if (!isSelected()) {
            editText.deselectAllSpans();
        }
        setSelected(!isSelected());
        editText.updateSpan(this);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (isSelected()) {
            ds.setColor(config.selectedTextColor);
            ds.bgColor = config.selectedTextBackgroundColor;
        } else {
            ds.setColor(config.normalTextColor);
            ds.bgColor = config.normalTextBackgroundColor;
        }
        // Turns off the underline that ClickableSpan draws by default. Because super is not
        // called, the default link color is not applied either.
        ds.setUnderlineText(false);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(config.normalTextColor);
        dest.writeInt(config.normalTextBackgroundColor);
        dest.writeInt(config.selectedTextColor);
        dest.writeInt(config.selectedTextBackgroundColor);
        dest.writeInt(getDisplayMode().ordinal());
        dest.writeInt(isSelected() ? 1 : 0);
        dest.writeParcelable(getMentionable(), flags);
    }

    public static final Parcelable.Creator<MentionSpan> CREATOR = new Parcelable.Creator<MentionSpan>() {
        @Override
        public MentionSpan createFromParcel(Parcel in) {
            return new MentionSpan(in);
        }

        @Override
        public MentionSpan[] newArray(int size) {
            return new MentionSpan[size];
        }
    };
}
