/*
 * Contract for an item that can be inserted as a mention: besides being Suggestible, it supplies
 * its delete style, its mention name and its text for each display mode.
 */
package com.peldavik.manggil.mention;

import androidx.annotation.NonNull;

import com.peldavik.manggil.suggestions.interfaces.Suggestible;

public interface Mentionable extends Suggestible {

    enum MentionDeleteStyle {
        FULL_DELETE,
        PARTIAL_NAME_DELETE,
    }

    enum MentionDisplayMode {
        FULL,
        PARTIAL,
        NONE,
    }

    MentionDeleteStyle getDeleteStyle();

    String getMentionName();

    @NonNull
    String getTextForDisplayMode(MentionDisplayMode displayMode);
}
