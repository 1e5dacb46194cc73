// Stands in for the ML Kit document scanner result (com.google.mlkit.vision.documentscanner, not
// served here): a parcelable list of scanned pages, each with the Uri of its image.
package com.google.mlkit.vision.documentscanner;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class GmsDocumentScanningResult implements Parcelable {
    private final List<Page> pages;

    public GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    /**
     * Returns the list given at construction; the ML Kit result also offers getPdf for the scan as
     * a PDF, which this stub lacks.
     */
    public List<Page> getPages() {
        return pages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pages.size());
        for (Page page : pages) {
            dest.writeParcelable(page.imageUri, flags);
        }
    }

    public static final Creator<GmsDocumentScanningResult> CREATOR = new Creator<GmsDocumentScanningResult>() {
        @Override
        public GmsDocumentScanningResult createFromParcel(Parcel in) {
            int n = in.readInt();
            List<Page> pages = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                pages.add(new Page(in.readParcelable(Uri.class.getClassLoader(), Uri.class)));
            }
            return new GmsDocumentScanningResult(pages);
        }

        @Override
        public GmsDocumentScanningResult[] newArray(int size) {
            return new GmsDocumentScanningResult[size];
        }
    };

    public static final class Page {
        private final Uri imageUri;

        public Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
