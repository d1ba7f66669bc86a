/*
 * Checks which response converter the app's Retrofit instance picks for each entity type, and what
 * several converters pull out of hand-built JSON. parse asks that Retrofit for a type's body
 * converter and runs it on a JSON ResponseBody, so the real factory order is used rather than a
 * single converter. NetTestSupport is started and stopped around each test to supply the Retrofit
 * instance.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.youtube.youtube.entity.AsrLrcEntity;
import com.youtube.youtube.entity.H5Entity;
import com.youtube.youtube.entity.LrclibEntity;
import com.youtube.youtube.entity.QQMusicEntity;
import com.youtube.youtube.entity.SearchMusicEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.util.Base64;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

/** The converter rules the network jobs depend on, through the Retrofit instance the app builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class NetConverterRulesTest {
    NetTestSupport net;

    @Before
    public void setUp() throws Exception {
        net = NetTestSupport.start();
    }

    @After
    public void tearDown() {
        net.stop();
    }

    @SuppressWarnings("unchecked")
    <T> T parse(Class<T> type, String body) throws Exception {
        // Retrofit returns the converter from the first factory that accepts the type, so the
        // whole ordered factory list is exercised.
        Converter<ResponseBody, ?> c = net.component.retrofit.responseBodyConverter(type, new Annotation[0]);
        return (T) c.convert(ResponseBody.create(body, MediaType.parse("application/json")));
    }

    /**
     * Returns the converter object without converting anything, so a test can check its class.
     */
    Object converterFor(Class<?> type) {
        return net.component.retrofit.responseBodyConverter(type, new Annotation[0]);
    }

    @Test
    public void eachTypeGoesToItsOwnFactoryAndTheCatchAllComesLast() {
        assertTrue(converterFor(H5Entity.class) instanceof H5ConverterFactory.ResponseBodyConverter);
        assertTrue(converterFor(QQMusicEntity.class) instanceof QQMusicConverterFactory.QQMusicResponseConverter);
        assertTrue(converterFor(LrclibEntity.class) instanceof GsonConverterFactory3.GsonResponseBodyConverter);
        assertTrue(converterFor(BrowseResponse.class) instanceof GsonConverterFactory7.GsonResponseBodyConverter);
        // Each type maps to its own converter class. If a more general factory were registered
        // ahead of the specific ones, these instanceof checks would fail.
        assertTrue(converterFor(SearchMusicEntity.class) instanceof SearchMusicConverterFactory.ResponseConverter);
    }

    @Test
    public void aVideoRowOfASearchAnswerReachesTheResultList() throws Exception {
        // A single video row nested in the search answer's section and item-section wrappers.
        // toMusicEntities must walk those layers to reach it.
        String video = "{\"videoRenderer\":{\"videoId\":\"v1\",\"title\":{\"runs\":[{\"text\":\"Live at Dusk\"}]},"
                + "\"ownerText\":{\"runs\":[{\"text\":\"Milo Reed\"}]},\"lengthText\":{\"simpleText\":\"3:10\"}}}";
        String answer = "{\"contents\":{\"twoColumnSearchResultsRenderer\":{\"primaryContents\":{\"sectionListRenderer\":"
                + "{\"contents\":[{\"itemSectionRenderer\":{\"contents\":[" + video + "]}}]}}}}}";
        java.util.List<com.library.musicplay.greendao.MusicEntity> rows =
                SearchPresenter.toMusicEntities(parse(SearchMusicEntity.class, answer));
        assertEquals(1, rows.size());
        assertEquals("v1", rows.get(0).getId());
        assertEquals("Live at Dusk", rows.get(0).getTitle());
    }

    @Test
    public void hlsUrlReplacesTheAudioUrlOnlyForTheIosClient() throws Exception {
        String formats = "\"streamingData\":{\"adaptiveFormats\":[{\"itag\":140,\"url\":\"http://a/140\"}],\"hlsManifestUrl\":\"http://a/x.m3u8\"}";
        String ios = "{" + formats + ",\"responseContext\":{\"serviceTrackingParams\":[{\"params\":[{\"key\":\"client.name\",\"value\":\"IOS\"}]}]}}";
        String web = "{" + formats + ",\"responseContext\":{\"serviceTrackingParams\":[{\"params\":[{\"key\":\"client.name\",\"value\":\"WEB\"}]}]}}";
        // The formats are the same and only the client name differs. With IOS the hlsManifestUrl
        // replaces the itag 140 url; with WEB the adaptive url stays.
        assertEquals("http://a/x.m3u8", parse(H5Entity.class, ios).getUrl());
        assertEquals("http://a/140", parse(H5Entity.class, web).getUrl());
    }

    @Test
    public void downloadLinkAndServerPathAnswersGiveTheUrl() throws Exception {
        assertEquals("http://a/b?x=1&y=2", parse(H5Entity.class, "{\"downloadLink\":\"http://a/b?x=1\\\\u0026y=2\"}").getUrl());
        // An answer with data.server_path sets the url and marks the entity as cnv.
        H5Entity cnv = parse(H5Entity.class, "{\"data\":{\"server_path\":\"http://a/c\"}}");
        assertEquals("http://a/c", cnv.getUrl());
        assertTrue(cnv.isCnv());
    }

    @Test
    public void lrclibArrayAnswerYieldsItsFirstRecord() throws Exception {
        // For an array answer only the first element's syncedLyrics is kept. An empty array yields
        // null rather than an empty entity.
        assertEquals("[00:01.00]a", parse(LrclibEntity.class, "[{\"syncedLyrics\":\"[00:01.00]a\"},{\"syncedLyrics\":\"[00:02.00]b\"}]").getSyncedLyrics());
        assertNull(parse(LrclibEntity.class, "[]"));
    }

    @Test
    public void captionEventsAreCleanedAndASymbolOnlyLineJoinsTheLineBefore() throws Exception {
        // In the first event "[Music] " is dropped and &amp; is unescaped, giving "hello & world".
        // The "!!" event holds only symbols, so it is appended to that line. The event without
        // segs adds nothing. 83456 ms formats as 01:23.45: 83 s is 1 min 23 s, and 456 ms becomes
        // 45 hundredths.
        String json = "{\"events\":[{\"tStartMs\":1000,\"segs\":[{\"utf8\":\"[Music] hello &amp; \"},{\"utf8\":\"world\"}]},"
                + "{\"tStartMs\":1500,\"segs\":[{\"utf8\":\"!!\"}]},"
                + "{\"tStartMs\":2000},"
                + "{\"tStartMs\":83456,\"segs\":[{\"utf8\":\"second line\"}]}]}";
        AsrLrcEntity lrc = parse(AsrLrcEntity.class, json);
        assertEquals("[00:01.00]hello & world !!\n[01:23.45]second line\n", lrc.getLrc());
    }

    @Test
    public void aShelfKeepsASongRowWithoutAMusicConfigAndAMultiRowItem() throws Exception {
        // The first row carries its video id only in a run's watchEndpoint and has no music
        // config. Both it and the multi-row item must come through, in that order.
        String row = "{\"musicResponsiveListItemRenderer\":{\"flexColumns\":[{\"musicResponsiveListItemFlexColumnRenderer\":"
                + "{\"text\":{\"runs\":[{\"text\":\"Row Song\",\"navigationEndpoint\":{\"watchEndpoint\":{\"videoId\":\"r1\"}}}]}}}]}}";
        String multiRow = "{\"musicMultiRowListItemRenderer\":{\"onTap\":{\"watchEndpoint\":{\"videoId\":\"m1\"}},"
                + "\"title\":{\"runs\":[{\"text\":\"Multi Song\"}]}}}";
        String answer = "{\"contents\":{\"singleColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":{\"content\":"
                + "{\"sectionListRenderer\":{\"contents\":[{\"musicShelfRenderer\":{\"contents\":[" + row + "," + multiRow + "]}}]}}}}]}}}";
        java.util.List<Album> items = parse(BrowseResult.class, answer).getItems();
        assertEquals(2, items.size());
        assertEquals("r1", items.get(0).getVideoId());
        assertEquals("Row Song", items.get(0).getTitle());
        assertEquals("m1", items.get(1).getVideoId());
        assertEquals("Multi Song", items.get(1).getTitle());
    }

    @Test
    public void qqLyricIsBase64Decoded() throws Exception {
        // Encodes two LRC lines with java.util.Base64, so the converter's decoding is checked
        // against a known round trip.
        String b64 = Base64.getEncoder().encodeToString("[00:01.00]x\n[00:02.00]y".getBytes("UTF-8"));
        QQMusicEntity e = parse(QQMusicEntity.class, "{\"lyric\":\"" + b64 + "\"}");
        assertEquals("[00:01.00]x\n[00:02.00]y", e.getLyrics());
        assertFalse(e.getLyrics().isEmpty());
    }
}
