/*
 * Data-binding mapper that merges four dependency mappers: collectDependencies builds a new list
 * holding one instance of each, starting with the androidx base-adapters mapper, while ID_LOOKUP
 * is an empty table.
 */
package com.library.musicplay;

import android.util.SparseIntArray;

import com.gj.music.MergedBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends MergedBinderMapper {

  public static final SparseIntArray ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List collectDependencies() {
    ArrayList localArrayList = new ArrayList(4);
    localArrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    localArrayList.add(new com.chad.library.DataBinderMapperImpl());
    localArrayList.add(new com.core.gamecore.DataBinderMapperImpl());
    localArrayList.add(new com.youtube.youtube.DataBinderMapperImpl());
    return localArrayList;
  }
}
