/*
 * Streams the bytes of an Android app asset. open turns the URI path into an asset name, opens it,
 * skips to the requested position and sets bytesRemaining; read hands out bytes and counts that
 * figure down; close releases the stream. The base class's transfer hooks fire in a set order:
 * initializing, started, one bytesTransferred per read, then ended. I/O errors are wrapped in
 * AssetStreamException with an integer reason. read and close rely on the state that open leaves
 * behind.
 */
package com.gj.music;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamDataSource extends BaseStreamSource {

    public static final class AssetStreamException extends StreamSourceException {
        @Deprecated
        public AssetStreamException(IOException cause) {
            super(cause, 2000);
        }

        public AssetStreamException(@Nullable Throwable cause, int reason) {
            super(cause, reason);
        }
    }

    public final AssetManager assets;
    public boolean opened;
    /**
     * -1 means the length is unknown and reads are capped only by the caller; 0 means the end of
     * the data has been reached.
     */
    public long bytesRemaining;
    public InputStream inputStream;
    public Uri uri;

    public AssetStreamDataSource(Context context) {
        super(false);
        assets = context.getAssets();
    }

    @Override
    public void close() throws AssetStreamException {
        uri = null;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new AssetStreamException(e, 2000);
        } finally {
            // Runs even when closing throws, dropping the stream; the opened guard makes
            // transferEnded fire once per successful open, even when close is called again.
            inputStream = null;
            if (opened) {
                opened = false;
                transferEnded();
            }
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws AssetStreamException {
        // A zero-length request returns 0 before the end check, so asking for nothing never
        // reports end of input.
        if (readLength == 0) {
            return 0;
        } else if (bytesRemaining == 0) {
            return -1;
        }
        int bytesRead;
        try {
            // With bytesRemaining 10 and readLength 4096, only 10 bytes are requested; the int
            // cast is exact because the minimum never exceeds readLength.
            int bytesToRead = bytesRemaining == -1 ? readLength : (int) Math.min(bytesRemaining, readLength);
            bytesRead = ((InputStream) NullUtils.castNonNull(inputStream)).read(buffer, offset, bytesToRead);
        } catch (IOException e) {
            throw new AssetStreamException(e, 2000);
        }
        if (bytesRead == -1) {
            return -1;
        }
        if (bytesRemaining != -1) {
            bytesRemaining -= bytesRead;
        }
        bytesTransferred(bytesRead);
        return bytesRead;
    }

    @Override
    public long open(StreamSpec dataSpec) throws AssetStreamException {
        try {
            uri = dataSpec.uri;
            String path = (String) StreamAssertions.checkNotNull(uri.getPath());
            // "/android_asset/song.mp3" loses its 15-character prefix and becomes "song.mp3";
            // "/song.mp3" becomes "song.mp3".
            if (path.startsWith("/android_asset/")) {
                path = path.substring(15);
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            transferInitializing(dataSpec);
            inputStream = assets.open(path, AssetManager.ACCESS_RANDOM);
            long skipped = inputStream.skip(dataSpec.position);
            // skip may stop short of the target; a short skip is reported with reason 2008 rather
            // than reading from the wrong offset.
            if (skipped < dataSpec.position) {
                throw new AssetStreamException(null, 2008);
            }
            if (dataSpec.length != -1) {
                bytesRemaining = dataSpec.length;
            } else {
                // With no length requested, available() serves as the length, and
                // Integer.MAX_VALUE is read as "unknown" and stored as -1.
                bytesRemaining = inputStream.available();
                if (bytesRemaining == 2147483647L) {
                    bytesRemaining = -1;
                }
            }
        } catch (AssetStreamException e) {
            // Passes the skip failure on with its own reason, so the I/O handler below never
            // rewraps it.
            throw e;
        } catch (IOException e) {
            // A missing asset gets reason 2005; any other I/O error gets 2000.
            throw new AssetStreamException(e,
                    e instanceof FileNotFoundException ? 2005 : 2000);
        }
        // Set only after every step above has succeeded, so a failed open never makes close report
        // transferEnded.
        opened = true;
        transferStarted(dataSpec);
        return bytesRemaining;
    }
}
