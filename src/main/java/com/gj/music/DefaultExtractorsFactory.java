/*
 * Hands out extractors by returning whatever DefaultExtractors.create builds. The option,
 * component-factory and URI-based calls go to the static helpers in ExtractorsFactoryDefaults,
 * with this factory passed as the first argument.
 */
package com.gj.music;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory2 {
  @Override
  public final Extractor2[] createExtractors() {
    return DefaultExtractors.create();
  }

  @Override
  public ExtractorsFactory2 setOptionEnabled(boolean enabled) {
    return ExtractorsFactoryDefaults.setOptionEnabled(this, enabled);
  }

  @Override
  public ExtractorsFactory2 setComponentFactory(ExtractorComponent.Factory factory) {
    return ExtractorsFactoryDefaults.setComponentFactory(this, factory);
  }

  @Override
  public Extractor2[] createExtractors(Uri uri, Map map) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}
