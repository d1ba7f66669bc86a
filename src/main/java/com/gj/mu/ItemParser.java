/*
 * Converts Gson objects from a music browse response into the app's model objects: songs as Album,
 * artists as Singer, albums, playlists and podcast shows as Playlist, and stripe buttons appended
 * to a caller's list. Every parser walks fixed key paths and wraps each lookup in its own
 * try/catch, so a missing optional key only leaves that field unset, while a missing required
 * field (id, title, accepted page type) makes the method return null. parseMusicItem and
 * parseTwoRowItem fill all three model kinds in parallel and use a local status code, chosen from
 * the item's endpoint, to decide which object each later step writes into and which one is
 * returned. No state is kept between calls; parseSongRow alone also reads the whole response,
 * falling back on its header data when a row lacks artist or subtitle runs.
 */
package com.gj.mu;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gj.music.Album;
import com.gj.music.MusicItem;
import com.gj.music.Playlist;
import com.gj.music.StripeButton;
import com.gj.music.YouTubeEndpoints;
import com.youtube.youtube.entity.Singer;

import java.util.Iterator;
import java.util.List;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public abstract class ItemParser {
	/**
	 * Accepts minutes:seconds or hours:minutes:seconds with exactly two digits after each colon
	 * and any number before the first; "3:45" and "1:02:03" match, "3:5" and "3 min" do not, and
	 * null returns false.
	 */
	public static boolean isDuration(String duration) {
		return duration != null
				&& duration.matches("^\\d+:\\d{2}(:\\d{2})?$");
	}

	/**
	 * Builds the hex text one byte at a time from the low end, prepending each two-digit chunk;
	 * 4294901760 (0xFFFF0000) gives "00", "00", "ff", "ff" and so "ffff0000", while leading zero
	 * bytes are dropped and 0 yields an empty string.
	 */
	public static String toHexString(long n) {
		String s = "";
		while (n != 0) {
			String t = Long.toString(n & 0xff, 16);
			// Long.toString gives one digit for byte values under 16, so a zero is prepended to
			// keep every byte two characters wide.
			if ((t.length() & 0x1) == 1) {
				t = "0" + t;
			}
			s = t + s;
			// The unsigned shift feeds zeros in from the top, so even a negative value reaches 0
			// after eight rounds; a signed shift would keep n at -1 and never end.
			n = n >>> 8;
		}
		return s;
	}

	/**
	 * Returns null for a null row, a row without a readable first flex column title, or a row
	 * where no video id is found; every other field is optional and filled from several fallback
	 * sources in turn, and the result always has type 1.
	 */
	public static Album parseSongRow(JsonObject entire, JsonObject row) {
		if (row == null) {
			return null;
		}
		Album album = new Album();
		try {
			// The playlist item data supplies the video id and set id first; a failure here is
			// ignored because the title's watch endpoint below can still provide a video id.
			if (row.has("playlistItemData")) {
				JsonObject itemData = row.getAsJsonObject("playlistItemData");
				album.setVideoId(itemData.get("videoId").getAsString());
				if (itemData.has("playlistSetVideoId")) {
					album.setPlaylistSetVideoId(itemData.get("playlistSetVideoId")
							.getAsString());
				}
			}
		} catch (Exception e) {
		}
		try {
			// The title comes from the first run of the first flex column, and any failure along
			// this path ends the parse with null through the outer catch.
			JsonObject title = row.getAsJsonArray("flexColumns").get(0)
					.getAsJsonObject()
					.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
					.getAsJsonObject("text").getAsJsonArray("runs").get(0)
					.getAsJsonObject();
			album.setTitle(title.get("text").getAsString());
			// Nested so a title without a watch endpoint, or with an incomplete music config,
			// keeps the title already set; a video id found here replaces the one from the
			// playlist item data.
			try {
				if (title.has("navigationEndpoint")) {
					JsonObject watchObject = title.getAsJsonObject(
							"navigationEndpoint").getAsJsonObject(
							"watchEndpoint");
					album.setVideoId(watchObject.get("videoId").getAsString());
					album.setMusicVideoType(watchObject
							.getAsJsonObject("watchEndpointMusicSupportedConfigs")
							.getAsJsonObject("watchEndpointMusicConfig")
							.get("musicVideoType").getAsString());
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
			return null;
		}
		// Without a video id the row cannot be played, so it is dropped even when a title was
		// read.
		if (TextUtils.isEmpty(album.getVideoId())) {
			return null;
		}
		try {
			JsonArray runs = row.getAsJsonArray("flexColumns").get(1)
					.getAsJsonObject()
					.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
					.getAsJsonObject("text").getAsJsonArray("runs");
			// getAsJsonArray returns null when the second column has no runs key, so the third
			// column is tried; an index past the end throws instead and sends control to the
			// header fallback below.
			if (runs == null) {
				runs = row.getAsJsonArray("flexColumns").get(2)
						.getAsJsonObject()
						.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
						.getAsJsonObject("text").getAsJsonArray("runs");
			}
			Iterator<JsonElement> iterator = runs.iterator();
			StringBuffer albumSub = new StringBuffer();
			// Only runs carrying a navigation endpoint are appended, so plain separator runs never
			// reach the subtitle; each linked run overwrites the artist name, and the loop stops
			// at the first link whose page type is an artist or user channel, leaving that run as
			// the artist.
			while (iterator.hasNext()) {
				JsonObject inside = (JsonObject) iterator.next();
				if (inside.has("navigationEndpoint")) {
					String name = inside.get("text").getAsString();
					albumSub.append(name);
					String channelId = inside.getAsJsonObject(
							"navigationEndpoint")
							.getAsJsonObject("browseEndpoint").get("browseId")
							.getAsString();
					String pageType = inside
							.getAsJsonObject("navigationEndpoint")
							.getAsJsonObject("browseEndpoint")
							.getAsJsonObject(
									"browseEndpointContextSupportedConfigs")
							.getAsJsonObject("browseEndpointContextMusicConfig")
							.get("pageType").getAsString();
					album.setArtistName(name);
					if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
							|| TextUtils.equals(pageType,
									"MUSIC_PAGE_TYPE_USER_CHANNEL")) {
						album.setArtistId(channelId);
						album.setArtistPageType(pageType);
						break;
					}
				}
			}
			album.setSubtitle(albumSub.toString());
			// The last run is taken as a candidate duration and kept only if it has the clock
			// format, so a trailing album name or view count is ignored; with an empty runs array
			// this throws and control goes to the header fallback.
			String duration = runs.get(runs.size() - 1).getAsJsonObject()
					.get("text").getAsString();
			if (isDuration(duration)) {
				album.setDuration(duration);
			}
		} catch (Exception e) {
			// Reached when the row's subtitle runs are unusable: the album detail header's
			// subtitle is used instead, appending every run including separators, and unlike the
			// loop above it does not stop, so the last linked run decides the artist name and the
			// last artist or channel link decides the artist id.
			try {
				JsonObject headerObject = entire.getAsJsonObject("header")
						.getAsJsonObject("musicDetailHeaderRenderer")
						.getAsJsonObject("subtitle");
				Iterator<JsonElement> iterator2 = headerObject
						.getAsJsonArray("runs").iterator();
				StringBuffer albumBuffer = new StringBuffer();
				while (iterator2.hasNext()) {
					JsonObject inside = (JsonObject) iterator2.next();
					JsonObject nav = inside.getAsJsonObject("navigationEndpoint");
					String name = inside.get("text").getAsString();
					albumBuffer.append(name);
					if (nav != null) {
						album.setArtistName(name);
						String channelId = nav.getAsJsonObject(
								"browseEndpoint").get("browseId").getAsString();
						String pageType = nav.getAsJsonObject("browseEndpoint")
								.getAsJsonObject(
										"browseEndpointContextSupportedConfigs")
								.getAsJsonObject("browseEndpointContextMusicConfig")
								.get("pageType").getAsString();
						if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
								|| TextUtils.equals(pageType,
										"MUSIC_PAGE_TYPE_USER_CHANNEL")) {
							album.setArtistId(channelId);
							album.setArtistPageType(pageType);
						}
					}
				}
				album.setSubtitle(albumBuffer.toString());
			} catch (Exception e2) {
			}
		}
		try {
			// Runs only when no duration was set above, reading the first fixed column's text and
			// again requiring the clock format.
			if (TextUtils.isEmpty(album.getDuration())) {
				JsonObject fixedObject = row.getAsJsonArray("fixedColumns")
						.get(0)
						.getAsJsonObject()
						.getAsJsonObject("musicResponsiveListItemFixedColumnRenderer")
						.getAsJsonObject("text").getAsJsonArray("runs").get(0)
						.getAsJsonObject();
				String duration = fixedObject.get("text").getAsString();
				if (isDuration(duration)) {
					album.setDuration(duration);
				}
			}
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(album.getArtistName())) {
			try {
				// Last source for the artist: the strapline of the responsive header in the
				// two-column layout, where the empty-name check in the loop lets only the first
				// linked run set the name and id.
				JsonArray runs = entire.getAsJsonObject("contents")
						.getAsJsonObject("twoColumnBrowseResultsRenderer")
						.getAsJsonArray("tabs").get(0).getAsJsonObject()
						.getAsJsonObject("tabRenderer")
						.getAsJsonObject("content")
						.getAsJsonObject("sectionListRenderer")
						.getAsJsonArray("contents").get(0).getAsJsonObject()
						.getAsJsonObject("musicResponsiveHeaderRenderer")
						.getAsJsonObject("straplineTextOne")
						.getAsJsonArray("runs");
				Iterator<JsonElement> iterator = runs.iterator();
				while (iterator.hasNext()) {
					JsonObject run = (JsonObject) iterator.next();
					JsonObject nav = run.getAsJsonObject("navigationEndpoint");
					String name = run.get("text").getAsString();
					if (nav != null && TextUtils.isEmpty(album.getArtistName())) {
						album.setArtistName(name);
						String channelId = run
								.getAsJsonObject("navigationEndpoint")
								.getAsJsonObject("browseEndpoint")
								.get("browseId").getAsString();
						String pageType = run
								.getAsJsonObject("navigationEndpoint")
								.getAsJsonObject("browseEndpoint")
								.getAsJsonObject(
										"browseEndpointContextSupportedConfigs")
								.getAsJsonObject("browseEndpointContextMusicConfig")
								.get("pageType").getAsString();
						if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
								|| TextUtils.equals(pageType,
										"MUSIC_PAGE_TYPE_USER_CHANNEL")) {
							album.setArtistId(channelId);
							album.setArtistPageType(pageType);
						}
					}
				}
			} catch (Exception e) {
			}
		}
		album.setType(1);
		// Uses the thumbnailRenderer key or else the thumbnail key, and takes the last entry of
		// the thumbnails array.
		try {
			JsonObject rendererObject = row
					.getAsJsonObject("thumbnailRenderer");
			if (rendererObject == null) {
				rendererObject = row.getAsJsonObject("thumbnail");
			}
			JsonArray thumbnail = rendererObject
					.getAsJsonObject("musicThumbnailRenderer")
					.getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
			album.setThumbnail(thumbnail.get(thumbnail.size() - 1).getAsJsonObject()
					.get("url").getAsString());
		} catch (Exception e) {
			// When no thumbnail can be read, a URL is built by replacing every "-" in the template
			// with the video id, which is known to be set at this point.
			album.setThumbnail(YouTubeEndpoints.THUMBNAIL_TEMPLATE.replace("-",
					album.getVideoId()));
		}
		return album;
	}

	/**
	 * Returns null for a null item, a missing channel id or name, or a page type other than artist
	 * or user channel; subtitle and thumbnail are optional, and the default thumbnail is set first
	 * so a singer without a thumbnail still has an image source.
	 */
	public static Singer parseSingerItem(JsonObject item) {
		if (item != null) {
			Singer singer = new Singer();
			singer.setDefaultThumbnail(YouTubeEndpoints.DEFAULT_SINGER_THUMBNAIL);
			try {
				singer.setChannelId(item.getAsJsonObject("navigationEndpoint")
						.getAsJsonObject("browseEndpoint").get("browseId")
						.getAsString());
				String pageType = item.getAsJsonObject("navigationEndpoint")
						.getAsJsonObject("browseEndpoint")
						.getAsJsonObject(
								"browseEndpointContextSupportedConfigs")
						.getAsJsonObject("browseEndpointContextMusicConfig")
						.get("pageType").getAsString();
				// Rows that point to any other kind of page are rejected, so a caller walking a
				// mixed list gets null for non-artist rows.
				if (!TextUtils.equals(pageType,
						"MUSIC_PAGE_TYPE_ARTIST")
						&& !TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_USER_CHANNEL")) {
					return null;
				}
				singer.setPageType(pageType);
				String name = item.getAsJsonArray("flexColumns").get(0)
						.getAsJsonObject()
						.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
						.getAsJsonObject("text").getAsJsonArray("runs").get(0)
						.getAsJsonObject().get("text").getAsString();
				singer.setName(name);
			} catch (Exception e) {
				return null;
			}
			try {
				JsonArray runs = item.getAsJsonArray("flexColumns").get(1)
						.getAsJsonObject()
						.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
						.getAsJsonObject("text").getAsJsonArray("runs");
				// A second column without a runs key yields null here, so the third column's runs
				// are used instead.
				if (runs == null) {
					runs = item.getAsJsonArray("flexColumns").get(2)
							.getAsJsonObject()
							.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
							.getAsJsonObject("text").getAsJsonArray("runs");
				}
				Iterator<JsonElement> iterator = runs.iterator();
				StringBuffer buffer_ = new StringBuffer();
				// Every run's text is joined without separators added, so any separator runs in
				// the JSON appear in the subtitle as given.
				while (iterator.hasNext()) {
					JsonObject obj = (JsonObject) iterator.next();
					String name = obj.get("text").getAsString();
					buffer_.append(name);
				}
				singer.setSubtitle(buffer_.toString());
			} catch (Exception e) {
			}
			try {
				JsonObject rendererObject = item
						.getAsJsonObject("thumbnailRenderer");
				if (rendererObject == null) {
					rendererObject = item.getAsJsonObject("thumbnail");
				}
				JsonArray thumbnail = rendererObject
						.getAsJsonObject("musicThumbnailRenderer")
						.getAsJsonObject("thumbnail")
						.getAsJsonArray("thumbnails");
				singer.setThumbnail(thumbnail.get(thumbnail.size() - 1)
						.getAsJsonObject().get("url").getAsString());
			} catch (Exception e) {
			}
			return singer;
		}
		return null;
	}

	/**
	 * Returns null for a null object, a missing browse id or title, or a page type other than
	 * playlist, album or podcast show; author, subtitle, thumbnail and play id are optional and
	 * filled in separate try blocks.
	 */
	public static Playlist parseAlbumItem(JsonObject gridObject) {
		if (gridObject != null) {
			Playlist playlist_ = new Playlist();
			try {
				playlist_.setBrowseId(gridObject.getAsJsonObject("navigationEndpoint")
						.getAsJsonObject("browseEndpoint").get("browseId")
						.getAsString());
				String pageType = gridObject
						.getAsJsonObject("navigationEndpoint")
						.getAsJsonObject("browseEndpoint")
						.getAsJsonObject(
								"browseEndpointContextSupportedConfigs")
						.getAsJsonObject("browseEndpointContextMusicConfig")
						.get("pageType").getAsString();
				if (!TextUtils.equals(pageType,
						"MUSIC_PAGE_TYPE_PLAYLIST")
						&& !TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_ALBUM")
						&& !TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE")) {
					return null;
				}
				playlist_.setPageType(pageType);
				String name = gridObject.getAsJsonArray("flexColumns").get(0)
						.getAsJsonObject()
						.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
						.getAsJsonObject("text").getAsJsonArray("runs").get(0)
						.getAsJsonObject().get("text").getAsString();
				playlist_.setTitle(name);
			} catch (Exception e) {
				return null;
			}
			try {
				JsonArray runs = gridObject.getAsJsonArray("flexColumns")
						.get(1).getAsJsonObject()
						.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
						.getAsJsonObject("text").getAsJsonArray("runs");
				if (runs == null) {
					runs = gridObject.getAsJsonArray("flexColumns").get(2)
							.getAsJsonObject()
							.getAsJsonObject("musicResponsiveListItemFlexColumnRenderer")
							.getAsJsonObject("text").getAsJsonArray("runs");
				}
				Iterator<JsonElement> iterator = runs.iterator();
				StringBuffer buffer_ = new StringBuffer();
				while (iterator.hasNext()) {
					JsonObject obj = (JsonObject) iterator.next();
					JsonObject nav = obj.getAsJsonObject("navigationEndpoint");
					String name = obj.get("text").getAsString();
					buffer_.append(name);
					// Only the first linked run becomes the author because the name check fails
					// afterwards; its id and page type are kept only when that link is an artist
					// or user channel, so a first link to another kind leaves the author id empty.
					if (nav != null
							&& TextUtils.isEmpty(playlist_.getAuthorName())) {
						playlist_.setAuthorName(name);
						String channelId = nav
								.getAsJsonObject("browseEndpoint")
								.get("browseId").getAsString();
						String pageType = nav
								.getAsJsonObject("browseEndpoint")
								.getAsJsonObject(
										"browseEndpointContextSupportedConfigs")
								.getAsJsonObject(
										"browseEndpointContextMusicConfig")
								.get("pageType").getAsString();
						if (TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_ARTIST")
								|| TextUtils.equals(pageType,
										"MUSIC_PAGE_TYPE_USER_CHANNEL")) {
							playlist_.setAuthorId(channelId);
							playlist_.setAuthorPageType(pageType);
						}
					}
				}
				playlist_.setSubtitle(buffer_.toString());
			} catch (Exception e) {
			}
			try {
				JsonObject rendererObject = gridObject
						.getAsJsonObject("thumbnailRenderer");
				if (rendererObject == null) {
					rendererObject = gridObject.getAsJsonObject("thumbnail");
				}
				JsonArray thumbnail = rendererObject
						.getAsJsonObject("musicThumbnailRenderer")
						.getAsJsonObject("thumbnail")
						.getAsJsonArray("thumbnails");
				playlist_.setThumbnail(thumbnail.get(thumbnail.size() - 1)
						.getAsJsonObject().get("url").getAsString());
			} catch (Exception e) {
			}
			// The play button overlay may sit under either key; its watch-playlist endpoint gives
			// the id used to start playback of the whole list.
			try {
				JsonObject overlayObject = gridObject
						.getAsJsonObject("thumbnailOverlay");
				if (overlayObject == null) {
					overlayObject = gridObject.getAsJsonObject("overlay");
				}
				String playId = overlayObject
						.getAsJsonObject("musicItemThumbnailOverlayRenderer")
						.getAsJsonObject("content")
						.getAsJsonObject("musicPlayButtonRenderer")
						.getAsJsonObject("playNavigationEndpoint")
						.getAsJsonObject("watchPlaylistEndpoint")
						.get("playlistId").getAsString();
				playlist_.setPlaylistId(playId);
			} catch (Exception e) {
			}
			return playlist_;
		}
		return null;
	}

	/**
	 * Appends a button to the caller's list only when both the browse id and button text are read;
	 * params and stripe color are optional, and a null item leaves the list untouched.
	 */
	public static void addStripeButton(JsonObject item, List buttons) {
		if (item != null) {
			StripeButton button = new StripeButton();
			try {
				button.setBrowseId(item.getAsJsonObject("clickCommand").getAsJsonObject("browseEndpoint").get("browseId").getAsString());
				try {
					button.setParams(item.getAsJsonObject("clickCommand").getAsJsonObject("browseEndpoint").get("params").getAsString());
				} catch (Exception exception1) {
				}
				button.setText(item.getAsJsonObject("buttonText").getAsJsonArray("runs").get(0).getAsJsonObject().get("text").getAsString());
			} catch (Exception e) {
				return;
			}
			try {
				// The color arrives as a number and is turned into hex text, so 4294901760 becomes
				// "ffff0000"; if the key is absent the button is still added without a color.
				button.setStripeColor(toHexString(item.getAsJsonObject("solid").get("leftStripeColor").getAsLong()));
			} catch (Exception exception) {
			}
			buttons.add(button);
		}
	}

	/**
	 * Sets status from the item's onTap endpoint: 0 for a watch endpoint (song), 1 for an artist
	 * or user channel, 2 for a playlist, album or podcast show, and -1 for any other page type,
	 * which returns null; a null item also ends in null because both endpoint reads throw.
	 */
	public static MusicItem parseMusicItem(JsonObject gridObject) {
		int status = 0;
		Album album_ = new Album();
		album_.setType(1);
		Playlist playlist_ = new Playlist();
		Singer singer = new Singer();
		// A music config that is present but incomplete throws out of this block even after the
		// video id was set, sending control to the browse branch.
		try {
			JsonObject watchObject = gridObject
					.getAsJsonObject("onTap")
					.getAsJsonObject("watchEndpoint");
			album_.setVideoId(watchObject.get("videoId").getAsString());
			if (watchObject.has("watchEndpointMusicSupportedConfigs")) {
				album_.setMusicVideoType(watchObject
						.getAsJsonObject("watchEndpointMusicSupportedConfigs")
						.getAsJsonObject("watchEndpointMusicConfig")
						.get("musicVideoType").getAsString());
			}
		} catch (Exception e) {
			try {
				JsonObject browseObject = gridObject
						.getAsJsonObject("onTap")
						.getAsJsonObject("browseEndpoint");
				String channelId = browseObject.get("browseId").getAsString();
				String pageType = browseObject
						.getAsJsonObject(
								"browseEndpointContextSupportedConfigs")
						.getAsJsonObject("browseEndpointContextMusicConfig")
						.get("pageType").getAsString();
				if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
						|| TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_USER_CHANNEL")) {
					singer.setChannelId(channelId);
					singer.setPageType(pageType);
					status = 1;
				} else if (TextUtils.equals(pageType,
						"MUSIC_PAGE_TYPE_PLAYLIST")
						|| TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_ALBUM")
						|| TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE")) {
					status = 2;
					playlist_.setBrowseId(channelId);
					playlist_.setPageType(pageType);
				} else {
					status = -1;
				}
			} catch (Exception e2) {
				return null;
			}
		}
		if (status == -1) {
			return null;
		}
		try {
			String name = gridObject.getAsJsonObject("title")
					.getAsJsonArray("runs").get(0).getAsJsonObject()
					.get("text").getAsString();
			// The title is the only required field after the endpoint; without it the item is
			// dropped whatever its status.
			if (status == 0) {
				album_.setTitle(name);
			} else if (status == 1) {
				singer.setName(name);
			} else if (status == 2) {
				playlist_.setTitle(name);
			}
		} catch (Exception e) {
			return null;
		}
		try {
			Iterator<JsonElement> iterator = gridObject
					.getAsJsonObject("subtitle").getAsJsonArray("runs")
					.iterator();
			StringBuffer albumSub = new StringBuffer();
			while (iterator.hasNext()) {
				JsonObject inside = (JsonObject) iterator.next();
				String name = inside.get("text").getAsString();
				albumSub.append(name);
				// Only the first linked run is used because later runs see a non-empty name; for
				// status 1 neither name is ever set, so every linked run is read but nothing from
				// it is stored.
				if (inside.has("navigationEndpoint")
						&& TextUtils.isEmpty(album_.getArtistName())
						&& TextUtils.isEmpty(playlist_.getAuthorName())) {
					String channelId = inside
							.getAsJsonObject("navigationEndpoint")
							.getAsJsonObject("browseEndpoint").get("browseId")
							.getAsString();
					String pageType = inside
							.getAsJsonObject("navigationEndpoint")
							.getAsJsonObject("browseEndpoint")
							.getAsJsonObject(
									"browseEndpointContextSupportedConfigs")
							.getAsJsonObject("browseEndpointContextMusicConfig")
							.get("pageType").getAsString();
					if (status == 0) {
						album_.setArtistName(name);
					} else if (status == 2) {
						playlist_.setAuthorName(name);
					}
					if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
							|| TextUtils.equals(pageType,
									"MUSIC_PAGE_TYPE_USER_CHANNEL")) {
						if (status == 0) {
							album_.setArtistId(channelId);
							album_.setArtistPageType(pageType);
						} else if (status == 2) {
							playlist_.setAuthorId(channelId);
							playlist_.setAuthorPageType(pageType);
						}
					}
				}
			}
			// The joined text of all runs, separators included, goes to whichever object the
			// status selects.
			if (status == 0) {
				album_.setSubtitle(albumSub.toString());
			} else if (status == 1) {
				singer.setSubtitle(albumSub.toString());
			} else if (status == 2) {
				playlist_.setSubtitle(albumSub.toString());
			}
		} catch (Exception e) {
		}
		// Same thumbnail lookup as the other parsers, last entry of the array, stored on the
		// selected object; failure leaves the thumbnail unset.
		try {
			JsonObject rendererObject = gridObject
					.getAsJsonObject("thumbnailRenderer");
			if (rendererObject == null) {
				rendererObject = gridObject.getAsJsonObject("thumbnail");
			}
			JsonArray thumbnail = rendererObject
					.getAsJsonObject("musicThumbnailRenderer")
					.getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
			String url = thumbnail.get(thumbnail.size() - 1).getAsJsonObject()
					.get("url").getAsString();
			if (status == 0) {
				album_.setThumbnail(url);
			} else if (status == 1) {
				singer.setThumbnail(url);
			} else if (status == 2) {
				playlist_.setThumbnail(url);
			}
		} catch (Exception e) {
		}
		// Only playlists get a play id, read from the overlay's watch-playlist endpoint under
		// either overlay key.
		if (status == 2) {
			try {
				JsonObject overlayObject = gridObject.getAsJsonObject("thumbnailOverlay");
				if (overlayObject == null) {
					overlayObject = gridObject.getAsJsonObject("overlay");
				}
				String playId = overlayObject.getAsJsonObject("musicItemThumbnailOverlayRenderer").getAsJsonObject("content").getAsJsonObject("musicPlayButtonRenderer").getAsJsonObject("playNavigationEndpoint").getAsJsonObject("watchPlaylistEndpoint").get("playlistId").getAsString();
				playlist_.setPlaylistId(playId);
			} catch (Exception e) {
			}
		}
		// The two objects not chosen by status are discarded.
		if (status == 0) {
			return album_;
		}else if (status == 1) {
			return singer;
		}else if (status == 2) {
			return playlist_;
		}else {
			return null;
		}
	}

	/**
	 * Works like parseMusicItem but reads navigationEndpoint first, treats non-music audio tracks
	 * and podcast episodes as songs with status 0, falls back to the onTap watch endpoint when the
	 * browse branch throws, and for playlists derives deletable, bookmarkable and read-only flags
	 * from the item's menu.
	 */
	public static MusicItem parseTwoRowItem(JsonObject gridObject) {
		int status = 0;
		Album album_ = new Album();
		album_.setType(1);
		Playlist playlist_ = new Playlist();
		Singer singer = new Singer();
		try {
			JsonObject watchObject = gridObject
					.getAsJsonObject("navigationEndpoint")
					.getAsJsonObject("watchEndpoint");
			album_.setVideoId(watchObject.get("videoId").getAsString());
			// Nested so an incomplete music config keeps the video id and status 0 instead of
			// sending control to the browse branch.
			try {
				if (watchObject.has("watchEndpointMusicSupportedConfigs")) {
					album_.setMusicVideoType(watchObject
							.getAsJsonObject("watchEndpointMusicSupportedConfigs")
							.getAsJsonObject("watchEndpointMusicConfig")
							.get("musicVideoType").getAsString());
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
			try {
				JsonObject browseObject = gridObject
						.getAsJsonObject("navigationEndpoint")
						.getAsJsonObject("browseEndpoint");
				String channelId = browseObject.get("browseId").getAsString();
				String pageType = browseObject
						.getAsJsonObject(
								"browseEndpointContextSupportedConfigs")
						.getAsJsonObject("browseEndpointContextMusicConfig")
						.get("pageType").getAsString();
				if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
						|| TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_USER_CHANNEL")) {
					singer.setChannelId(channelId);
					singer.setPageType(pageType);
					status = 1;
				} else if (TextUtils.equals(pageType,
						"MUSIC_PAGE_TYPE_PLAYLIST")
						|| TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_ALBUM")
						|| TextUtils.equals(pageType,
								"MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE")) {
					status = 2;
					playlist_.setBrowseId(channelId);
					playlist_.setPageType(pageType);
				} else if (TextUtils.equals(pageType,
						"MUSIC_PAGE_TYPE_NON_MUSIC_AUDIO_TRACK_PAGE")) {
					// A non-music audio track stays status 0, taking its video id and type from
					// the overlay play button's watch endpoint; if the overlay or any key on the
					// path is missing, the exception goes to the onTap fallback.
					JsonObject overlayObject = gridObject
							.getAsJsonObject("thumbnailOverlay");
					if (overlayObject == null) {
						overlayObject = gridObject.getAsJsonObject("overlay");
					}
					JsonObject watchObject = overlayObject
							.getAsJsonObject(
									"musicItemThumbnailOverlayRenderer")
							.getAsJsonObject("content")
							.getAsJsonObject("musicPlayButtonRenderer")
							.getAsJsonObject("playNavigationEndpoint")
							.getAsJsonObject("watchEndpoint");
					String videoId = watchObject.get("videoId").getAsString();
					String musicVideoType = watchObject
							.getAsJsonObject("watchEndpointMusicSupportedConfigs")
							.getAsJsonObject("watchEndpointMusicConfig")
							.get("musicVideoType").getAsString();
					album_.setVideoId(videoId);
					album_.setMusicVideoType(musicVideoType);
				} else if (TextUtils.equals(pageType,
						"MUSIC_VIDEO_TYPE_PODCAST_EPISODE")) {
					// For this page type the browse id itself is stored as the video id and the
					// page type as the music video type, and status stays 0.
					album_.setVideoId(channelId);
					album_.setMusicVideoType(pageType);
				} else {
					status = -1;
				}
			} catch (Exception e2) {
				// Fall back to the tap endpoint
				try {
					// Any failure in the browse branch lands here; if onTap has no watch endpoint
					// either, the item is dropped.
					JsonObject tapObject = gridObject
							.getAsJsonObject("onTap")
							.getAsJsonObject("watchEndpoint");
					album_.setVideoId(tapObject.get("videoId").getAsString());
					try {
						if (tapObject.has("watchEndpointMusicSupportedConfigs")) {
							album_.setMusicVideoType(tapObject
									.getAsJsonObject("watchEndpointMusicSupportedConfigs")
									.getAsJsonObject("watchEndpointMusicConfig")
									.get("musicVideoType").getAsString());
						}
					} catch (Exception e3) {
					}
				} catch (Exception e3) {
					return null;
				}
				// Only a song can come out of this fallback, so status is set to 0 regardless of
				// what the browse branch did before it threw.
				status = 0;
			}
		}
		if (status == -1) {
			return null;
		}
		try {
			String name = gridObject.getAsJsonObject("title")
					.getAsJsonArray("runs").get(0).getAsJsonObject()
					.get("text").getAsString();
			if (status == 0) {
				album_.setTitle(name);
			} else if (status == 1) {
				singer.setName(name);
			} else if (status == 2) {
				playlist_.setTitle(name);
			}
		} catch (Exception e) {
			return null;
		}
		try {
			Iterator<JsonElement> iterator = gridObject
					.getAsJsonObject("subtitle").getAsJsonArray("runs")
					.iterator();
			StringBuffer albumSub = new StringBuffer();
			while (iterator.hasNext()) {
				JsonObject inside = (JsonObject) iterator.next();
				String name = inside.get("text").getAsString();
				albumSub.append(name);
				if (inside.has("navigationEndpoint")
						&& TextUtils.isEmpty(album_.getArtistName())
						&& TextUtils.isEmpty(playlist_.getAuthorName())) {
					String channelId = inside
							.getAsJsonObject("navigationEndpoint")
							.getAsJsonObject("browseEndpoint").get("browseId")
							.getAsString();
					String pageType = inside
							.getAsJsonObject("navigationEndpoint")
							.getAsJsonObject("browseEndpoint")
							.getAsJsonObject(
									"browseEndpointContextSupportedConfigs")
							.getAsJsonObject("browseEndpointContextMusicConfig")
							.get("pageType").getAsString();
					if (status == 0) {
						album_.setArtistName(name);
					} else if (status == 2) {
						playlist_.setAuthorName(name);
					}
					// Besides artists and user channels, a podcast show link also counts as the
					// author or artist here, giving episodes their show's id.
					if (TextUtils.equals(pageType, "MUSIC_PAGE_TYPE_ARTIST")
							|| TextUtils.equals(pageType,
									"MUSIC_PAGE_TYPE_USER_CHANNEL")
							|| TextUtils.equals(pageType,
									"MUSIC_PAGE_TYPE_PODCAST_SHOW_DETAIL_PAGE")) {
						if (status == 0) {
							album_.setArtistId(channelId);
							album_.setArtistPageType(pageType);
						} else if (status == 2) {
							playlist_.setAuthorId(channelId);
							playlist_.setAuthorPageType(pageType);
						}
					}
				}
			}
			if (status == 0) {
				album_.setSubtitle(albumSub.toString());
			} else if (status == 1) {
				singer.setSubtitle(albumSub.toString());
			} else if (status == 2) {
				playlist_.setSubtitle(albumSub.toString());
			}
		} catch (Exception e) {
		}
		try {
			JsonObject rendererObject = gridObject
					.getAsJsonObject("thumbnailRenderer");
			if (rendererObject == null) {
				rendererObject = gridObject.getAsJsonObject("thumbnail");
			}
			JsonArray thumbnail = rendererObject
					.getAsJsonObject("musicThumbnailRenderer")
					.getAsJsonObject("thumbnail").getAsJsonArray("thumbnails");
			String url = thumbnail.get(thumbnail.size() - 1).getAsJsonObject()
					.get("url").getAsString();
			if (status == 0) {
				album_.setThumbnail(url);
			} else if (status == 1) {
				singer.setThumbnail(url);
			} else if (status == 2) {
				playlist_.setThumbnail(url);
			}
		} catch (Exception e) {
		}
		if (status == 2) {
			try {
				// Scans menu items for a navigation item with a DELETE icon; a malformed item
				// throws and ends the scan early, leaving later items unchecked.
				JsonObject menuObject = gridObject
						.getAsJsonObject("menu")
						.getAsJsonObject("menuRenderer");
				Iterator<JsonElement> iterator = menuObject
						.getAsJsonArray("items").iterator();
				while (iterator.hasNext()) {
					JsonObject menuItem = (JsonObject) iterator.next();
					JsonObject navObject = menuItem
							.getAsJsonObject("menuNavigationItemRenderer");
					if (navObject != null
							&& TextUtils
									.equals(navObject.getAsJsonObject("icon")
											.get("iconType").getAsString(),
											"DELETE")) {
						playlist_.setDeletable(true);
					}
				}
			} catch (Exception e) {
			}
			try {
				// Kept in its own try so a failure in the delete scan does not skip the bookmark
				// scan; a toggle item whose default icon is BOOKMARK marks the playlist
				// bookmarkable.
				JsonObject menuObject = gridObject
						.getAsJsonObject("menu").getAsJsonObject("menuRenderer");
				Iterator<JsonElement> iterator = menuObject.getAsJsonArray("items").iterator();
				while (iterator.hasNext()) {
					JsonObject menuItem = (JsonObject) iterator.next();
					JsonObject navObject = menuItem.getAsJsonObject("toggleMenuServiceItemRenderer");
					if (navObject != null && TextUtils.equals(navObject.getAsJsonObject("defaultIcon").get("iconType").getAsString(), "BOOKMARK")) {
							playlist_.setBookmarkable(true);
					}
				}
			} catch (Exception e) {
			}
			// A playlist with neither flag, including one with no menu at all, is marked
			// read-only.
			if (!playlist_.isDeletable() && !playlist_.isBookmarkable()) {
				playlist_.setReadOnly(true);
			}
			// Same play-id lookup as in parseAlbumItem, under thumbnailOverlay or overlay.
			try {
				JsonObject overlayObject = gridObject.getAsJsonObject("thumbnailOverlay");
				if (overlayObject == null) {
					overlayObject = gridObject.getAsJsonObject("overlay");
				}
				String playId = overlayObject.getAsJsonObject("musicItemThumbnailOverlayRenderer")
						.getAsJsonObject("content")
						.getAsJsonObject("musicPlayButtonRenderer")
						.getAsJsonObject("playNavigationEndpoint")
						.getAsJsonObject("watchPlaylistEndpoint")
						.get("playlistId").getAsString();
				playlist_.setPlaylistId(playId);
			} catch (Exception e) {
			}
		}
		// Returns only the object matching the final status; the others are discarded.
		if (status == 0) {
			return album_;
		}else if (status == 1) {
			return singer;
		}else if (status == 2) {
			return playlist_;
		}else {
			return null;
		}
	}

}
