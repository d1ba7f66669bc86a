package com.gj.music;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

/**
 * Wrapper for {@link ProfileBoundaryInterface} to implement the {@link WebProfile} API.
 */
public class ProfileWrapper implements WebProfile {

    public final ProfileBoundaryInterface boundaryInterface;

    public ProfileWrapper(ProfileBoundaryInterface boundaryInterface) {
        // Stored as given with no null check, and fixed for the wrapper's lifetime.
        this.boundaryInterface = boundaryInterface;
    }

}
