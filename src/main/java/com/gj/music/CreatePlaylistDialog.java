package com.gj.music;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.library.musicplay.greendao.SongListEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Names a playlist: with no list it creates a new local playlist, with a list it renames that
 * list. The database posts MusicEvent afterwards, so the screens reload. An empty name changes
 * nothing, but the dialog still closes (as SleepTimerDialog does with an empty input).
 */
public class CreatePlaylistDialog extends Dialog {
    public EditText nameInput;
    public SongListEntity songList;

    public CreatePlaylistDialog(Context context) {
        super(context);
        setContentView(ResourceIds2.createPlaylistDialog);
        nameInput = findViewById(ViewIds.nameInput);
        findViewById(ViewIds.confirmButton).setOnClickListener(v -> onConfirm());
        findViewById(ViewIds.cancelButton).setOnClickListener(v -> dismiss());
    }

    public void showDialog(SongListEntity list) {
        songList = list;
        ((TextView) findViewById(ViewIds.dialogTitle)).setText(list == null ? StringIds.createPlaylist : StringIds.renamePlaylist);
        nameInput.setText(list == null ? "" : list.getName());
        show();
    }

    public void onConfirm() {
        String name = nameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            final SongListEntity target = songList;
            MusicLibraryRepository repository = MusicApplication.getInstance().getStateHolder();
            Completable.fromAction(() -> {
                if (target == null) {
                    repository.createLocalSongList(name);
                } else {
                    repository.renameSongList(target.get_id(), name);
                }
            }).subscribeOn(Schedulers.io()).subscribe(() -> { }, e -> LogUtil.d(e.toString()));
        }
        dismiss();
    }
}
