/*
 * Extends SeekMap with data end position, position-to-time lookup and seek point count; the nested
 * Unseekable returns -1, 0 and a fixed negative count.
 */
package com.gj.music;

import com.google.android.exoplayer2.extractor.SeekMap;

/**
 * 提供查询能力。
 */
public interface SeekMap2  extends SeekMap{

	long getDataEndPosition();
	long getTimeUs(long position);

	int getSeekPointCount();

	class Unseekable extends SeekMap.Unseekable implements SeekMap2{

		public Unseekable() {
			super(-9223372036854775807L);
		}

		@Override
		public long getDataEndPosition() {
			return -1L;
		}

		@Override
		public long getTimeUs(long position) {
			return 0;
		}

		@Override
		public int getSeekPointCount() {
			return -2147483647;
		}

	}
}
