/*
 * Handles the two-item photo source dialog. Index 0 starts a camera capture with request code 6,
 * and index 1 starts the gallery with code 7, both through Navigator.startDispatch. Any other
 * index does nothing. Every exception in either branch is swallowed, so a missing camera or
 * gallery app leaves no visible effect.
 */
package com.hn.client.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.hn.app.util.CameraIntentFactory;
import com.hn.client.activity.Navigator;
import com.hn.util.ExceptionUtil;

class PickImageChoiceListener
  implements DialogInterface.OnClickListener {
 final ProfileFragment owner;


 PickImageChoiceListener( ProfileFragment profileFragment ) {
 super();
 this.owner = profileFragment;

}

  @Override
  public void onClick( final DialogInterface dialog, final int which ) {
    if ( which == 0 ) {
      try {
        Intent intent = CameraIntentFactory.createCaptureIntent( owner.getContext() );
        // 强制要求设置output uri
        Uri uri = null;
        // A null capture intent gives a null uri, so no camera activity is started.
        if ( intent == null ) {
          uri = null;
        } else {
          // Reads the target file URI from the "output" extra (MediaStore.EXTRA_OUTPUT); without
          // it the camera branch starts nothing.
          final Parcelable parcel = intent.getParcelableExtra( "output" );
          uri = (Uri) parcel;
        }

        if ( uri != null ) {
          final Bundle callbackData = new Bundle();
          // The URI travels as callback data under file_data_uri, which is where
          // ProfileEditFragment's type-6 branch reads it back.
          callbackData.putParcelable( "file_data_uri", uri );
          Navigator.startDispatch( owner.getContext(), intent, 6, callbackData );
        }
      } catch ( final ActivityNotFoundException e ) {
        ExceptionUtil.ignoreException( e );
      } catch ( final Exception e ) {
        ExceptionUtil.ignoreException( e );
      }
    } else if ( which == 1 ) {
      try {
        final Intent intent = CameraIntentFactory.createGalleryIntent();
        // The gallery puts its picked URI into the result intent, so the callback bundle stays
        // empty.
        final Bundle callbackData = new Bundle();
        Navigator.startDispatch( owner.getActivity(), intent, 7, callbackData );
      } catch ( final ActivityNotFoundException e ) {
        ExceptionUtil.ignoreException( e );
      } catch ( final Exception e ) {
        ExceptionUtil.ignoreException( e );
      }
    }
  }
}
