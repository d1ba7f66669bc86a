package com.gj.music;

import static com.gj.music.Checks.checkNotNull;
import static com.gj.music.Checks.checkState;
import static com.gj.music.Checks.checkStateNotNull;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Defines a span of data that may or may not be cached. */
public final class CacheFileSpan extends CacheSpan {

  /**
   * v3 name: id.position.timestamp.v3.exo. For example, "12.0.1700.v3.exo" gives key id 12,
   * position 0 and timestamp 1700.
   */
  public static final Pattern patternV3 =
      Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)\\.v3\\.exo$", Pattern.DOTALL);

  /**
   * v1 names hold the key as-is in the first group.
   */
  public static final Pattern patternV1 =
      Pattern.compile("^(.+)\\.(\\d+)\\.(\\d+)\\.v1\\.exo$", Pattern.DOTALL);

  /**
   * v2 names hold an escaped key, which is passed through Util.unescapeFileName.
   */
  public static final Pattern patternV2 =
      Pattern.compile("^(.+)\\.(\\d+)\\.(\\d+)\\.v2\\.exo$", Pattern.DOTALL);

  /**
   * Creates a lookup span.
   *
   * @param key The cache key.
   * @param position The position of the span being looked up.
   */
  public static CacheFileSpan createLookup(String key, long position) {
    // Length -1 and the timestamp sentinel with no file mark a span that only carries the key and
    // position to look up.
    return new CacheFileSpan(key, position, -1L, -9223372036854775807L, null);
  }

  /**
   * Creates a hole span.
   *
   * @param position The position of the hole.
   * @param length The length of the hole.
   * @return The span instance.
   */
  public static CacheFileSpan createHole(String key, long position, long length) {
    return new CacheFileSpan(key, position, length, -9223372036854775807L, null);
  }

  /**
   * Creates a cell span by parsing the cache file's name.
   *
   * <p>If the name is of the legacy format, the file is renamed to and upgrading to the new format.
   *
   * @param file The cache file.
   * @param length The length of the file, or -1 to query the file system.
   * @param keyIndex The key index.
   * @return The span instance.
   */
  public static CacheFileSpan createFromFile(File file, long length, IndexedKeyResolver keyIndex) {
    return parseCacheFile(file, length, /* lastAccessTimestamp= */ -9223372036854775807L, keyIndex);
  }

  /**
   * Creates a cell span by parsing the cache file's name.
   *
   * <p>If the name is of the legacy format, the file is upgraded to the new format first.
   *
   * @param file The cache file.
   * @param length The length of the file, or -1 to query the file system.
   * @param lastAccessTimestamp The last access timestamp, or -9223372036854775807 to read it from
   *     the file name.
   * @param index The key index.
   * @return The span instance.
   */
  public static CacheFileSpan parseCacheFile(
      File file, long length, long lastAccessTimestamp, IndexedKeyResolver index) {
    String name = file.getName();
    String key;
    // Legacy names are renamed on disk to v3. If the rename fails or the name matches neither
    // legacy form, the method returns null.
    if (!name.endsWith(".v3.exo")) { // v1 or v2.
      file = upgradeLegacyFile(file, index);
      if (file == null) {
        return null;
      }
      name = file.getName();
    }
    // Parse file name.
    Matcher matcher = patternV3.matcher(name);
    if (!matcher.matches()) {
      return null;
    }
    // The id must already be in the index, or null is returned. An id too large for an int makes
    // parseInt throw.
    key = index.getKeyForId(Integer.parseInt(checkNotNull(matcher.group(1))));
    if (key == null) {
      return null;
    }

    if (length == -1L) {
      length = file.length();
    }
    // Zero-length files never become spans.
    if (length == 0) {
      // Empty file. Ignore.
      return null;
    }
    long position = Long.parseLong(checkNotNull(matcher.group(2)));
    // The timestamp is taken from the name only when the caller passes the sentinel.
    long lastAccessTime =
        lastAccessTimestamp == -9223372036854775807L
            ? Long.parseLong(checkNotNull(matcher.group(3)))
            : lastAccessTimestamp;
    return new CacheFileSpan(key, position, length, lastAccessTime, file);
  }

  public CacheFileSpan(
      String key, long position, long length, long lastAccessTimestamp, File file) {
    super(key, position, length, lastAccessTimestamp, file);
  }

  /** Returns a copy of the cell with the file set to {@code file} and the given timestamp. */
  public CacheFileSpan copyWithFile(File file, long lastAccessTimestamp) {
    // Callable only on a span whose isCached holds; checkState guards this.
    checkState(isCached);
    return new CacheFileSpan(key, position, length, lastAccessTimestamp, file);
  }

  /**
   * Renames and upgrades a legacy cache file to the current format.
   *
   * @param file The legacy file to upgrade.
   * @param index The key index.
   * @return The upgraded file, or null if the upgrade failed.
   */
  public static File upgradeLegacyFile(File file, IndexedKeyResolver index) {
    String key = null;
    // v2 is tried before v1. Each pattern needs its own suffix, so a name matches at most one.
    Matcher matcher = patternV2.matcher(file.getName());
    if (matcher.matches()) {
      key = Util.unescapeFileName(checkNotNull(matcher.group(1)));
    } else {
      matcher = patternV1.matcher(file.getName());
      if (matcher.matches()) {
        key = checkNotNull(matcher.group(1));
      }
    }
    if (key == null) {
      return null;
    }
    File directory = checkStateNotNull(file.getParentFile());
    // assignIdForKey runs before renameTo, so it is called even if the rename fails.
    File newCacheFile =
        buildV3File(
            directory,
            index.assignIdForKey(key),
            Long.parseLong(checkNotNull(matcher.group(2))),
            Long.parseLong(checkNotNull(matcher.group(3))));
    // On a failed rename, the legacy file stays where it was.
    return file.renameTo(newCacheFile) ? newCacheFile : null;
  }

  public static File buildV3File(File directory, int id, long position, long timestamp) {
    // For example, id 3, position 1024 and timestamp 50 give "3.1024.50.v3.exo", which patternV3
    // parses back.
    return new File(directory, id + "." + position + "." + timestamp + ".v3.exo");
  }
}
