package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selnotra.notestore.studio.cover.CoverPhotoSearchActivity;
import com.selnotra.notestore.studio.cover.CoverStudioActivity;
import com.selnotra.notestore.studio.cover.StudioCoverRenderer;
import com.selnotra.notestore.studio.write.CoverDesign;
import com.google.android.material.chip.ChipGroup;

import java.io.File;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * The kind byte picks the result handler: 0 takes a picked Uri and any other value takes a
 * photo-search ActivityResult.
 */
public final class CoverStudioHandler implements ActivityResultCallback,
    ChipGroup.OnCheckedStateChangeListener {
  public final byte kind;
  public final CoverStudioActivity activity;

  public CoverStudioHandler(
      CoverStudioActivity activity, byte kind
  ) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(
      ChipGroup group, java.util.List ids
  ) {
    int zeroValue = CoverStudioActivity.ZERO_VALUE;
    Number id = (Integer) CollectionsKt.firstOrNull(ids);
    if(id == null) {
      return;
    } else {
      // font chip ids start at 1000
      var fontName = (String) CollectionsKt.getOrNull(StudioCoverRenderer.fontNames, id.intValue() - 1000);
      if(fontName == null) {
        return;
      } else if(fontName.equals(activity.buildConfig.getFont())) {
        return;
      } else {
          // Only the font changes here, and the trailing mask tells copy which fields keep their
          // old values.
          activity.buildConfig = CoverDesign.copy(activity.buildConfig, null, 0, fontName, null, null, null, null, null,
              null, null, null, 4091);
          activity.scheduleRefresh(60L, true);
          return;
        }
    }
  }

  @Override
  public final void onActivityResult(Object o) {
    switch(kind) {
      case 0 : {
        Uri uri = (Uri) o ;
        if(uri != null) {
          // A direct gallery pick clears any earlier photo-search pick, so credit data from that
          // search is not carried onto this cover.
          activity.pendingPick = null;
          activity.startCrop(uri);
        } else {
          int zeroValue = CoverStudioActivity.ZERO_VALUE;
        }
        return;
      }
      default: {
        ActivityResult result = (ActivityResult) o ;
        int zeroValue = CoverStudioActivity.ZERO_VALUE;
        // Only resultCode -1, which is RESULT_OK, is handled, and a missing cps_path means nothing
        // was chosen.
        if(result.getResultCode() == -1) {
          String credit;
          String source;
          String page;
          CoverPhotoSearchActivity.Companion.Picked picked = null;
          Intent data = result.getData();
          if(data != null) {
            String chosen = data.getStringExtra("cps_path");
            if(chosen != null) {
              // Missing attribution extras become empty strings so Picked never holds null.
              credit = (credit = data.getStringExtra("cps_credit")) != null ? credit : "";
              source = (source = data.getStringExtra("cps_source")) != null ? source : "";
              page = (page = data.getStringExtra("cps_page")) != null ? page : "";
              picked = new CoverPhotoSearchActivity.Companion.Picked(chosen, credit, source, page);
            }
          }

          if(picked != null) {
            activity.pendingPick = picked;
            Uri uri = Uri.fromFile(new File(picked.getPath()));
            activity.startCrop(uri);
          }
        }

        return;
      }
    }
  }
}
