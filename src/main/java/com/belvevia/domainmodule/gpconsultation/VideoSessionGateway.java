/*
 * Declares a single-value reactive lookup that resolves a video session from its identifier.
 */
package com.belvevia.domainmodule.gpconsultation;

import com.belvevia.domainmodule.gpconsultation.model.VideoSession;

import io.reactivex.Single;

public interface VideoSessionGateway {
    Single<VideoSession> getVideoSession(String videoSessionId);
}
