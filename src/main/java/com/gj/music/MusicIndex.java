package com.gj.music;

import android.text.TextUtils;

import com.library.musicplay.greendao.MusicEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicIndex {
    public static MusicIndex instance;

    public final List<MusicEntity> entities = new ArrayList<>();

    public static MusicIndex getInstance() {
        if (instance == null) {
            synchronized (MusicIndex.class) {
                if (instance == null) {
                    instance = new MusicIndex();
                }
            }
        }
        return instance;
    }

    public List<MusicEntity> getEntities() {
        return entities;
    }

    public Map byAuthor = new HashMap();
    public Map byAlbum = new HashMap();


    public void indexEntities(List<MusicEntity> musicEntities) {
        entities.clear();
        entities.addAll(musicEntities);

        byAuthor.clear();
        byAlbum.clear();
        for (MusicEntity entity : musicEntities) {
            String author = entity.getAuthorId();
            if (!TextUtils.isEmpty(author)) {
                List authorList = (List) byAuthor.get(author);
                if (null == authorList) {
                    authorList = new ArrayList<MusicEntity>();
                    byAuthor.put(author, authorList);
                }
                authorList.add(entity);

            }
            String albumId = entity.getAlbumId();
            if (!TextUtils.isEmpty(albumId)) {
                List albumList = (List) byAlbum.get(albumId);
                if (null == albumList) {
                    albumList = new ArrayList<MusicEntity>();
                    byAlbum.put(albumId, albumList);
                }
                albumList.add(entity);

            }

        }
    }


}
