/*
 * Estimates scroll-axis velocity from MotionEvent samples kept in a 20-slot ring buffer of axis
 * values and event times. addMovement stores each sample and clears the history after a gap of
 * more than 40 ms. computeCurrentVelocity derives a velocity from samples within 100 ms of the
 * newest, scales it by units and clamps it, and getAxisVelocity returns that stored value only for
 * the scroll axis.
 */
package com.gj.music;

import android.view.MotionEvent;

/**
 * Helper for tracking the velocity of touch events, for implementing
 * flinging and other such gestures.
 */
public class ScrollVelocityTracker {
	private static final int OLDEST_TEMPLE = 40;

	//过期时间
	private static final int HORIZON = 100;
	//最大记录位置
   private static final int MAX_POINT_COUNT = 20;

	public final float[] axisValues = new float[MAX_POINT_COUNT];//滑动距离
	public final long[] eventTimes = new long[MAX_POINT_COUNT];//事件记录

	public float velocity = 0f;
	public int pointCount = 0;//记录数
	public int index = 0;

	public static float signedSqrt(float val) {
		// Doubles the magnitude before the root and keeps the sign: 8 gives 4, -8 gives -4.
		return val < 0 ? -(float) Math.sqrt(-val * 2) : (float) Math.sqrt(val * 2);
	}


	public final void reset() {
		pointCount = 0;
		velocity = 0f;
	}

	public final float computeVelocity() {
		if (pointCount < 2) return 0f;
		//求第一个记录位置
		int firstPointCount = ((index - (pointCount - 1)) + MAX_POINT_COUNT) % MAX_POINT_COUNT;
		long lastTime = eventTimes[index];//最后一次时间
		while (lastTime - eventTimes[firstPointCount] > HORIZON) {//当前时间-第一次时间 > 安全时间
			--pointCount;//记录数-1
			firstPointCount = (firstPointCount + 1) % MAX_POINT_COUNT;//重新计算第一个记录位置
		}
		if (pointCount < 2) return 0f;
		if (pointCount == 2) {//如果记录值==2
			int nextPos = (firstPointCount + 1) % MAX_POINT_COUNT;//第二个记录位置
			long time = eventTimes[nextPos];//第二次时间
			if (eventTimes[firstPointCount] == time) {//如果第一次时间等于第二次时间
				return 0f;//返回0
			} else {
				return axisValues[nextPos] / (time - eventTimes[firstPointCount]);// 滑动距离除以两次的时间差值
			}
		} else {
			float work = 0f;
			int validCount = 0;
			for (int i = 0; i < pointCount - 1; i++) {
				int pos = (i + firstPointCount) % MAX_POINT_COUNT;
				long time = eventTimes[pos];
				int nextPos = (i + firstPointCount + 1) % MAX_POINT_COUNT;
				if (eventTimes[nextPos] == time) {
					continue;
				}
				validCount++;
				final float prev = work;
				float v = axisValues[nextPos] / (eventTimes[nextPos] - time);
				// Adds v times |v| for each interval, and the first term is halved so that one
				// interval returns its own velocity: v=2 gives (2-0)*2=4, halved to 2, and
				// signedSqrt(2)=2.
				work += (v - signedSqrt(prev)) * Math.abs(v);
				if (validCount == 1) {
					work *= 0.5f;
				}
			}
			return signedSqrt(work);
		}

	}

	public float getAxisVelocity(int axis) {
		if (axis == MotionEvent.AXIS_SCROLL) {
			return velocity;
		}
		return 0f;
	}

	public void computeCurrentVelocity(int units, float maxVelocity) {
		this.velocity = computeVelocity() * units;
		if (velocity < -Math.abs(maxVelocity)) {
			velocity = -Math.abs(maxVelocity);
		} else if (velocity > Math.abs(maxVelocity)) {
			velocity = Math.abs(maxVelocity);
		}
	}

	public void addMovement(MotionEvent event) {
		//当前时间
		long time = event.getEventTime();
		if (pointCount != 0 && time - eventTimes[index] > OLDEST_TEMPLE) {
			reset();
		}
		index = (index + 1) % MAX_POINT_COUNT;
		if (pointCount != MAX_POINT_COUNT) {
			pointCount += 1;
		}
		//当前滑动距离
		axisValues[index] = event.getAxisValue(MotionEvent.AXIS_SCROLL);
		eventTimes[index] = time;
	}
}
