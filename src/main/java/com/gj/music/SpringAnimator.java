/*
 * Moves a value toward a SpringForce's final position one frame at a time. doAnimationFrame steps
 * value and velocity, clamps the value to the min and max, and returns true once the spring is at
 * rest. A target set while running waits in pendingPosition and takes effect inside the next
 * frame. Calling start while running sets pendingStart, so the next frame jumps straight to the
 * end. startAnimation first checks that a spring exists and that its target lies in range, and
 * only then lets the base class start.
 */
package com.gj.music;

import android.os.Looper;
import android.util.AndroidRuntimeException;

public final class SpringAnimator extends AnimationBase {
    public SpringForce springForce = null;
    /**
     * Float.MAX_VALUE means no target is waiting.
     */
    public float pendingPosition = Float.MAX_VALUE;
    public boolean pendingStart = false;

    public SpringAnimator(Object object, FloatPropertyCompat property) {
        super(object, property);
    }


    public SpringAnimator setSpringForce(SpringForce force) {
        springForce = force;
        return this;
    }

    @Override
    public boolean doAnimationFrame(long frameTime) {
        if (pendingStart) {
            // Ending early: any waiting target is applied first, then the value jumps to it with
            // zero velocity and the frame reports done.
            if (pendingPosition != Float.MAX_VALUE) {
                springForce.setFinalPosition(pendingPosition);
                pendingPosition = Float.MAX_VALUE;
            }
            value = (float) springForce.getFinalPosition();
            velocity = 0;
            pendingStart = false;
            return true;
        }

        // The frame is split in two halves: half a step toward the old target, then half toward
        // the new one. frameTime 16 gives two steps of 8, and long division makes 15 give two
        // steps of 7.
        if (pendingPosition != Float.MAX_VALUE) {
            springForce.getFinalPosition();
            AnimationBase.State tmpState =
                    springForce.computeState(value, velocity, (frameTime / 2));
            springForce.setFinalPosition(pendingPosition);
            pendingPosition = Float.MAX_VALUE;
            tmpState = springForce.computeState(
                    tmpState.value, tmpState.velocity, (frameTime / 2));
            value = tmpState.value;
            velocity = tmpState.velocity;
        } else {
            AnimationBase.State tmpState = springForce.computeState(
                    value, velocity, frameTime);
            value = tmpState.value;
            velocity = tmpState.velocity;
        }
        // Clamped to the min and max after every step.
        value = Math.max(value, minValue);
        value = Math.min(value, maxValue);

        if (isAtEquilibrium(value, velocity)) {
            // At rest, the value snaps exactly to the target.
            value = (float) springForce.getFinalPosition();
            velocity = 0;
            return true;
        }
        return false;
    }

    /**
     * While running, only the target is stored; otherwise a spring is created if absent and the
     * animation is started.
     */
    public void animateToFinalPosition(float finalPosition) {
        if (isRunning()) {
            pendingPosition = finalPosition;
        } else {
            if (springForce == null) {
                springForce = new SpringForce(finalPosition);
            }
            springForce.setFinalPosition(finalPosition);
            startAnimation();
        }
    }

    public boolean isDamped() {
        return springForce.dampingRatio > 0;
    }

    public boolean isAtEquilibrium(float newPos, float newV) {
        return springForce.isAtEquilibrium(newPos, newV);
    }

    @Override
    public void startAnimation() {
        checkValidSpringState();
        springForce.setValueThreshold(getValueThreshold());
        super.startAnimation();
    }

    public void start() {
        // Throws unless the spring is damped and the call is on the main thread; it sets
        // pendingStart only when already running and starts nothing otherwise.
        if (!isDamped()) {
            throw new UnsupportedOperationException("Spring animations can only come to an "
                    + "end when there is damping");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new AndroidRuntimeException("Animations may only be started on the main thread");
        }
        if (running) {
            pendingStart = true;
        }
    }


    /**
     * Throws if there is no spring, or if its final position lies outside minValue to maxValue.
     */
    public final void checkValidSpringState() {
        if (springForce == null) {
            throw new UnsupportedOperationException("Incomplete SpringAnimation: Either final "
                    + "position or a spring force needs to be set.");
        }
        double finalPosition = springForce.getFinalPosition();
        if (finalPosition > maxValue) {
            throw new UnsupportedOperationException("Final position of the spring cannot be "
                    + "greater than the max value.");
        } else if (finalPosition < minValue) {
            throw new UnsupportedOperationException("Final position of the spring cannot be "
                    + "less than the min value.");
        }
    }

}
