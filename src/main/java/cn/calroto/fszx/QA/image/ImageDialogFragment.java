/*
 * Offers a two-item chooser and starts either a camera intent or a gallery intent on behalf of the
 * target fragment, so the result arrives in that fragment's onActivityResult. For the camera, it
 * first creates an empty JPEG file in the public pictures folder and passes a FileProvider uri for
 * it, keeping the file for getPhotoFile. setFragment must be called before an option is chosen, or
 * nothing is started.
 */
package cn.calroto.fszx.QA.image;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

/**
 * Asks whether to take a photo or pick one from the gallery. The result goes to the fragment set
 * with setFragment: request 196 for the camera (the photo is in getPhotoFile), 195 for the gallery.
 */
public class ImageDialogFragment extends DialogFragment {
    private Fragment fragment;
    /**
     * Null until takePhoto creates the file.
     */
    private File photoFile;

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is "take photo"; the other item picks from the album.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickFromGallery();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private void takePhoto() {
        if (fragment == null || fragment.getContext() == null) return;
        try {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // createTempFile adds a random part between qa_ and .jpg, so each capture gets a new
            // name. On IOException no intent is started.
            photoFile = File.createTempFile("qa_", ".jpg", dir);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority must match a provider declared by the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(fragment.getContext(), "cn.calroto.fszx.contentProvider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app read and write access to the uri so it can write the photo into
        // the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Started from the fragment rather than from this dialog, so the result goes to the
        // fragment.
        fragment.startActivityForResult(intent, 196);
    }

    private void pickFromGallery() {
        if (fragment == null) return;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, 195);
    }
}
