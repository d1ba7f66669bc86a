/*
 * Binds SongListEntity rows into the given item layout: the name, plus the artist, a drag handle
 * shown only in mode 0 and a Glide cover whenever the layout has those views; the more button is
 * registered for child clicks.
 */
package com.gj.music;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.greendao.SongListEntity;

import java.util.List;

/**
 * Playlists (SongListEntity): cover, name and artist/owner; mode as the screens pass it
 * (0 browse with drag handle, 1 and 2 pick a target list).
 */
public class PlaylistAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements DraggableModule {
    public int mode;

    public PlaylistAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
        addChildClickViewIds(ViewIds.moreButton);
    }

    public PlaylistAdapter(int layoutResId, List<Object> data, int mode) {
        // Chains to the two-argument constructor, so both constructors register the more-button
        // click; without a mode argument, mode stays 0.
        this(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Every item must be a SongListEntity; any other object in the data list throws
        // ClassCastException here.
        SongListEntity entity = (SongListEntity) item;
        helper.setText(ViewIds.titleId, entity.getName());
        // getViewOrNull lets one adapter serve item layouts that lack the artist, handle or cover
        // view.
        if (helper.getViewOrNull(ViewIds.authorId) != null) {
            helper.setText(ViewIds.authorId, entity.getArtist() == null ? "" : entity.getArtist());
        }
        if (helper.getViewOrNull(ViewIds.dragHandle) != null) {
            helper.setGone(ViewIds.dragHandle, mode != 0);
        }
        if (helper.getViewOrNull(ViewIds.coverId) != null) {
            ImageView cover = helper.getView(ViewIds.coverId);
            Glide.with(cover).load(entity.getPic()).placeholder(DrawableRes.defaultCover).error(DrawableRes.defaultCover).into(cover);
        }
    }
}
