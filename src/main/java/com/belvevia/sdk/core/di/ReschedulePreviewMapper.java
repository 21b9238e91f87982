package com.belvevia.sdk.core.di;

/** A ReschedulePreviewMapper. */
public interface ReschedulePreviewMapper {
}
