/*
 * Runs OnlineMusicApi calls, from the component that NetTestSupport builds, against its local
 * server and checks results that chain into each other. The player request gives a stream url
 * whose audio is then fetched. Its lyric url feeds the caption converter, three lyric lookups go
 * through the server, and the ids from the next request feed the playlist, lyrics and related
 * browse calls. Later calls reuse values returned by earlier ones, so a change to one answer's
 * fields breaks the steps after it.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.youtube.youtube.entity.AsrLrcEntity;
import com.youtube.youtube.entity.H5Entity;
import com.youtube.youtube.entity.KugouMusicEntity;
import com.youtube.youtube.entity.LrclibEntity;
import com.youtube.youtube.entity.QQMusicEntity;
import com.youtube.youtube.entity.RecommendNextEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** Stream URL, lyrics and next/related, each through the app's own calls against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class NetPathsTest {
    NetTestSupport net;
    OnlineMusicApi api;

    @Before
    public void setUp() throws Exception {
        net = NetTestSupport.start();
        api = net.component.getOnlineMusicApi();
    }

    @After
    public void tearDown() {
        net.stop();
    }

    @Test
    public void playerRequestGivesAPlayableStreamUrlOnTheStandIn() throws Exception {
        // The empty and null arguments are accepted. The answer's urls are built on the server's
        // base url.
        H5Entity h5 = (H5Entity) api.postTemplatedRequest(net.app, "sa2cityRain", "en", "US", "", "UA", "", null, null, null).blockingFirst();
        assertEquals(net.server.baseUrl() + "audio/sa2cityRain.wav", h5.getUrl());
        assertEquals(net.server.baseUrl() + "i.ytimg.com/vi/sa2cityRain/hqdefault.png", h5.getThumbnail());
        assertTrue(h5.getLrcUrl(), h5.getLrcUrl().endsWith("fmt=json3"));
        assertTrue(h5.getVisitorData().startsWith("standin-"));
        // Fetches the url with the app's own OkHttp client and reads the first 12 bytes to find
        // the RIFF and WAVE markers at offsets 0 and 8.
        try (Response audio = net.component.getOkHttpClient().newCall(new Request.Builder().url(h5.getUrl()).build()).execute()) {
            byte[] head = audio.body().source().readByteArray(12);
            assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
            assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
            // The expected length is 44 + 38 * 8000 * 2 = 44 + 608000 = 608044 bytes.
            assertEquals(44 + 38 * 8000 * 2, audio.body().contentLength());
        }
    }

    @Test
    public void captionTrackBecomesTimedLyrics() {
        H5Entity h5 = (H5Entity) api.postTemplatedRequest(net.app, "sa1blueSky0", "en", "US", "", "UA", "", null, null, null).blockingFirst();
        // The lrc url from the player answer is fetched as a caption track and converted to LRC
        // text; line index 1 starts at 6.00 s.
        AsrLrcEntity lrc = (AsrLrcEntity) api.fetchFromUrl(h5.getLrcUrl()).blockingFirst();
        String[] lines = lrc.getLrc().split("\n");
        assertEquals(6, lines.length);
        assertEquals("[00:06.00]Light on the table, light on the floor", lines[1]);
    }

    @Test
    public void lyricServicesAnswerThroughTheOneSetting() {
        LrclibEntity lrclib = (LrclibEntity) api.getLrclibLyrics("Paper Boats", "The Lanterns", 0L).blockingFirst();
        assertTrue(lrclib.getSyncedLyrics().startsWith("[00:00.00]Fold me a paper boat\n[00:05.00]Send it down the stream"));

        QQMusicEntity hit = (QQMusicEntity) api.searchQq("Harbour Lights", "The Lanterns").blockingFirst();
        assertEquals("Harbour Lights", hit.getSongName());
        assertEquals("The Lanterns", hit.getSinger());
        QQMusicEntity qqLyric = (QQMusicEntity) api.getQqLyric(hit.getSongMid()).blockingFirst();
        assertTrue(qqLyric.getLyrics().contains("[00:08.00]Ships come home at night"));

        KugouMusicEntity song = (KugouMusicEntity) api.searchKugouSongs("City Rain", "Nora Vale").blockingFirst();
        KugouMusicEntity candidate = (KugouMusicEntity) api.searchKugouLyrics(song.getHash()).blockingFirst();
        assertEquals("City Rain", candidate.getSongName());
        KugouMusicEntity download = (KugouMusicEntity) api.downloadKugouLyrics(candidate.getLyricId(), candidate.getAccessKey()).blockingFirst();
        assertTrue(download.getLyrics().contains("[00:07.00]Umbrellas like flowers along the way"));

        // The server logs each request with the host it was addressed to in brackets, and all
        // three lyric hosts must appear.
        String requests = String.join("\n", net.server.requests());
        assertTrue(requests, requests.contains("[lrclib.net]"));
        assertTrue(requests, requests.contains("[c.y.qq.com]"));
        assertTrue(requests, requests.contains("[krcs.kugou.com]"));
    }

    @Test
    public void nextAndRelatedReturnTheOtherCatalogSongs() {
        // The next request is made with this preference set to 1, read from preferences by the
        // api.
        PrefsHelper.putString(net.app, "pre_data_5", "1");
        RecommendNextEntity next = (RecommendNextEntity) api.getRecommendNext(net.app, "sa1blueSky0", "", "", "", "en", "US", "1.0").blockingFirst();
        // The playlist id and the lyrics browse id are both derived from the seed video id, with
        // the prefixes RDAMVM and lyrics_.
        assertEquals("RDAMVMsa1blueSky0", next.getAutomixPlaylistId());
        assertEquals("lyrics_sa1blueSky0", next.getLyricsBrowseId());

        BrowseResult queue = (BrowseResult) api.getPlaylist(net.app, next.getAutomixPlaylistId(), "", next.getAutomixParams(),
                next.getQueueContextParams(), next.getVisitorData(), "en", "US", "1.0").blockingFirst();
        // The queue holds five items, and the loop checks that none of them is the seed song.
        assertEquals(5, queue.getItems().size());
        for (Album song : queue.getItems()) {
            assertTrue(!song.getVideoId().equals("sa1blueSky0"));
        }
        assertEquals("City Rain", queue.getItems().get(0).getTitle());
        assertEquals("Nora Vale", queue.getItems().get(0).getArtistName());
        assertEquals("0:38", queue.getItems().get(0).getDuration());

        LyricsResponse lyrics = (LyricsResponse) api.browseWithVisitor(net.app, next.getLyricsBrowseId(), "", next.getVisitorData(), "en", "US", "1.0").blockingFirst();
        assertTrue(lyrics.getLyrics().startsWith("Blue sky morning, open the door\n"));

        BrowseResponse related = (BrowseResponse) api.browseRequest(net.app, next.getRelatedBrowseId(), "", "", next.getVisitorData(), "en", "US", "1.0").blockingFirst();
        assertEquals(1, related.getBaseYtEntity().size());
        // The related answer groups its entries under a single key holding five entries.
        assertEquals(5, ((List) related.getBaseYtEntity().values().iterator().next()).size());
    }
}
