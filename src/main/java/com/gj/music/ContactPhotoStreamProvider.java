/*
 * Opens an InputStream for a content Uri. Contacts-provider Uris resolve to contact photos; other
 * Uris open through the resolver or through an asset file descriptor. loadResource is the entry
 * point: it calls openContactStream and turns a null result into FileNotFoundException, and
 * cleanup later closes the returned stream. The static UriMatcher classifies Uris and is filled
 * once, when the class loads.
 */
package com.gj.music;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ContactPhotoStreamProvider extends UriDataLoader {
    /**
     * -1 is UriMatcher.NO_MATCH, which is returned for Uris outside the patterns below.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);

    public ContactPhotoStreamProvider(ContentResolver contentResolver, Uri uri, boolean useFileDescriptor) {
        super(contentResolver, uri, useFileDescriptor);
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup(Object data) throws IOException {
        closeStream((InputStream) data);
    }

    @Override
    public InputStream loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        InputStream openContactStream = openContactStream(uri, contentResolver);
        if (openContactStream != null) {
            return openContactStream;
        }
        throw new FileNotFoundException("InputStream is null for " + uri);
    }

    public final InputStream openContactStream(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        int match = uriMatcher.match(uri);
        // Lookup Uris (codes 1 and 5) are first resolved to a contact Uri, and code 3, a plain
        // contacts/# id, opens the photo directly. Codes 2 and 4 and unmatched Uris fall through
        // to the generic branch.
        if (match == 1 || match == 5) {
            Uri lookupContact = ContactsContract.Contacts.lookupContact(contentResolver, uri);
            if (lookupContact != null) {
                return openContactPhoto(contentResolver, lookupContact);
            }
            throw new FileNotFoundException("Contact cannot be found");
        } else if (match != 3) {
            // The descriptor path is used only when the flag is set, the Uri is a media store Uri
            // and the open-file API is available. Otherwise the resolver opens the stream.
            return (this.useFileDescriptor && MediaStoreHelper.isMediaStoreUri(uri) && MediaStoreHelper.isOpenFileApiAvailable()) ? openDescriptorStream(uri, contentResolver) : contentResolver.openInputStream(uri);
        } else {
            return openContactPhoto(contentResolver, uri);
        }
    }

    public final InputStream openContactPhoto(ContentResolver contentResolver, Uri uri) {
        // Passing true requests the high-resolution photo when one exists. A null result becomes
        // FileNotFoundException in loadResource.
        return ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, uri, true);
    }

    public final InputStream openDescriptorStream(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor descriptor = MediaStoreHelper.openAssetFileDescriptor(uri, contentResolver);
        if (descriptor != null) {
            try {
                return descriptor.createInputStream();
            } catch (IOException e) {
                // Closes the descriptor before rethrowing, keeping the IOException as the cause of
                // a FileNotFoundException.
                try {
                    descriptor.close();
                } catch (Exception ignored) {
                }
                FileNotFoundException fileNotFoundException = new FileNotFoundException("Unable to create stream");
                fileNotFoundException.initCause(e);
                throw fileNotFoundException;
            }
        } else {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
    }

    public void closeStream(InputStream inputStream) throws IOException {
        inputStream.close();
    }

    static {
        // Both lookup forms, with and without a trailing id, map to code 1.
        uriMatcher.addURI("com.android.contacts", "contacts/lookup/*/#", 1);
        uriMatcher.addURI("com.android.contacts", "contacts/lookup/*", 1);
        uriMatcher.addURI("com.android.contacts", "contacts/#/photo", 2);
        uriMatcher.addURI("com.android.contacts", "contacts/#", 3);
        uriMatcher.addURI("com.android.contacts", "contacts/#/display_photo", 4);
        uriMatcher.addURI("com.android.contacts", "phone_lookup/*", 5);
    }
}
