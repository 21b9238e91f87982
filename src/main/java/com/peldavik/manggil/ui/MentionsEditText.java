package com.peldavik.manggil.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.peldavik.manggil.mention.MentionSpan;

/**
 * A text field holding mention spans; a tapped mention is selected, the others are deselected.
 */
public class MentionsEditText extends EditText {

    public MentionsEditText(Context context) {
        super(context);
    }

    public MentionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void deselectAllSpans() {
        Editable text = getText();
        for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
            if (span.isSelected()) {
                span.setSelected(false);
                updateSpan(span);
            }
        }
    }

    /** Sets the span again over its own range, so that it is drawn in its new state. */
    public void updateSpan(MentionSpan span) {
        Editable text = getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (start >= 0 && end > start) {
            text.removeSpan(span);
            text.setSpan(span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
