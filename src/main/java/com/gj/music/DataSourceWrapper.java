package com.gj.music;

/**
 * Only keeps the given DataSource2 in source; everything else comes from BaseSource.
 */
public final class DataSourceWrapper extends BaseSource {

  public final DataSource2 source;

  /**
   * Wraps an upstream {@link DataSource2}.
   *
   * @param source The wrapped {@link DataSource2}.
   */
  public DataSourceWrapper(DataSource2 source) {
    this.source = source;
  }
}
