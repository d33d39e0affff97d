/*
 * Handles the choice made in the pick-image dialog. Item 0 launches the camera with an output URI
 * and item 1 launches the picker; both go through Navigator.startDispatch with request code 196609
 * and a parameter bundle. Any other item does nothing, and every exception raised while starting
 * is passed to ExceptionUtil.ignoreException.
 */
package com.hn.client.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.hn.app.util.CameraIntentFactory;
import com.hn.client.activity.Navigator;
import com.hn.util.ExceptionUtil;

class PickImageDialogListener implements DialogInterface.OnClickListener {

    PickImageDialogListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    final ProfileEditFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            try {
                Intent cameraIntent = CameraIntentFactory.createCameraIntent(fragment.getContext());
                // The camera result file is the EXTRA_OUTPUT URI. Without it, or without an
                // intent, nothing is launched.
                Uri tempUri = cameraIntent == null ? null : (Uri) cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (tempUri != null) {
                    Bundle params = new Bundle();
                    // The camera branch sends type 6 plus the output URI; the picker branch sends
                    // type 7 and no URI.
                    params.putInt("get_picture_type", 6);
                    params.putParcelable("file_data_uri", tempUri);
                    Navigator.startDispatch(fragment.getContext(), cameraIntent, 196609, params);
                }
            } catch (ActivityNotFoundException e) {
                ExceptionUtil.ignoreException(e);
            } catch (Exception e) {
                ExceptionUtil.ignoreException(e);
            }
        } else if (which == 1) {
            try {
                Intent pickIntent = CameraIntentFactory.createPickIntent();
                Bundle params = new Bundle();
                params.putInt("get_picture_type", 7);
                // Unlike the camera branch, this one starts from the host activity rather than the
                // fragment's context.
                Navigator.startDispatch(fragment.getActivity(), pickIntent, 196609, params);
            } catch (ActivityNotFoundException e) {
                ExceptionUtil.ignoreException(e);
            } catch (Exception e) {
                ExceptionUtil.ignoreException(e);
            }
        }
    }
}
