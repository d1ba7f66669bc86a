/*
 * Caches one ImageRequestManager per Lifecycle. getOrCreate builds a missing manager through the
 * factory, giving it a LifecycleTracker and a FragmentTreeNode over the child fragment manager,
 * and registers a listener that drops the entry on destroy. FragmentTreeNode walks the fragment
 * tree and collects the managers already registered for those fragments' lifecycles. Both lookups
 * go through ThreadChecks.checkCallingThread.
 */
package com.gj.music;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RequestManagerRetriever {
    /**
     * Keyed by Lifecycle with ImageRequestManager values; an entry lives until its lifecycle's
     * tracker reports onDestroy.
     */
    public final Map requestManagers = new HashMap();
    public final ImageRequestManagerSource.Factory factory;
    public RequestManagerRetriever(ImageRequestManagerSource.Factory factory) {
        this.factory = factory;
    }
    /**
     * Returns the cached manager untouched if present. Only a newly built manager is started, and
     * only when isParentVisible is true.
     */
    public ImageRequestManager getOrCreate(Context context, Glide glide, final Lifecycle lifecycle, FragmentManager childFragmentManager, boolean isParentVisible) {
        ThreadChecks.checkCallingThread();
        ImageRequestManager existingRequestManager = getExistingRequestManager(lifecycle);
        if (existingRequestManager == null) {
            LifecycleTracker tracker = new LifecycleTracker(lifecycle);
            existingRequestManager = this.factory.build(glide, tracker, new FragmentTreeNode(childFragmentManager), context);
            // Stored before the listener is added, so descendant lookups and later calls find this
            // manager.
            this.requestManagers.put(lifecycle, existingRequestManager);
            tracker.addListener(new LifecycleHandler() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onDestroy() {
                    // Removing the entry on destroy keeps the map from holding managers for
                    // destroyed lifecycles.
                    RequestManagerRetriever.this.requestManagers.remove(lifecycle);
                }
            });
            if (isParentVisible) {
                existingRequestManager.onStart();
            }
        }
        return existingRequestManager;
    }
    public ImageRequestManager getExistingRequestManager(Lifecycle lifecycle) {
        ThreadChecks.checkCallingThread();
        return (ImageRequestManager) this.requestManagers.get(lifecycle);
    }

    public final class FragmentTreeNode implements RequestManagerTree {
        public final FragmentManager fragmentManager;
        public FragmentTreeNode(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public Set getDescendants() {
            HashSet hashSet = new HashSet();
            collectRequestManagers(this.fragmentManager, hashSet);
            return hashSet;
        }

        /**
         * Depth-first: each fragment's children are searched before the fragment's own manager is
         * looked up; fragments without a registered manager are skipped.
         */
        public final void collectRequestManagers(FragmentManager fragmentManager, Set set) {
            List<Fragment> fragments = fragmentManager.getFragments();
            int size = fragments.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragments.get(i);
                collectRequestManagers(fragment.getChildFragmentManager(), set);
                ImageRequestManager existingRequestManager = RequestManagerRetriever.this.getExistingRequestManager(fragment.getLifecycle());
                if (existingRequestManager != null) {
                    set.add(existingRequestManager);
                }
            }
        }
    }
}
