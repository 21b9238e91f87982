/*
 * Editable text that carries MentionSpans. It finds mentions by cursor position, refuses styling
 * spans that overlap an existing mention, and treats some inserts as deleting the character before
 * the cursor. It parcels its plain text together with each mention's range and span.
 */
package com.peldavik.manggil.mention;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MentionsEditable extends SpannableStringBuilder implements Parcelable {
    public static final Parcelable.Creator<MentionsEditable> CREATOR = new Parcelable.Creator<MentionsEditable>() {
        @Override
        public MentionsEditable createFromParcel(Parcel in) {
            return new MentionsEditable(in);
        }

        @Override
        public MentionsEditable[] newArray(int size) {
            return new MentionsEditable[size];
        }
    };

    public MentionsEditable(@NonNull CharSequence text) {
        super(text);
    }

    /**
     * Reads the layout that writeToParcel produces: the text, the span count, then start, end and
     * span for each mention. Every span is reattached as exclusive-exclusive, whatever its
     * original flags were.
     */
    public MentionsEditable(@NonNull Parcel in) {
        super(in.readString());
        int size = in.readInt();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int spanStart = in.readInt();
                int spanEnd = in.readInt();
                setSpan(new MentionSpan(in), spanStart, spanEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Nullable
    public MentionSpan getMentionSpanAt(int cursor) {
        MentionSpan[] mentionSpans = getSpans(cursor, cursor, MentionSpan.class);
        return (mentionSpans != null && mentionSpans.length > 0) ? mentionSpans[0] : null;
    }

    @Nullable
    public MentionSpan getMentionSpanEndingAt(int cursor) {
        // Scans every mention span and returns the first one whose end equals cursor. For "@Ann
        // hi" with a span over 0..4, cursor 4 returns that span and cursor 5 returns null.
        int textLength = length();
        MentionSpan[] mentionSpans = getSpans(0, textLength, MentionSpan.class);
        if (mentionSpans != null) {
            for (MentionSpan mentionSpan : mentionSpans) {
                int spanEnd = getSpanEnd(mentionSpan);
                if (spanEnd == cursor) {
                    return mentionSpan;
                }
            }
        }

        return null;
    }

    @NonNull
    public List<MentionSpan> getMentionSpans() {
        MentionSpan[] spans = getSpans(0, length(), MentionSpan.class);
        return spans != null ? Arrays.asList(spans) : new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @NonNull
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        if (start == end) {
            // adding
            int deletionOffset = start - tbend - 1;
            // Single-character inserts are always kept as typed, and so is any insert too close to
            // the beginning of the text to fit the comparison.
            boolean shouldShift = deletionOffset >= 0 && tb.length() > 1;
            if (shouldShift) {
                CharSequence typedString = tb.subSequence(tbstart, tbend);
                CharSequence textToReplace = subSequence(deletionOffset, start - 1);
                if (typedString.toString().equals(textToReplace.toString())) {
                    // replace actually is deleting
                    return super.replace(start - 1, start, "", 0, 0);
                }
            }
        }
        return super.replace(start, end, tb, tbstart, tbend);
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        if (what instanceof CharacterStyle) {
            // MentionSpan is itself a CharacterStyle, so this also drops a second mention that
            // overlaps an existing one, including spans restored from a parcel.
            MentionSpan[] spans = getSpans(start, end, MentionSpan.class);
            if (spans != null && spans.length > 0) {
                // Prevent nested span
                return;
            }
        }
        // With no text, both selection spans are pinned to 0.
        if ((what == Selection.SELECTION_START || what == Selection.SELECTION_END)
                && length() == 0) {
            // Reset selection when there is no text
            start = end = 0;
        }
        super.setSpan(what, start, end, flags);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
        // The count is written before the loop so the reading constructor knows how many start,
        // end and span groups follow.
        int size = getMentionSpans().size();
        dest.writeInt(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                MentionSpan span = getMentionSpans().get(i);
                dest.writeInt(getSpanStart(span));
                dest.writeInt(getSpanEnd(span));
                span.writeToParcel(dest, flags);
            }
        }
    }
}
