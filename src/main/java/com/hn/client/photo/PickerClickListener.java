/*
 * Handles the choice made in a photo-source dialog for one image slot. Choice 0 starts a camera
 * capture and choice 1 starts picking an image. Both pass the slot index and a picture type
 * through Navigator.startDispatch with the same request code.
 */
package com.hn.client.photo;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hn.app.util.CameraIntentFactory;
import com.hn.client.activity.Navigator;
import com.hn.util.ExceptionUtil;

class PickerClickListener implements DialogInterface.OnClickListener {
    final CompanyDirectCityLineFragment fragment;
    final int index;

    PickerClickListener(CompanyDirectCityLineFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other choice index does nothing.
        if (which == 0) {
            try {
                Uri outputUri;
                Intent cameraIntent = CameraIntentFactory.createCaptureIntent(this.fragment.getContext());
                if (cameraIntent == null) {
                    outputUri = null;
                } else {
                    outputUri = (Uri) cameraIntent.getParcelableExtra("output");
                }
                // The camera is launched only when the capture intent exists and carries an
                // "output" Uri; that Uri is also passed along as file_data_uri so the captured
                // file can be found afterwards.
                if (outputUri != null) {
                    Bundle params = new Bundle();
                    // Picture type 6 marks a camera capture and 7 marks a pick, so whoever handles
                    // the result can tell the two apart; image_index names the slot to fill.
                    params.putInt("get_picture_type", 6);
                    params.putInt("image_index", this.index);
                    params.putParcelable("file_data_uri", outputUri);
                    Navigator.startDispatch(this.fragment.getContext(), cameraIntent, 196611, params);
                }
            } catch (ActivityNotFoundException e) {
                ExceptionUtil.ignoreException(e);
            } catch (Exception e) {
                ExceptionUtil.ignoreException(e);
            }
        } else if (which == 1) {
            try {
                Intent intent = CameraIntentFactory.createPickIntent();
                Bundle params2 = new Bundle();
                params2.putInt("get_picture_type", 7);
                params2.putInt("image_index", this.index);
                Navigator.startDispatch(this.fragment.getActivity(), intent, 196611, params2);
            } catch (ActivityNotFoundException e) {
                ExceptionUtil.ignoreException(e);
            } catch (Exception e) {
                ExceptionUtil.ignoreException(e);
            }
        }
    }
}
