/*
 * Handles the choice made in an image-source dialog for one image slot of a
 * CompanyProfileFragment. Choice 0 builds a camera capture intent and choice 1 builds a gallery
 * pick intent. Each intent goes to Navigator.startDispatch with the same request code and a Bundle
 * that carries a picture-type value and the slot index, so the result can be tied to its slot. Any
 * exception raised while building or launching is passed to ExceptionUtil.ignoreException, and the
 * click then has no further effect.
 */
package com.hn.client.photo;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.hn.app.util.CameraIntentFactory;
import com.hn.client.activity.Navigator;
import com.hn.util.ExceptionUtil;

class ImagePickDialogListener implements DialogInterface.OnClickListener {

    final int imageIndex;
    final CompanyProfileFragment owner;

    ImagePickDialogListener(CompanyProfileFragment owner, int imageIndex) {
        this.owner = owner;
        this.imageIndex = imageIndex;
    }

    // 0: take a photo with the camera, 1: pick an image from the gallery
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case 0:
                try {
                    Intent cameraIntent = CameraIntentFactory.createCaptureIntent(owner.getContext());
                    // The capture is written to the file URI that the factory placed under
                    // EXTRA_OUTPUT. If the intent or that URI is null, nothing is launched, and
                    // the URI is passed on under "file_data_uri".
                    Uri outputFileUri = (Uri) (cameraIntent == null ? null : cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
                    if (null != outputFileUri) {
                        Bundle extras = new Bundle();
                        extras.putInt("get_picture_type", 6);
                        extras.putInt("image_index", imageIndex);
                        extras.putParcelable("file_data_uri", outputFileUri);
                        Navigator.startDispatch(owner.getContext(), cameraIntent,
                                196610, extras);
                    }
                } catch (ActivityNotFoundException e) {
                    ExceptionUtil.ignoreException(e);
                } catch (Exception e) {
                    ExceptionUtil.ignoreException(e);
                }
                break;
            case 1:
                try {
                    Intent imagePickIntent = CameraIntentFactory.createPickIntent();
                    Bundle extras = new Bundle();
                    extras.putInt("get_picture_type", 7);
                    extras.putInt("image_index", imageIndex);
                    // Unlike the camera branch, this branch passes the activity rather than the
                    // context and sends no file URI.
                    Navigator.startDispatch(owner.getActivity(), imagePickIntent, 196610, extras);
                } catch (ActivityNotFoundException e) {
                    ExceptionUtil.ignoreException(e);
                } catch (Exception e) {
                    ExceptionUtil.ignoreException(e);
                }
                break;
            default:
                break;
        }
    }
}
