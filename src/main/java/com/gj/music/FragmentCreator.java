/*
 * Interface that builds a SpecialEffectsController for a given ViewGroup.
 */
package com.gj.music;

import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController;

public interface FragmentCreator {
    SpecialEffectsController createFragment(ViewGroup viewGroup);
}
