/*
 * Drives the profile screen: it loads the user's profile through UserApi, shows name, phone and
 * avatar, and lets the user replace the avatar. A replacement runs from the avatar click through a
 * camera-or-gallery dialog, back into onEvent, through a confirmation dialog, then to
 * handleChoice, which hands decoding and compression to a TaskExecutor worker. Results return to
 * the UI thread as small task objects, and the upload outcome lands in onAvatarUploaded or
 * onAvatarUploadError. At most one AlertDialog is held at a time, because showDialog closes the
 * previous one first. The fragment registers with ActivityResults in onStart and unregisters in
 * onDestroy.
 */
package com.hn.client.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.hn.app.UIFragment;
import com.hn.app.dialog.LoadingDialog;
import com.hn.app.event.ActivityResults;
import com.hn.app.executor.TaskExecutor;
import com.hn.app.util.ImageUtils;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.error.ApiErrorHandler;
import com.hn.client.api.user.UserApi;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;
import com.hn.client.image.ImageUri;
import com.hn.client.model.HeadPhoto;
import com.hn.client.model.UserProfile;
import com.hn.client.util.CacheFiles;
import com.hn.client.util.ErrorHandler;
import com.hn.client.util.ToastUtil;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 个人资料: shows the profile and changes the avatar. Picked images come back through
 * ActivityResults under the request codes PickImageChoiceListener uses (6 camera, 7 gallery).
 */
public class ProfileFragment extends UIFragment implements View.OnClickListener {
    /**
     * Static, so every instance shares it; it caches loaded avatars in memory and on disk.
     */
    private static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    @ViewInject(id = R.id.iv_head)
    private ImageView avatarImage;
    /**
     * With required = false these views are still injected when found, but ViewInjector gives them
     * no click listener; backButton and avatarImage keep every flag true and get this fragment as
     * listener.
     */
    @ViewInject(id = R.id.et_name, required = false)
    private TextView nameText;
    @ViewInject(id = R.id.tv_pn, required = false)
    private TextView phoneText;
    @ViewInject(id = R.id.content_layout, required = false)
    private View contentLayout;
    @ViewInject(id = R.id.loading_layout, required = false)
    private View loadingLayout;

    WeakReference<ImageView> avatarRef = null;
    private LoadingDialog progressDialog = null;
    private AlertDialog dialog = null;
    /** The last chosen image, kept for a retry after a failed upload. */
    private int choiceType;
    private String choiceUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_profile2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run first: the next lines dereference contentLayout and loadingLayout, and passing
        // this wires the clickable views to onClick.
        new ViewInjector(this).inject(this);
        avatarRef = new WeakReference<ImageView>(avatarImage);
        // Content stays hidden behind the loading view until showProfile swaps their visibility.
        contentLayout.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        new UserApi(null).getProfile(new UserInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish2();
        } else if (v == avatarImage) {
            showDialog(new AlertDialog.Builder(getActivity()).setTitle("请选择照片")
                    .setItems(new String[] {"直接拍照", "从相册选择"}, new PickImageChoiceListener(this))
                    .setNegativeButton("取消", new CancelClickListener(this)));
        }
    }

    /**
     * Closing first keeps the dialog field pointing at the dialog on screen, which lets
     * closeDialog and onDestroy reach it.
     */
    private void showDialog(AlertDialog.Builder builder) {
        closeDialog();
        dialog = builder.create();
        dialog.show();
    }

    void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    void dismiss() {
        closeDialog();
        finish2();
    }

    /**
     * Delivered only for types 6 and 7, on the main thread; the saved request bundle comes under
     * callback_data and the returned intent under result_data.
     */
    @Subscribe(threadMode = ThreadMode.MainThread, types = {6, 7})
    public void onEvent(Intent intent, int type) {
        Bundle callbackData = intent.getBundleExtra("callback_data");
        Intent data = intent.getParcelableExtra("result_data");
        // The camera writes to the uri saved before launch; the gallery returns its own.
        Uri uri = type == 6 ? (callbackData == null ? null : (Uri) callbackData.getParcelable("file_data_uri"))
                : (data == null ? null : data.getData());
        // Reached by a type 6 event without callback_data or its saved uri, or a type 7 event
        // without returned data.
        if (uri == null) {
            new PickImageFailedTask(this).run();
        } else {
            showDialog(new AlertDialog.Builder(getActivity()).setMessage("确定使用该照片?")
                    .setPositiveButton("确定", new PickChoiceClickListener(this, type, uri.toString()))
                    .setNegativeButton("取消", new CancelClickListener(this)));
        }
    }

    /**
     * The choice is saved before the work starts, so onAvatarUploadError can offer a retry with
     * the same type and uri.
     */
    void handleChoice(int type, String imageUri) {
        choiceType = type;
        choiceUri = imageUri;
        TaskExecutor.getInstance().execute(new ImageUriTask(this, Uri.parse(imageUri)));
    }

    /** Runs off the UI thread: decode, compress to at most 150 KB, then upload. */
    void processImageUri(Uri uri) {
        // BitmapResultTask is posted even for a null bitmap, so the UI side also hears of a failed
        // decode; only a decoded bitmap goes on to compression and upload.
        Bitmap bitmap = ImageUtils.decodeUri(getContext(), uri);
        runOnUiThread(new BitmapResultTask(this, bitmap));
        if (bitmap != null) {
            // A millisecond timestamp names the file, so each attempt writes a new cache file.
            File file = CacheFiles.getFile(getContext(), System.currentTimeMillis() + ".jpeg");
            // 153600 bytes is 150 × 1024; the success flag travels with the bitmap and file to
            // UploadResultTask on the UI thread.
            boolean success = ImageUtils.compressToMaxSize(bitmap, file, 153600L);
            runOnUiThread(new UploadResultTask(this, success, bitmap, file));
        }
    }

    /**
     * The non-cancelable dialog blocks the screen until onAvatarUploaded or onAvatarUploadError
     * calls dismissProgress.
     */
    void uploadAvatar(File imageFile) {
        LoadingDialog loading = getProgressDialog();
        loading.setMessage("玩命上传中...");
        loading.setCancelable(false);
        loading.show();
        new UserApi(null).uploadHeadPortrait(imageFile, new ProfileUploadCallback(this),
                new UploadProgressCallback(this));
    }

    void onAvatarUploaded(ApiResult<HeadPhoto> result) {
        dismissProgress();
        // Whichever way the upload ends, the avatar becomes clickable again for another change.
        avatarImage.setClickable(true);
        // Uses the same success code as handleUserInfoResponse; on success notifyUpdate posts type
        // 12 through ActivityResults with an empty string as data.
        if (result.code == 200000) {
            ToastUtil.show(getContext(), "上传成功!");
            ActivityResults.getInstance().notifyUpdate("", 12);
        } else {
            ToastUtil.show(getContext(), "上传失败!");
            ApiErrorHandler.handleCode(result.code);
        }
    }

    void onAvatarUploadError(ApiException error) {
        dismissProgress();
        avatarImage.setClickable(true);
        ErrorHandler.handle(getContext(), error);
        // The retry listener is given the choiceType and choiceUri saved in handleChoice.
        showDialog(new AlertDialog.Builder(getActivity()).setMessage("上传失败,是否重试?")
                .setPositiveButton("重试", new RetryChoiceClickListener(this, choiceType, choiceUri))
                .setNegativeButton("取消", new CloseClickListener(this)));
    }

    void onUploadProgress(String fileName, long uploaded, long total) {
        // 不显示上传进度
    }

    /**
     * A success code with null data counts as a failure; a non-success code first goes to
     * ApiErrorHandler. Both cases reach handleUserInfoError with a null exception, which skips
     * ErrorHandler and its network toast.
     */
    void handleUserInfoResponse(ApiResult<UserProfile> result) {
        UserProfile profile = null;
        if (result.code == 200000) {
            profile = result.data;
        } else {
            ApiErrorHandler.handleCode(result.code);
        }
        if (profile != null) {
            showProfile(profile);
        } else {
            handleUserInfoError(null);
        }
    }

    /** Without a profile there is nothing to show: the only button closes the screen. */
    void handleUserInfoError(ApiException error) {
        if (error != null) {
            ErrorHandler.handle(getContext(), error);
        }
        showDialog(new AlertDialog.Builder(getActivity()).setMessage("加载失败!").setCancelable(false)
                .setPositiveButton("确定", new DismissClickListener(this)));
    }

    private void showProfile(UserProfile profile) {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        nameText.setText(profile.getName());
        phoneText.setText(profile.getPhoneNumber());
        String imageKey = profile.getHeadPhotoKey();
        // The local copy is looked for in the image directory of the current session token, under
        // a file name built from the photo key.
        File dir = UserSession.getInstance().getImageDir(UserSession.getInstance().getToken());
        File imageFile = new File(dir, ImageUri.toFileName(imageKey));
        Uri uri = ImageUri.buildContentUri(imageKey, imageFile.getAbsolutePath(),
                ImageUri.toFullUrl(profile.getHeadPhotoUrl()));
        // The avatar cannot be clicked while this load is pending.
        avatarImage.setClickable(false);
        ImageLoader.getInstance().loadImage(uri.toString(), options, new ImageViewLoadListener(avatarImage));
    }

    /**
     * Created on first use and reused for every later upload.
     */
    final LoadingDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getContext());
        }
        return progressDialog;
    }

    /**
     * Does nothing if no upload has created the dialog yet.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration stays in place until onDestroy, so results that arrive while the fragment
        // is stopped still reach onEvent.
        ActivityResults.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the open dialog here keeps it from outliving the fragment.
        closeDialog();
        ActivityResults.getInstance().unregister(this);
    }
}
