/*
 * Quick adapter that binds each suggestion item to the title view of its row layout.
 */
package com.gj.music;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Search suggestion rows: one suggested text each.
 */
public class SuggestListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public SuggestListAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Items must be CharSequence values such as String; any other type throws
        // ClassCastException when the row binds.
        helper.setText(ViewIds.titleId, (CharSequence) item);
    }
}
