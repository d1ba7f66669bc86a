package com.gj.music;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Only keeps the given DataSource in source; everything else comes from BaseSource.
 */
public final class DataSourceWrapper extends BaseSource {

  public final DataSource source;

  /**
   * Wraps an upstream {@link DataSource}.
   *
   * @param source The wrapped {@link DataSource}.
   */
  public DataSourceWrapper(DataSource source) {
    this.source = source;
  }
}
