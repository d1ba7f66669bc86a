/*
 * Holds one embedded picture and its attributes as an immutable metadata entry. parse reads a
 * block of big-endian ints and length-prefixed strings in a fixed order, and the Parcel
 * constructor reads back exactly what writeToParcel wrote. equals and hashCode cover every field,
 * including the picture bytes by content. populateMediaMetadata hands the bytes and picture type
 * to a MediaMetadata builder as artwork.
 */
package com.gj.music;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Ascii;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Charsets;

import java.util.Arrays;

/**
 * APIC metadata.
 */
public final class PictureFrame implements Metadata.Entry {

    /**
     * Lower-cased when built by parse, so "IMAGE/PNG" in the data is stored as "image/png"; other
     * constructors keep the case they are given.
     */
    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final int width;
    public final int height;
    public final int colorDepth;
    public final int colorCount;
    /**
     * Kept as the same array reference that is passed in; equality and hashing compare its
     * contents.
     */
    public final byte[] pictureData;

    public PictureFrame(
            int pictureType,
            String mimeType,
            String description,
            int width,
            int height,
            int colorDepth,
            int colorCount,
            byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /** Parses a picture block. */
    public static PictureFrame parse(ParsableByteArray data) {
        // Field order here is fixed by the block layout; each readInt consumes four big-endian
        // bytes, so reordering these lines misreads every later field.
        int pictureType = data.readInt();
        // The inner readInt supplies the byte length of the MIME string, which is decoded as ASCII
        // and then lower-cased.
        String mimeType = Ascii.toLowerCase(data.readString(data.readInt(), Charsets.US_ASCII));
        // Length-prefixed like the MIME type, but read with readString's default charset rather
        // than ASCII.
        String description = data.readString(data.readInt());
        int width = data.readInt();
        int height = data.readInt();
        int colorDepth = data.readInt();
        int colorCount = data.readInt();
        // The picture length prefix sizes the array exactly; a negative value makes array creation
        // throw, and a value past the remaining bytes makes readBytes fail.
        int length = data.readInt();
        byte[] pictureData = new byte[length];
        data.readBytes(pictureData, /* offset= */ 0, length);
        return new PictureFrame(
                pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
    }

    @Override
    public int hashCode() {
        // Combines every field with the usual 17/31 scheme; Arrays.hashCode keeps frames with
        // equal byte contents hashing alike, matching equals.
        int result = 17;
        result = 31 * result + pictureType;
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + colorDepth;
        result = 31 * result + colorCount;
        result = 31 * result + Arrays.hashCode(pictureData);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses exact class comparison rather than instanceof.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PictureFrame other = (PictureFrame) obj;
        // Compares every field; the picture bytes are compared by content through Arrays.equals.
        return pictureType == other.pictureType
                && mimeType.equals(other.mimeType)
                && description.equals(other.description)
                && width == other.width
                && height == other.height
                && colorDepth == other.colorDepth
                && colorCount == other.colorCount
                && Arrays.equals(pictureData, other.pictureData);
    }

    @Override
    public String toString() {
        // Leaves out the size, colour fields and bytes to keep log output short.
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor below; changing one
        // without the other corrupts unparcelling.
        dest.writeInt(pictureType);
        dest.writeString(mimeType);
        dest.writeString(description);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(colorDepth);
        dest.writeInt(colorCount);
        dest.writeByteArray(pictureData);
    }

    @Override
    public void populateMediaMetadata(MediaMetadata.Builder builder) {
        // Passes the picture type along with the bytes so the builder can tell what kind of
        // artwork it receives.
        builder.setArtworkData(pictureData, pictureType);
    }

    @Override
    public Format getWrappedMetadataFormat() {
        return Metadata.Entry.super.getWrappedMetadataFormat();
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return Metadata.Entry.super.getWrappedMetadataBytes();
    }

    public static final Parcelable.Creator<PictureFrame> CREATOR =
            new Parcelable.Creator<PictureFrame>() {

                @Override
                public PictureFrame createFromParcel(Parcel in) {
                    return new PictureFrame(in);
                }

                @Override
                public PictureFrame[] newArray(int size) {
                    return new PictureFrame[size];
                }
            };

    /**
     * Reads fields in the same order writeToParcel writes them; the two strings and the byte array
     * are cast to non-null.
     */
    public PictureFrame(Parcel in) {
        pictureType = in.readInt();
        mimeType = Util.castNonNull(in.readString());
        description = Util.castNonNull(in.readString());
        width = in.readInt();
        height = in.readInt();
        colorDepth = in.readInt();
        colorCount = in.readInt();
        pictureData = Util.castNonNull(in.createByteArray());
    }
}
