/*
 * Lock-free queue for exactly one producer thread calling offer and one consumer thread calling
 * poll or clear. The two sides share only the AtomicLong indices and the buffer slots.
 * producerBuffer, producerLimit and lookAheadStep are touched only on the offer path, and
 * consumerBuffer only on the poll path. A null slot means empty, which is why offer rejects null.
 * Ordered lazySet writes publish each element before the index that counts it.
 */
package com.gj.music;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A Single-Producer-Single-Consumer queue backed by array buffers; when a buffer is full the producer
 * links it to a new buffer of the same length and leaves a JUMP_MARKER for the consumer.
 */
public final class SpscArrayQueue implements PollableQueue {
    /**
     * Upper bound on how far offer looks ahead for a free slot. It is read once from a system
     * property, with 4096 as the default.
     */
    public static final int MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public static final Object JUMP_MARKER = new Object();

    public final AtomicLong producerIndex = new AtomicLong();
    public int lookAheadStep;
    public long producerLimit;

    public final AtomicLong consumerIndex = new AtomicLong();

    public final int producerMask;
    public final int consumerMask;
    public AtomicReferenceArray producerBuffer;
    public AtomicReferenceArray consumerBuffer;

    public SpscArrayQueue(int capacity)
    {
        // With actualCapacity 16 the array gets 17 slots, mask 15, lookAheadStep 4 and
        // producerLimit 14. The extra slot at index 16 is kept for the link to a next buffer.
        int actualCapacity = MathUtils.nextPowerOfTwo(Math.max(8, capacity));
        AtomicReferenceArray buffer = new AtomicReferenceArray(actualCapacity + 1);
        this.producerBuffer = buffer;
        this.producerMask = actualCapacity - 1;
        setLookAheadStep(actualCapacity);

        this.consumerBuffer = buffer;
        this.consumerMask = producerMask;
        this.producerLimit = actualCapacity - 2;
        lazySetProducerIndex(0);
    }

    @Override
    public void clear()
    {
        // The loop exits only when a poll returns null and the two indices are equal.
        while (poll() != null || !isEmpty())
        {
        }
    }

    @Override
    public boolean isEmpty()
    {
        return lvProducerIndex() == lvConsumerIndex();
    }

    @Override
    public boolean offer(final Object e)
    {
        if (null == e)
        {
            throw new NullPointerException("Null is not a valid element");
        }

        AtomicReferenceArray producerBuffer = this.producerBuffer;
        final long producerIndex = getProducerIndex();
        final int mask = this.producerMask;
        final int offset = calcCircularIndex(producerIndex, mask);
        // Below producerLimit the slot is known to be free, so no buffer read is needed.
        if (producerIndex < producerLimit)
        {
            return storeAndIncrement(producerBuffer, e, producerIndex, offset);
        } else
        {
            long producerLimit = lookAheadStep + producerIndex;
            // Checks the slot lookAheadStep ahead. The single consumer clears slots in order, so
            // if that slot is free every slot before it is free too. The limit then moves up and
            // later offers take the fast path.
            if (lvElement(producerBuffer, calcCircularIndex(producerLimit, mask)) == null)
            {
                this.producerLimit = producerLimit - 1;
                return storeAndIncrement(producerBuffer, e, producerIndex, offset);
            } else if (lvElement(producerBuffer, calcCircularIndex(producerIndex + 1, mask)) == null)
            {
                // buffer is not full
                return storeAndIncrement(producerBuffer, e, producerIndex, offset);
            } else
            {
                // Both the next slot and the look-ahead slot are occupied, so the producer moves
                // to a new buffer instead of waiting.
                resize(producerBuffer, producerIndex, offset, e, mask);
                return true;
            }
        }
    }

    @Override
    public Object poll()
    {
        AtomicReferenceArray consumerBuffer = this.consumerBuffer;
        final long consumerIndex = getConsumerIndex();
        final int mask = this.consumerMask;
        final int offset = calcCircularIndex(consumerIndex, mask);
        final Object e = lvElement(consumerBuffer, offset);
        // A null slot means nothing is ready yet. JUMP_MARKER means the producer moved on and the
        // element sits at the same offset in the linked buffer.
        boolean isNextBufferJump = e == JUMP_MARKER;
        if (null == e)
        {
            return null;
        }
        if (isNextBufferJump)
        {
            return pollNextBuffer(nextArrayOffset(consumerBuffer, mask + 1), consumerIndex, mask);
        }
        // The slot is cleared before the index advances, so the producer finds it free once the
        // index shows it consumed.
        lazySetElement(consumerBuffer, offset, null);
        lazySetConsumerIndex(consumerIndex + 1);
        return e;
    }

    public final Object pollNextBuffer(AtomicReferenceArray nextBuffer, long consumerIndex, int mask)
    {
        // The switch is permanent. The old buffer is dropped because nextArrayOffset already
        // nulled its link slot.
        consumerBuffer = nextBuffer;
        int offsetInNew = calcCircularIndex(consumerIndex, mask);

        Object n = lvElement(nextBuffer, offsetInNew);
        if (null == n)
        {
            return null;
        } else
        {
            lazySetElement(nextBuffer, offsetInNew, null);
            lazySetConsumerIndex(consumerIndex + 1);
            return n;
        }
    }

    public final boolean storeAndIncrement(AtomicReferenceArray producerBufferArray, final Object e, final long producerIndex, final int offset)
    {
        lazySetElement(producerBufferArray, offset, e);
        lazySetProducerIndex(producerIndex + 1);
        return true;
    }

    public final void resize(AtomicReferenceArray oldBuffer, long producerIndex, int offset, final Object e, long mask)
    {
        // The new buffer has the same length as the old one, so the queue grows by chaining
        // buffers rather than enlarging them. With mask 15 at producerIndex 30, the new limit is
        // 44.
        final int newBufferLength = oldBuffer.length();
        final AtomicReferenceArray newBuffer = new AtomicReferenceArray(newBufferLength);
        producerBuffer = newBuffer;
        producerLimit = producerIndex + mask - 1;
        // The element and the link are written before JUMP_MARKER, and the index is published
        // last. A consumer that reads the marker therefore always finds both the link and the
        // element.
        lazySetElement(newBuffer, offset, e);
        linkOldToNew(oldBuffer, newBuffer);
        lazySetElement(oldBuffer, offset, JUMP_MARKER);

        lazySetProducerIndex(producerIndex + 1);
    }

    public final void linkOldToNew(AtomicReferenceArray oldBuffer, AtomicReferenceArray newBuffer)
    {
        // The link lives in the last slot, index mask + 1, which index & mask never produces.
        int jumpIndex = identityIndex(oldBuffer.length() - 1);
        lazySetElement(oldBuffer, jumpIndex, newBuffer);
    }

    public final AtomicReferenceArray nextArrayOffset(AtomicReferenceArray consumerBuffer, int offset)
    {
        final int nextArrayOffsetIndex = identityIndex(offset);
        AtomicReferenceArray nextBuffer = (AtomicReferenceArray) lvElement(consumerBuffer, nextArrayOffsetIndex);
        // Nulls the link so the old buffer no longer references the new one.
        lazySetElement(consumerBuffer, nextArrayOffsetIndex, null);
        return nextBuffer;
    }

    public static void lazySetElement(AtomicReferenceArray buffer, int offset, Object value)
    {
        buffer.lazySet(offset, value);
    }

    public static Object lvElement(AtomicReferenceArray buffer, int offset)
    {
        return buffer.get(offset);
    }

    public static int calcCircularIndex(long index, int mask)
    {
        return identityIndex((int) (index & mask));
    }

    public static int identityIndex(int index)
    {
        return index;
    }

    public final void setLookAheadStep(int capacity)
    {
        // A quarter of the capacity, capped at MAX_LOOKAHEAD_STEP; a capacity of 16 gives 4.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
    }

    private void lazySetProducerIndex(long newProducerIndex)
    {
        // lazySet is an ordered store: writes made before it become visible first, which is the
        // publication order the queue relies on.
        producerIndex.lazySet(newProducerIndex);
    }

    private void lazySetConsumerIndex(long newConsumerIndex)
    {
        consumerIndex.lazySet(newConsumerIndex);
    }

    public final long lvProducerIndex()
    {
        return producerIndex.get();
    }

    public final long lvConsumerIndex()
    {
        return consumerIndex.get();
    }

    public final long getProducerIndex()
    {
        return producerIndex.get();
    }

    public final long getConsumerIndex()
    {
        return consumerIndex.get();
    }

}
