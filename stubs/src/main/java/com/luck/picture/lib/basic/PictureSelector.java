// Replaces PictureSelector v3's com.luck.picture.lib.basic.PictureSelector (served, but its AndroidX
// needs don't link with Debian's aapt): opens the system picker for one image through a headless
// fragment and hands the picked file back as LocalMedia.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * forSystemResult runs the fragment transaction at once, so the fragment's onCreate starts
 * ACTION_GET_CONTENT before the call returns. A picked content URI is copied into the cache dir,
 * and a failed copy is reported as onCancel. Unlike the library, openSystemGallery ignores
 * selectMimeType and always asks for images.
 */
public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionSystemModel openSystemGallery(int selectMimeType) {
        return new PictureSelectionSystemModel(activity);
    }

    public static class PictureSelectionSystemModel {
        private final Activity activity;

        PictureSelectionSystemModel(Activity activity) {
            this.activity = activity;
        }

        /** Only single selection is offered: the system picker returns one image. */
        public PictureSelectionSystemModel setSelectionMode(int selectionMode) {
            return this;
        }

        public void forSystemResult(OnResultCallbackListener<LocalMedia> listener) {
            SystemPickerFragment fragment = new SystemPickerFragment();
            fragment.listener = listener;
            activity.getFragmentManager().beginTransaction().add(fragment, SystemPickerFragment.TAG).commitAllowingStateLoss();
            activity.getFragmentManager().executePendingTransactions();
        }
    }

    /** Starts the system picker and removes itself once the answer is back. */
    public static class SystemPickerFragment extends Fragment {
        static final String TAG = "PictureSelectorSystemPicker";
        private static final int REQUEST_PICK = 0x5e1;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_PICK);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            String realPath = null;
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                realPath = realPath(data.getData());
            }
            if (realPath == null) {
                listener.onCancel();
            } else {
                ArrayList<LocalMedia> result = new ArrayList<>();
                result.add(new LocalMedia(realPath));
                listener.onResult(result);
            }
        }

        /** A file URI's own path; any other URI is copied to a file in the cache dir. Null on failure. */
        private String realPath(Uri uri) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            ContentResolver resolver = getActivity().getContentResolver();
            String extension = null;
            try {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            } catch (RuntimeException e) {
                // No provider answers for this URI's type: keep the default extension.
            }
            File dir = new File(getActivity().getCacheDir(), "picture_selector");
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
            dir.mkdirs();
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
        }
    }
}
