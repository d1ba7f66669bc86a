/*
 * Holds ICY streaming headers as an immutable metadata entry. fromResponseHeaders reads the
 * icy-br, icy-genre, icy-name, icy-url, icy-pub and icy-metaint headers, using the first value of
 * each, and returns null when none gives a usable value. Instances travel through a Parcel via
 * writeToParcel and the Parcel constructor, which must keep the same field order, and pass name
 * and genre on to MediaMetadata.
 */
package com.gj.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

import java.util.List;
import java.util.Map;

/**
 * Represents ICY headers.
 *
 * <p>{@code metadataInterval} is an integer specifying the metadata interval in bytes, or -1 if
 * not included in the headers.
 */
public final class IcyHeaders implements Metadata.Entry {
  /** Parses ICY headers from response headers, or returns null if none are present. */
  public static IcyHeaders fromResponseHeaders(Map<String, List<String>> responseHeaders) {
    // These defaults mean absent and are what the constructor receives for any header that is
    // missing or invalid.
    int bitrate = -1;
    String genre = null;
    String name = null;
    String url = null;
    boolean isPublic = false;
    int metadataInterval = -1;

    // Set only when at least one header yields a value; a bitrate or interval that fails to parse
    // or is not positive leaves it unchanged.
    boolean icyHeadersPresent = false;

    List<String> bitrateHeader = responseHeaders.get("icy-br");
    if (bitrateHeader != null) {
      String bitrateHeaderString = bitrateHeader.get(0);
      try {
        // The value is multiplied by 1000 to match the bits-per-second field: icy-br 128 gives
        // 128000, while 0 or a negative number is reset to -1.
        bitrate = Integer.parseInt(bitrateHeaderString) * 1000;
        if (bitrate > 0) {
          icyHeadersPresent = true;
        } else {
          Log.w("IcyHeaders", "Invalid bitrate: " + bitrateHeaderString);
          bitrate = -1;
        }
      } catch (NumberFormatException e) {
        // bitrate is still -1 here because parseInt threw before the assignment.
        Log.w("IcyHeaders", "Invalid bitrate header: " + bitrateHeaderString);
      }
    }

    List<String> genreHeader = responseHeaders.get("icy-genre");
    if (genreHeader != null) {
      genre = genreHeader.get(0);
      icyHeadersPresent = true;
    }

    List<String> nameHeader = responseHeaders.get("icy-name");
    if (nameHeader != null) {
      name = nameHeader.get(0);
      icyHeadersPresent = true;
    }

    List<String> urlHeader = responseHeaders.get("icy-url");
    if (urlHeader != null) {
      url = urlHeader.get(0);
      icyHeadersPresent = true;
    }

    List<String> pubHeader = responseHeaders.get("icy-pub");
    if (pubHeader != null) {
      // Public only for the exact string 1; any other value, such as true, gives false but still
      // counts as a present header.
      isPublic = pubHeader.get(0).equals("1");
      icyHeadersPresent = true;
    }

    List<String> metadataIntervalHeader = responseHeaders.get("icy-metaint");
    if (metadataIntervalHeader != null) {
      String metadataIntervalHeaderString = metadataIntervalHeader.get(0);
      try {
        metadataInterval = Integer.parseInt(metadataIntervalHeaderString);
        // A non-positive interval is reset to -1 so the constructor check, positive or -1, passes;
        // an interval of 0 would otherwise make the constructor throw.
        if (metadataInterval > 0) {
          icyHeadersPresent = true;
        } else {
          Log.w("IcyHeaders", "Invalid metadata interval: " + metadataIntervalHeaderString);
          metadataInterval = -1;
        }
      } catch (NumberFormatException e) {
        Log.w("IcyHeaders", "Invalid metadata interval: " + metadataIntervalHeaderString);
      }
    }

    return icyHeadersPresent
        ? new IcyHeaders(bitrate, genre, name, url, isPublic, metadataInterval)
        : null;
  }

//Creates IcyHeaders. The specified {@code metadataInterval} must be a positive integer or -1.

  /**
   * Average bit rate in bits/sec, or -1 if unknown or not applicable.
   */
  public final int bitrate;
  /** Genre (http 'icy-genre' header), or null if not present. */
  public final String genre;
  /** Name (http 'icy-name' header), or null if not present. */
  public final String name;
  /** URL (http 'icy-url' header), or null if not present. */
  public final String url;
  public final boolean isPublic;
  /**
   * Data interval in bytes that metadata is present in the stream, or -1 if not known.
   */
  public final int metadataInterval;

  public IcyHeaders(
      int bitrate, String genre, String name, String url, boolean isPublic, int metadataInterval) {
    // Rejects 0 and anything below -1, such as -5.
    Assertions.checkArgument(metadataInterval == -1 || metadataInterval > 0);
    this.bitrate = bitrate;
    this.genre = genre;
    this.name = name;
    this.url = url;
    this.isPublic = isPublic;
    this.metadataInterval = metadataInterval;
  }

  /**
   * Reads fields in the exact order writeToParcel writes them; reordering one side alone corrupts
   * every later field. This path does not repeat the interval check.
   */
  public IcyHeaders(Parcel in) {
    bitrate = in.readInt();
    genre = in.readString();
    name = in.readString();
    url = in.readString();
    isPublic = Util.readBoolean(in);
    metadataInterval = in.readInt();
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    if (name != null) {
      builder.setStation(name);
    }
    if (genre != null) {
      builder.setGenre(genre);
    }
  }

  @Override
  public String toString() {
    // url and isPublic are left out, so two unequal instances can print the same text.
    return "IcyHeaders: name=\""
        + name
        + "\", genre=\""
        + genre
        + "\", bitrate="
        + bitrate
        + ", metadataInterval="
        + metadataInterval;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(bitrate);
    dest.writeString(genre);
    dest.writeString(name);
    dest.writeString(url);
    Util.writeBoolean(dest, isPublic);
    dest.writeInt(metadataInterval);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    IcyHeaders other = (IcyHeaders) obj;
    return bitrate == other.bitrate
        && Util.areEqual(genre, other.genre)
        && Util.areEqual(name, other.name)
        && Util.areEqual(url, other.url)
        && isPublic == other.isPublic
        && metadataInterval == other.metadataInterval;
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, with null strings counting as 0, so equal
    // instances get equal hashes.
    int result = 17;
    result = 31 * result + bitrate;
    result = 31 * result + (genre != null ? genre.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (isPublic ? 1 : 0);
    result = 31 * result + metadataInterval;
    return result;
  }

  @Override
  public byte[] getWrappedMetadataBytes() {
    return Metadata.Entry.super.getWrappedMetadataBytes();
  }

  @Override
  public Format getWrappedMetadataFormat() {
    return Metadata.Entry.super.getWrappedMetadataFormat();
  }

  public static final Parcelable.Creator<IcyHeaders> CREATOR =
      new Parcelable.Creator<IcyHeaders>() {
        @Override
        public IcyHeaders createFromParcel(Parcel in) {
          return new IcyHeaders(in);
        }

        @Override
        public IcyHeaders[] newArray(int size) {
          return new IcyHeaders[size];
        }
      };
}
