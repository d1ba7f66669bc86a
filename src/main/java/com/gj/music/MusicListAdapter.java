/*
 * Binds MusicEntity rows into list items whose look depends on an int mode and an optional
 * selected id. convert passes each row to bindMusicEntity. That method fills in title, time and
 * author, applies changes for the current mode, loads a cover image and colours the row by
 * selection. Mode 4 shows download state, mode 6 shows a checkbox tied to the entity's checked
 * flag, and modes 5 and 8 show an indicator; mode 8 also puts " - " before the author.
 * setSelection stores the selected id and redraws every row, and drag support comes from
 * BaseDraggableModule.
 */
package com.gj.music;

import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> implements DraggableModule {
    /**
     * Row style selector. The values acted on are 4, 5, 6, 7 and 8. Any other value, including 0
     * left by the two-argument constructor, gets only the shared bindings.
     */
    public int mode;
    public boolean showSelection;
    public String selectedId;

    public MusicListAdapter(int layoutResId, List<MusicEntity> data) {
        super(layoutResId, (List) data);
       // Registers the icon view for child clicks, so taps on it reach the adapter's child-click
       // listener separately from row clicks.
       addChildClickViewIds(ViewIds.iconId);
    }

    public MusicListAdapter(int layoutResId, List<MusicEntity> data, int mode) {
        super(layoutResId, (List) data);
        this.mode = mode;
       addChildClickViewIds(ViewIds.iconId);
    }

    @Override
    public void convert(BaseViewHolder helper, MusicEntity item) {
        bindMusicEntity(helper, (MusicEntity) item);
    }

    public void bindMusicEntity(BaseViewHolder helper, MusicEntity item) {
        helper.setText(ViewIds.titleId, item.getTitle());

        // Time, icon, cover, checkbox, indicator and playing views are looked up with
        // getViewOrNull first, so one adapter can serve layouts that leave some of them out.
        if (helper.getViewOrNull(ViewIds.timeId) != null) {
            helper.setText(ViewIds.timeId, item.getTime());
        }
        if (helper.getViewOrNull(ViewIds.authorId) != null) {
            if (mode == 8) {
                // Example: an author "Artist" is shown as " - Artist".
                helper.setText(ViewIds.authorId, " - " + item.getAuthor());
            } else {
                helper.setText(ViewIds.authorId, item.getAuthor());
            }
        }

        if (mode == 4) {
            /*下载列表*/
            if (helper.getViewOrNull(ViewIds.timeId) != null){
                // In the download list the time view is hidden and the author line shows download
                // status instead. Here setText on the author view has no presence check, so the
                // layout must contain it.
                helper.setGone(ViewIds.timeId,true);
            }
            helper.setImageResource(ViewIds.iconId,DrawableRes.playIcon);
            if (item.isStartDownload()){
                // A started download with no progress text yet shows a fixed string resource. Once
                // progress text exists, that text replaces it. A download that has not started
                // shows a different resource.
                if (TextUtils.isEmpty(item.getProgress())){
                    helper.setText(ViewIds.authorId, getContext().getString(StyleIds2.styleIdA01));
                }else {
                    helper.setText(ViewIds.authorId, item.getProgress());
                }
            }else {
                helper.setText(ViewIds.authorId, getContext().getString(StyleIds2.styleIdA18));
            }

        }


        if (mode == 6) {
            /*编辑模式*/
            if (helper.getViewOrNull(ViewIds.iconId) != null){
                helper.setGone(ViewIds.iconId,true);
            }

            if (helper.getViewOrNull(ViewIds.checkboxId) != null){
                helper.setVisible(ViewIds.checkboxId,true);
                CheckBox checkBox = helper.getView(ViewIds.checkboxId);
                // Views are recycled, so the old listener is cleared before setChecked. Otherwise
                // restoring a reused checkbox would fire the previous row's listener and write
                // this state into that other item.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChecked());
                // The listener captures this row's item, so toggling updates the model and the
                // state survives recycling.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
            }
        } else if (mode == 5){
            if (helper.getViewOrNull(ViewIds.indicatorId) != null){
                helper.setVisible(ViewIds.indicatorId,true);
            }
        } else if (mode == 7){
            // no extra views in this mode
        } else if (mode == 8){
            if (helper.getViewOrNull(ViewIds.iconId) != null){
                helper.setImageResource(ViewIds.iconId,DrawableRes.playIcon);
            }
            if (helper.getViewOrNull(ViewIds.indicatorId) != null){
                helper.setVisible(ViewIds.indicatorId,true);
            }
        }


        // When the entity has a pic value, that value is loaded directly. Otherwise an AudioCover
        // built from the entity's url is cached on the entity and rebuilt only when its uri no
        // longer matches the url, so rebinding an unchanged row reuses the same object. The
        // placeholder shows both while loading and on error.
        if (helper.getViewOrNull(ViewIds.coverId) != null){
            ImageView imageView = helper.getView(ViewIds.coverId);
            if (TextUtils.isEmpty(item.getPic())) {
                if (item.getAudioCover() == null) {
                    item.setAudioCover(new AudioCover(MusicApplication.getInstance(), item.getUrl()));
                } else {
                    if (!TextUtils.equals(item.getAudioCover().getUri(), item.getUrl())) {
                        item.setAudioCover(new AudioCover(MusicApplication.getInstance(), item.getUrl()));
                    }
                }
                ImageLoader.with(getContext())
                        .load(item.getAudioCover())
                        .placeholder(DrawableRes.placeholder)
                        .error(DrawableRes.placeholder) //default image when error
                        .into(imageView);
            } else {
                ImageLoader.with(getContext())
                        .load(item.getPic())
                        .placeholder(DrawableRes.placeholder)
                        .error(DrawableRes.placeholder) //default image when error
                        .into(imageView);
            }
        }

        // A row counts as selected only when selectedId is non-empty and equals the item id, so a
        // null or empty selectedId leaves every row in normal colours. Title and author colours
        // are set with no presence check, so every layout used here needs both views.
        if (!TextUtils.isEmpty(selectedId) && TextUtils.equals(selectedId, item.getId())) {
            helper.setTextColor(ViewIds.authorId, ColorCompat.getColor(getContext(), ColorRes.selectedAuthorColor));
            helper.setTextColor(ViewIds.titleId, ColorCompat.getColor(getContext(), ColorRes.selectedTitleColor));
            if (helper.getViewOrNull(ViewIds.playingId) != null){
                if (showSelection) {
                    // The playing marker appears only for the selected row, and only while
                    // showSelection is true.
                    helper.setGone(ViewIds.playingId, false);
                } else {
                    helper.setGone(ViewIds.playingId, true);
                }
           }

        }else {
            // Colours and the marker are reset in this branch because rows are recycled; otherwise
            // a previous row's selected styling would carry over.
            if (helper.getViewOrNull(ViewIds.playingId) != null){
                helper.setGone(ViewIds.playingId, true);
            }
            helper.setTextColor(ViewIds.titleId, ColorCompat.getColor(getContext(), ColorRes.titleColor));
            helper.setTextColor(ViewIds.authorId, ColorCompat.getColor(getContext(), ColorRes.authorColor));
        }
    }

    @Override
    public BaseDraggableModule addDraggableModule(BaseQuickAdapter adapter) {
        // Supplies the module that gives the adapter drag support.
        return new BaseDraggableModule(adapter);
    }

    public void setSelection(String selectedId, boolean showSelection) {
        this.selectedId = selectedId;
        this.showSelection = showSelection;

        // Every row is rebound because the adapter does not track positions, and both the old and
        // the new selected rows must be redrawn.
        notifyDataSetChanged();
    }
}
