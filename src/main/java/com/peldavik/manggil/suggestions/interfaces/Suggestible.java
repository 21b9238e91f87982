package com.peldavik.manggil.suggestions.interfaces;

import android.os.Parcelable;

/**
 * Something that can be offered as a suggestion while typing (a mentionable user, for one).
 */
public interface Suggestible extends Parcelable {
}
