/*
 * Binds search history rows to the list: each item's text goes into the title view of the given
 * row layout.
 */
package com.gj.music;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.greendao.HistoryEntity;

import java.util.List;

/**
 * Search history rows (HistoryEntity): the searched text.
 */
public class HistoryListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public HistoryListAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Every item must be a HistoryEntity; any other object in the data list throws
        // ClassCastException here.
        helper.setText(ViewIds.titleId, ((HistoryEntity) item).getData());
    }
}
